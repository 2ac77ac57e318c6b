/*
 * Holds one history-record response, filled by SignCardParser.parserHisToryRecordInfo, which
 * copies the anshi, queqin, yichang and xiuxi values from the payload and always sets qingjia to
 * "0" whatever the response says.
 */
package com.example.tripggroup.signcard.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryRecordModel implements Serializable {
    private String mAnshi;
    private String mQueqin;
    private String mYiChang;
    private String mXiuxi;
    private String qingjia;

    public List<HistoryListInfo> getHistoryListInfoList() {
        return historyListInfoList;
    }

    public void setHistoryListInfoList(List<HistoryListInfo> historyListInfoList) {
        this.historyListInfoList = historyListInfoList;
    }

    /**
     * Starts as an empty list, so the getter returns non-null unless a setter passes null; the
     * parser replaces it only when the response's info array has entries.
     */
    private List<HistoryListInfo> historyListInfoList = new ArrayList<>();

    public String getmAnshi() {
        return mAnshi;
    }

    public void setmAnshi(String mAnshi) {
        this.mAnshi = mAnshi;
    }

    public String getmQueqin() {
        return mQueqin;
    }

    public void setmQueqin(String mQueqin) {
        this.mQueqin = mQueqin;
    }

    public String getmYiChang() {
        return mYiChang;
    }

    public void setmYiChang(String mYiChang) {
        this.mYiChang = mYiChang;
    }

    public String getmXiuxi() {
        return mXiuxi;
    }

    public void setmXiuxi(String mXiuxi) {
        this.mXiuxi = mXiuxi;
    }

    public String getQingjia() {
        return qingjia;
    }

    public void setQingjia(String qingjia) {
        this.qingjia = qingjia;
    }
}
