/*
 * Turns the server's sign-card JSON responses into model objects. Each response is an outer object
 * whose Result object carries a Code string and, under its own Result key, the payload as a string
 * that is parsed again as JSON; only Code "200" yields data. parseSignCard and
 * parserHisToryRecordInfo also react to Code "201", one with an EventBus post and the other with a
 * toast. parseSignCard keeps its model in a field that getMorningSignCardData and
 * getNightSignCardData then read, so those two return data only after a successful parseSignCard
 * on the same instance. JSONExceptions are caught and printed rather than thrown.
 */
package com.example.tripggroup.signcard.model;

import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.signcard.event.SignCardEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignCardParser {
    /**
     * Holds the model from the latest parseSignCard call; the morning and night methods read it
     * and store their results back into it.
     */
    private SignCardModel mSignCardModel;
    /**
     * Working fields reused across loop passes and calls; each pass creates a fresh object before
     * filling it, so entries already added to a list are not overwritten.
     */
    private ClockPlaceModel mClockPlaceModel;
    private List<ClockPlaceModel> mClockPlaceModelList;
    private List<ClockListdModel> mCockListdModelList;
    private ClockListdModel mClockListdModel;

    /**
     * Returns null when the outer "Result" object is missing, the code is not "200", or parsing
     * throws. A code of "201" also posts signFail on the EventBus. An exception after the model is
     * created returns a partly filled model. The field is cleared at the start of each call, so a
     * failed call does not return the previous response's model.
     */
    public SignCardModel parseSignCard(String json) {
        mSignCardModel = null;
        try {
            JSONObject jsonObject1 = new JSONObject(json);
            // optJSONObject returns null when Result is missing or not an object, which skips all
            // parsing and returns null without posting any event.
            JSONObject resultObject = jsonObject1.optJSONObject("Result");
            if (resultObject != null) {
                // getString, unlike optString, throws JSONException when Code is absent, and the
                // catch then leads to a null return.
                String code = resultObject.getString("Code");
                if (code.equals("200")) {
                    //开始准备赋值操作
                    String jsonResult = resultObject.getString("Result");
                    if (jsonResult != null) {
                        // The payload arrives as a string and is parsed a second time; a payload
                        // that is not a JSON object throws here, before any model exists, so the
                        // call returns null.
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        mSignCardModel = new SignCardModel();
                        // optInt and optString return 0 and an empty string for missing keys, so
                        // an absent setting does not stop the parse.
                        mSignCardModel.setId(jsonObject.optInt("id"));
                        mSignCardModel.setGroupName(jsonObject.optString("groupname"));
                        mSignCardModel.setType(jsonObject.optString("type"));
                        mSignCardModel.setClockWeek(jsonObject.optString("clockweek"));
                        mSignCardModel.setPictureState(jsonObject.optString("picturestate"));
                        mSignCardModel.setCompanyId(jsonObject.optString("company_id"));
                        mSignCardModel.setClockCount(jsonObject.optString("clock_count"));
                        mSignCardModel.setTimeName(jsonObject.optString("time_name"));
                        mSignCardModel.setBeginTime(jsonObject.optString("begin_time"));
                        mSignCardModel.setMiddleTime(jsonObject.optString("middle_time"));
                        mSignCardModel.setEndTime(jsonObject.optString("end_time"));
                        // The place list is attached only when the array has entries; otherwise
                        // the model keeps its own empty list.
                        JSONArray clockPlaceArray = jsonObject.optJSONArray("clock_place");
                        mClockPlaceModelList = new ArrayList<>();
                        if (clockPlaceArray != null && clockPlaceArray.length() > 0) {
                            for (int i = 0; i < clockPlaceArray.length(); i++) {
                                JSONObject clockPlaceJson = clockPlaceArray.optJSONObject(i);
                                mClockPlaceModel = new ClockPlaceModel();
                                mClockPlaceModel.setName(clockPlaceJson.optString("name"));
                                mClockPlaceModel.setAddress(clockPlaceJson.optString("address"));
                                // optDouble yields NaN when lat or lng is missing or not numeric,
                                // so code using these coordinates should expect NaN.
                                mClockPlaceModel.setLat(clockPlaceJson.optDouble("lat"));
                                mClockPlaceModel.setLng(clockPlaceJson.optDouble("lng"));
                                mClockPlaceModelList.add(mClockPlaceModel);
                            }
                            mSignCardModel.setClockPlaceModelList(mClockPlaceModelList);
                        }
                        mSignCardModel.setState(jsonObject.optInt("state"));
                        mSignCardModel.setCreateTime(jsonObject.optString("createtime"));
                        mSignCardModel.setWorkLength(jsonObject.optString("work_length"));
                        mSignCardModel.setRanges(jsonObject.optString("ranges"));
                        mSignCardModel.setCustomerClock(jsonObject.optString("customer_clock"));
                        // The key is Clock_List with this exact capitalisation; optJSONArray
                        // returns null for any other spelling, leaving the clock list empty and
                        // both derived records null.
                        JSONArray clockListArray = jsonObject.optJSONArray("Clock_List");
                        mCockListdModelList = new ArrayList<>();
                        if (clockListArray != null && clockListArray.length() > 0) {
                            //由于是用的个数遍历，所以这里不会更改顺序
                            for (int i = 0; i < clockListArray.length(); i++) {
                                JSONObject clockListJson = clockListArray.optJSONObject(i);
                                mClockListdModel = new ClockListdModel();
                                mClockListdModel.setId(clockListJson.optString("id"));
                                mClockListdModel.setUserId(clockListJson.optString("userid"));
                                mClockListdModel.setCompanyid(clockListJson.optString("companyid"));
                                mClockListdModel.setTraveorderid(clockListJson.optString("traveorderid"));
                                // clocktype drives the morning and night split: 1 selects the
                                // morning record and 3 the night record, while other values stay
                                // in the list but are ignored by that split.
                                mClockListdModel.setClocktype(clockListJson.optInt("clocktype"));
                                mClockListdModel.setCityName(clockListJson.optString("cityname"));
                                mClockListdModel.setAddress(clockListJson.optString("address"));
                                mClockListdModel.setLongitude(clockListJson.optDouble("longitude"));
                                mClockListdModel.setLatitude(clockListJson.optDouble("latitude"));
                                mClockListdModel.setClockTime(clockListJson.optString("clocktime"));
                                mClockListdModel.setClockremark(clockListJson.optString("clockremark"));
                                mClockListdModel.setClockstate(clockListJson.optInt("clockstate"));
                                mClockListdModel.setTriggertype(clockListJson.optString("triggertype"));
                                mClockListdModel.setIscorrect(clockListJson.optInt("iscorrect"));
                                mClockListdModel.setAbnormal(clockListJson.optString("abnormal"));
                                mClockListdModel.setDissention(clockListJson.optString("dissention"));
                                mClockListdModel.setRemark(clockListJson.optString("remark"));
                                mClockListdModel.setCreatetime(clockListJson.optString("createtime"));
                                mClockListdModel.setPicture(clockListJson.optString("picture"));
                                mClockListdModel.setHouseName(clockListJson.optString("housename"));
                                mCockListdModelList.add(mClockListdModel);
                                // The model is handed this same list object on each pass, so after
                                // the loop it holds every entry in array order.
                                mSignCardModel.setClockListList(mCockListdModelList);
                            }
                            // Derivation runs only when Clock_List had entries, so for an empty or
                            // missing array both derived records stay null; these calls must come
                            // after the loop because they read the list through mSignCardModel.
                            getMorningSignCardData();
                            getNightSignCardData();
                        }
                    }
                } else if (code.equals("201")) {
                    // A 201 code posts signFail but still returns null, the same value as other
                    // failures, so callers must listen for the event to tell the cases apart.
                    EventBus.getDefault().post(new SignCardEvent.signFail());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSignCardModel;
    }

    /**
     * 上班卡数据
     */
    public MorningSignCardModel getMorningSignCardData() {
        // Starts null and is replaced at every clocktype 1 match, so the last match in list order
        // wins; for types [3, 1, 1] the record at index 2 is used.
        MorningSignCardModel mMorningSignCardModel = null;
        // No parsed model or an empty list returns null without touching the stored model; a
        // non-empty list with no type 1 entry stores null, clearing any earlier morning record.
        if (mSignCardModel != null && mSignCardModel.getClockListList() != null && mSignCardModel.getClockListList().size() > 0) {
            for (int i = 0; i < mSignCardModel.getClockListList().size(); i++) {
                if (mSignCardModel.getClockListList().get(i).getClocktype() == 1) {
                    mMorningSignCardModel = new MorningSignCardModel();
                    // Fields are copied one by one into a new object rather than sharing the list
                    // entry, so later setter calls on that entry do not change this record.
                    mMorningSignCardModel.setId(mSignCardModel.getClockListList().get(i).getId());
                    mMorningSignCardModel.setUserId(mSignCardModel.getClockListList().get(i).getUserId());
                    mMorningSignCardModel.setCompanyid(mSignCardModel.getClockListList().get(i).getCompanyid());
                    mMorningSignCardModel.setTraveorderid(mSignCardModel.getClockListList().get(i).getTraveorderid());
                    mMorningSignCardModel.setClocktype(mSignCardModel.getClockListList().get(i).getClocktype());
                    mMorningSignCardModel.setCityName(mSignCardModel.getClockListList().get(i).getCityName());
                    mMorningSignCardModel.setAddress(mSignCardModel.getClockListList().get(i).getAddress());
                    mMorningSignCardModel.setLongitude(mSignCardModel.getClockListList().get(i).getLongitude());
                    mMorningSignCardModel.setLatitude(mSignCardModel.getClockListList().get(i).getLatitude());
                    mMorningSignCardModel.setClockTime(mSignCardModel.getClockListList().get(i).getClockTime());
                    mMorningSignCardModel.setClockremark(mSignCardModel.getClockListList().get(i).getClockremark());
                    mMorningSignCardModel.setClockstate(mSignCardModel.getClockListList().get(i).getClockstate());
                    mMorningSignCardModel.setTriggertype(mSignCardModel.getClockListList().get(i).getTriggertype());
                    mMorningSignCardModel.setIscorrect(mSignCardModel.getClockListList().get(i).getIscorrect());
                    mMorningSignCardModel.setAbnormal(mSignCardModel.getClockListList().get(i).getAbnormal());
                    mMorningSignCardModel.setDissention(mSignCardModel.getClockListList().get(i).getDissention());
                    mMorningSignCardModel.setRemark(mSignCardModel.getClockListList().get(i).getRemark());
                    mMorningSignCardModel.setCreatetime(mSignCardModel.getClockListList().get(i).getCreatetime());
                    mMorningSignCardModel.setPicture(mSignCardModel.getClockListList().get(i).getPicture());
                    mMorningSignCardModel.setRemark(mSignCardModel.getClockListList().get(i).getRemark());
                    mMorningSignCardModel.setHouseName(mSignCardModel.getClockListList().get(i).getHouseName());
                }
            }

            mSignCardModel.setmMorningSignCardModel(mMorningSignCardModel);
        }
        return mMorningSignCardModel;
    }

    /**
     * 下班卡数据
     */
    public NightSignCardModel getNightSignCardData() {
        // Mirrors the morning method with clocktype 3: the last type 3 entry wins, so with the
        // fixed list from parserClockList() (types 3 then 1) the entry at index 0 is used.
        NightSignCardModel mNightSignCardModel = null;
        if (mSignCardModel != null && mSignCardModel.getClockListList() != null && mSignCardModel.getClockListList().size() > 0) {
            for (int i = 0; i < mSignCardModel.getClockListList().size(); i++) {
                if (mSignCardModel.getClockListList().get(i).getClocktype() == 3) {
                    mNightSignCardModel = new NightSignCardModel();
                    mNightSignCardModel.setId(mSignCardModel.getClockListList().get(i).getId());
                    mNightSignCardModel.setUserId(mSignCardModel.getClockListList().get(i).getUserId());
                    mNightSignCardModel.setCompanyid(mSignCardModel.getClockListList().get(i).getCompanyid());
                    mNightSignCardModel.setTraveorderid(mSignCardModel.getClockListList().get(i).getTraveorderid());
                    mNightSignCardModel.setClocktype(mSignCardModel.getClockListList().get(i).getClocktype());
                    mNightSignCardModel.setCityName(mSignCardModel.getClockListList().get(i).getCityName());
                    mNightSignCardModel.setAddress(mSignCardModel.getClockListList().get(i).getAddress());
                    mNightSignCardModel.setLongitude(mSignCardModel.getClockListList().get(i).getLongitude());
                    mNightSignCardModel.setLatitude(mSignCardModel.getClockListList().get(i).getLatitude());
                    mNightSignCardModel.setClockTime(mSignCardModel.getClockListList().get(i).getClockTime());
                    mNightSignCardModel.setClockremark(mSignCardModel.getClockListList().get(i).getClockremark());
                    mNightSignCardModel.setClockstate(mSignCardModel.getClockListList().get(i).getClockstate());
                    mNightSignCardModel.setTriggertype(mSignCardModel.getClockListList().get(i).getTriggertype());
                    mNightSignCardModel.setIscorrect(mSignCardModel.getClockListList().get(i).getIscorrect());
                    mNightSignCardModel.setAbnormal(mSignCardModel.getClockListList().get(i).getAbnormal());
                    mNightSignCardModel.setDissention(mSignCardModel.getClockListList().get(i).getDissention());
                    mNightSignCardModel.setRemark(mSignCardModel.getClockListList().get(i).getRemark());
                    mNightSignCardModel.setCreatetime(mSignCardModel.getClockListList().get(i).getCreatetime());
                    mNightSignCardModel.setPicture(mSignCardModel.getClockListList().get(i).getPicture());
                    mNightSignCardModel.setRemark(mSignCardModel.getClockListList().get(i).getRemark());
                    mNightSignCardModel.setHouseName(mSignCardModel.getClockListList().get(i).getHouseName());
                }
            }

            // As in the morning case, this stores null when the list has no type 3 entry,
            // overwriting an earlier night record.
            mSignCardModel.setmNightSignCardModel(mNightSignCardModel);
        }
        return mNightSignCardModel;
    }

    /**
     * Returns a model only for Code "200"; Code "201" shows a toast and returns null, as does any
     * other code. An exception after the model is created returns it without any history entries,
     * because the list is attached only once the loop finishes.
     */
    public HistoryRecordModel parserHisToryRecordInfo(String json) {
        List<HistoryListInfo> mHistoryListInfos = new ArrayList<>();
        HistoryRecordModel mHistoryRecordModel = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObjectResult = jsonObject.optJSONObject("Result");
            // optString gives an empty string for a missing Code, which matches neither branch and
            // leads to a null return.
            String jsonCode = jsonObjectResult.optString("Code");
            if (jsonCode.equals("200")) {
                String result = jsonObjectResult.optString("Result");
                // The payload is again a string parsed as JSON; an empty or non-object string
                // throws JSONException here and the call returns null.
                JSONObject jsonObjectResultList = new JSONObject(result);
                mHistoryRecordModel = new HistoryRecordModel();
                mHistoryRecordModel.setmAnshi(jsonObjectResultList.optString("anshi"));
                mHistoryRecordModel.setmQueqin(jsonObjectResultList.optString("queqin"));
                mHistoryRecordModel.setmYiChang(jsonObjectResultList.optString("yichang"));
                mHistoryRecordModel.setmXiuxi(jsonObjectResultList.optString("xiuxi"));
                mHistoryRecordModel.setQingjia("0");
                JSONArray jsonArrayInfo = jsonObjectResultList.optJSONArray("info");
                if (jsonArrayInfo != null && jsonArrayInfo.length() > 0) {
                    for (int i = 0; i < jsonArrayInfo.length(); i++) {
                        JSONObject jsonObjectInfo = jsonArrayInfo.optJSONObject(i);
                        HistoryListInfo historyListInfo = new HistoryListInfo();
                        historyListInfo.setType(jsonObjectInfo.optInt("type"));
                        // The date is read from the key data, not date.
                        historyListInfo.setDate(jsonObjectInfo.optString("data"));
                        // Each entry's info value is itself a JSON string that is parsed again; if
                        // it is missing, optString returns an empty string, the constructor
                        // throws, and the whole call ends with the model's list still empty.
                        String json1 = jsonObjectInfo.optString("info");
                        JSONObject jsonObject1 = new JSONObject(json1);
                        historyListInfo.setCardId(jsonObject1.optString("id"));
                        historyListInfo.setName(jsonObject1.optString("name"));
                        // name1 and time1 fill the morning fields, name2 and time2 the night
                        // fields.
                        historyListInfo.setMorningName(jsonObject1.optString("name1"));
                        historyListInfo.setNightName(jsonObject1.optString("name2"));
                        historyListInfo.setMorningTime(jsonObject1.optString("time1"));
                        historyListInfo.setNightTime(jsonObject1.optString("time2"));
                        mHistoryListInfos.add(historyListInfo);
                    }
                    // An absent or empty info array leaves the model's default empty list.
                    mHistoryRecordModel.setHistoryListInfoList(mHistoryListInfos);
                }
            } else if (jsonCode.equals("201")) {
                ToaskUtils.showToast("无历史记录");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mHistoryRecordModel;
    }

    /**
     * Never returns null: a non-200 code or a JSONException yields an empty list, or the entries
     * parsed before the exception, since each is added as soon as it is built. Unlike
     * parseSignCard, the payload under Result is a JSON array string rather than an object, and no
     * morning or night split is made.
     */
    public List<ClockListdModel> parserClockList(String json) {
        List<ClockListdModel> clockListdModelList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObjectResult = jsonObject.optJSONObject("Result");
            if (jsonObjectResult.optString("Code").equals("200")) {
                String result = jsonObjectResult.optString("Result");
                // An empty Result string or one that is not an array throws JSONException here, so
                // the empty list is returned.
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectInfo = jsonArray.optJSONObject(i);
                        ClockListdModel mClockListdModel = new ClockListdModel();
                        mClockListdModel.setId(jsonObjectInfo.optString("id"));
                        mClockListdModel.setUserId(jsonObjectInfo.optString("userid"));
                        mClockListdModel.setCompanyid(jsonObjectInfo.optString("companyid"));
                        mClockListdModel.setTraveorderid(jsonObjectInfo.optString("traveorderid"));
                        // Same key-to-field mapping as the Clock_List loop in parseSignCard; a
                        // change to a key should be made in both places.
                        mClockListdModel.setClocktype(jsonObjectInfo.optInt("clocktype"));
                        mClockListdModel.setCityName(jsonObjectInfo.optString("cityname"));
                        mClockListdModel.setAddress(jsonObjectInfo.optString("address"));
                        mClockListdModel.setLongitude(jsonObjectInfo.optDouble("longitude"));
                        mClockListdModel.setLatitude(jsonObjectInfo.optDouble("latitude"));
                        mClockListdModel.setClockTime(jsonObjectInfo.optString("clocktime"));
                        mClockListdModel.setClockremark(jsonObjectInfo.optString("clockremark"));
                        mClockListdModel.setClockstate(jsonObjectInfo.optInt("clockstate"));
                        mClockListdModel.setTriggertype(jsonObjectInfo.optString("triggertype"));
                        mClockListdModel.setIscorrect(jsonObjectInfo.optInt("iscorrect"));
                        mClockListdModel.setAbnormal(jsonObjectInfo.optString("abnormal"));
                        mClockListdModel.setDissention(jsonObjectInfo.optString("dissention"));
                        mClockListdModel.setRemark(jsonObjectInfo.optString("remark"));
                        mClockListdModel.setCreatetime(jsonObjectInfo.optString("createtime"));
                        mClockListdModel.setPicture(jsonObjectInfo.optString("picture"));
                        mClockListdModel.setHouseName(jsonObjectInfo.optString("housename"));
                        clockListdModelList.add(mClockListdModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clockListdModelList;
    }

    /**
     * Takes no input and always returns the same two records built from literals: a clocktype 3
     * entry followed by a clocktype 1 entry, both with clockstate 1 and iscorrect 0. Fields it
     * does not set, such as userId, remark and picture, keep whatever values ClockListdModel
     * starts them with.
     */
    public List<ClockListdModel> parserClockList() {
        List<ClockListdModel> clockListdModelList = new ArrayList<>();
        ClockListdModel mClockListdModel = new ClockListdModel();
        mClockListdModel.setCityName("长春市");
        mClockListdModel.setClockTime("2019-03-29 10:57:34");
        mClockListdModel.setHouseName("长春北湖科技园");
        mClockListdModel.setTraveorderid("0");
        mClockListdModel.setLatitude(43.98506900);
        mClockListdModel.setLongitude(125.39483200);
        mClockListdModel.setId("295");
        mClockListdModel.setClocktype(3);
        mClockListdModel.setTriggertype("2");
        mClockListdModel.setCompanyid("919");
        mClockListdModel.setClockstate(1);
        mClockListdModel.setIscorrect(0);
        mClockListdModel.setCreatetime("2019-03-29 10:57:34");
        mClockListdModel.setAddress("吉林省长春市宽城区奋进乡光机路长春北湖科技园");
        clockListdModelList.add(mClockListdModel);
        // A second, separate object is needed because the list holds references; reusing the first
        // one would add the same record twice.
        ClockListdModel mClockListdModel1 = new ClockListdModel();
        mClockListdModel1.setCityName("长春市");
        mClockListdModel1.setClockTime("2019-03-29 10:58:08");
        mClockListdModel1.setHouseName("长春北湖科技园");
        mClockListdModel1.setTraveorderid("0");
        mClockListdModel1.setLatitude(43.98507900);
        mClockListdModel1.setLongitude(125.394799);
        mClockListdModel1.setId("296");
        mClockListdModel1.setClocktype(1);
        mClockListdModel1.setTriggertype("2");
        mClockListdModel1.setCompanyid("919");
        mClockListdModel1.setClockstate(1);
        mClockListdModel1.setIscorrect(0);
        mClockListdModel1.setCreatetime("2019-03-29 10:58:08");
        mClockListdModel1.setAddress("吉林省长春市宽城区奋进乡光机路长春北湖科技园");
        clockListdModelList.add(mClockListdModel1);
        return clockListdModelList;
    }
}
