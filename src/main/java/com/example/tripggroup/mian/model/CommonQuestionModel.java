/*
 * Data holder for one common question with an id, caption, animation url and content; the id and
 * animation url can be set, but the class offers no getter for them.
 */
package com.example.tripggroup.mian.model;

/**
 * 常见问题
 */
public class CommonQuestionModel {
    private String QuestionId;
    private String Caption;
    private String AnimationUrl;
    private String Content;

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public void setAnimationUrl(String animationUrl) {
        AnimationUrl = animationUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
