/*
 * Turns a JSON response string into a UnitBotResultModel by reading the object under the "result"
 * key. The type string becomes an integer code, and the echo, say and skill text is copied. An
 * optional "config" object supplies display fields plus two lists of title/value pairs, read from
 * "options" and "btn". The skill is also written to the static SpeechTag.CREATETRAVEL, so every
 * successful parse changes that shared field. Any exception is printed and swallowed, and whatever
 * the model holds at that point is returned.
 */
package com.torderix.enterprise.speech.baiduunit.parser;

import com.torderix.enterprise.speech.SpeechTag;
import com.torderix.enterprise.speech.baiduunit.exception.UnitError;
import com.torderix.enterprise.speech.baiduunit.model.OptionsModel;
import com.torderix.enterprise.speech.baiduunit.model.UnitBotResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicateParser {

    public CommunicateParser() {
    }

    /**
     * A string that cannot be parsed, or one with no "result" object, fails inside the try before
     * any setter runs, so the caller gets back a fresh model with no fields set.
     */
    public UnitBotResultModel parse(String responseString) throws UnitError {
        UnitBotResultModel resultModel = new UnitBotResultModel();
        // Both lists are created on each call, so every returned model gets its own lists.
        List<OptionsModel> mOptionsList = new ArrayList<>();
        List<OptionsModel> mBtnList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONObject resultObject = jsonObject.getJSONObject("result");
            // Codes follow the order of these checks: message 1, radio 2, multiple 3, imagetext 4,
            // page 5, button 6, applyFormFinish 7. For example, "page" yields 5. An absent or
            // unknown type leaves setType uncalled. optString never returns null, so the equals
            // calls cannot throw.
            if (resultObject.optString("type").equals("message")) {
                resultModel.setType(1);
            } else if (resultObject.optString("type").equals("radio")) {
                resultModel.setType(2);
            } else if (resultObject.optString("type").equals("multiple")) {
                resultModel.setType(3);
            } else if (resultObject.optString("type").equals("imagetext")) {
                resultModel.setType(4);
            } else if (resultObject.optString("type").equals("page")) {
                resultModel.setType(5);
            } else if (resultObject.optString("type").equals("button")) {
                resultModel.setType(6);
            } else if (resultObject.optString("type").equals("applyFormFinish")) {
                resultModel.setType(7);
            }
            resultModel.setEcho(resultObject.optString("echo"));
            resultModel.setSay(resultObject.optString("say"));
            resultModel.setSkill(resultObject.optString("skill"));

            // This static write runs only after "result" was found. Each parse overwrites the
            // value the previous one left, even when the response has no skill.
            SpeechTag.CREATETRAVEL = resultModel.getSkill();

            // A missing or non-object "config" gives null, so the config-derived fields and both
            // lists stay untouched on the model.
            JSONObject configObject = resultObject.optJSONObject("config");
            if (configObject != null) {
                resultModel.setInput(configObject.optInt("input"));
                resultModel.setTitle(configObject.optString("title"));
                resultModel.setUrl(configObject.optString("url"));
                resultModel.setTarget(configObject.optString("target"));
                resultModel.setContext(configObject.optString("context"));
                resultModel.setImage(configObject.optString("image"));
                resultModel.setFlow(configObject.optString("flow"));
                // The options list is attached only when the array exists; an empty array still
                // attaches an empty list.
                JSONArray optionsArray = configObject.optJSONArray("options");
                if (optionsArray != null) {
                    for (int index = 0; index < optionsArray.length(); index++) {
                        // A non-object entry comes back null here and the next call throws. The
                        // outer catch then stops parsing, leaving this list and the btn list
                        // unset.
                        JSONObject opiotnsObject = optionsArray.optJSONObject(index);
                        OptionsModel optionsModel = new OptionsModel();
                        optionsModel.setTitle(opiotnsObject.optString("title"));
                        optionsModel.setValue(opiotnsObject.optString("value"));
                        mOptionsList.add(optionsModel);
                    }
                    resultModel.setOptionsModelList(mOptionsList);
                }
                // Buttons use the same title/value OptionsModel shape as options but go into their
                // own list.
                JSONArray btnArray = configObject.optJSONArray("btn");
                if (btnArray != null) {
                    for (int btnIndex = 0; btnIndex < btnArray.length(); btnIndex++) {
                        JSONObject btnObject = btnArray.optJSONObject(btnIndex);
                        OptionsModel optionsModel = new OptionsModel();
                        optionsModel.setTitle(btnObject.optString("title"));
                        optionsModel.setValue(btnObject.optString("value"));
                        mBtnList.add(optionsModel);
                    }
                    resultModel.setBtnList(mBtnList);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the caller cannot tell a failed parse from a sparse
            // response; the partial model is still returned.
            e.printStackTrace();
        }
        return resultModel;
    }
}
