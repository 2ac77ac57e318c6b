/*
 * Data holder that pairs a poster label's name and code with the list of PosterHomeModel entries
 * under it.
 */
package com.example.tripggroup.mian.model;

import java.util.List;

/**
 * 海报标签及其海报
 */
public class PosterRecommendModel {
    private String Label_name;
    private String Label_code;
    /**
     * Null until setPosterHomeModelList is called; the getter returns the stored list itself, so
     * callers share the same list.
     */
    private List<PosterHomeModel> posterHomeModelList;

    public String getLabel_name() {
        return Label_name;
    }

    public void setLabel_name(String label_name) {
        Label_name = label_name;
    }

    public String getLabel_code() {
        return Label_code;
    }

    public void setLabel_code(String label_code) {
        Label_code = label_code;
    }

    public List<PosterHomeModel> getPosterHomeModelList() {
        return posterHomeModelList;
    }

    public void setPosterHomeModelList(List<PosterHomeModel> posterHomeModelList) {
        this.posterHomeModelList = posterHomeModelList;
    }
}
