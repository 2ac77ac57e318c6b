/*
 * Turns a JSON response string into a UnitBotResultModel, working only inside its top-level
 * "result" object. It maps the type string to a number, copies the text fields, builds the trip
 * list and reads an optional "config" block with two option arrays. It also writes the skill into
 * the static SpeechTag.CREATETRAVEL, where other code shares it. Any exception is caught and
 * printed, so the caller gets a model filled up to the step that failed.
 */
package com.example.tripggroup.speech.baiduunit.parser;

import com.example.tripggroup.speech.SpeechTag;
import com.example.tripggroup.speech.baiduunit.exception.UnitError;
import com.example.tripggroup.speech.baiduunit.model.OptionsModel;
import com.example.tripggroup.speech.baiduunit.model.TripsModel;
import com.example.tripggroup.speech.baiduunit.model.UnitBotResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicateParser {

    public CommunicateParser() {

    }

    public UnitBotResultModel parse(String response) throws UnitError {
        UnitBotResultModel model = new UnitBotResultModel();
        List<OptionsModel> options = new ArrayList<>();
        List<TripsModel> tripsModels = new ArrayList<>();
        List<OptionsModel> btn = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // getJSONObject throws when "result" is missing. The catch then returns a model with
            // none of these fields set.
            final JSONObject result = json.getJSONObject("result");
            // Maps the type string to a code from 1 to 8. For example, "page" gives 5 and
            // "skillcomplete" gives 8. An unknown or missing type calls no setter, so the model
            // keeps its default type.
            if (result.optString("type").equals("message")) {
                model.setType(1);
            } else if (result.optString("type").equals("radio")) {
                model.setType(2);
            } else if (result.optString("type").equals("multiple")) {
                model.setType(3);
            } else if (result.optString("type").equals("imagetext")) {
                model.setType(4);
            } else if (result.optString("type").equals("page")) {
                model.setType(5);
            } else if (result.optString("type").equals("button")) {
                model.setType(6);
            } else if (result.optString("type").equals("applyFormFinish")) {
                model.setType(7);
            } else if (result.optString("type").equals("skillcomplete")) {
                model.setType(8);
            }
            model.setEcho(result.optString("echo"));
            // isNull is true both for a missing key and for JSON null, and both become "" rather
            // than optString's "null" text.
            if (result.isNull("last_time_id")) {
                model.setLast_time_id("");
            } else {
                model.setLast_time_id(result.optString("last_time_id"));
            }
            //差旅解析
            if (!result.isNull("trip_service_list") && result.optString("trip_service_list") != null && !result.optString("trip_service_list").equals("null")) {
                JSONArray arr = new JSONArray(result.optString("trip_service_list"));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject object = arr.optJSONObject(i);
                    JSONObject info = object.optJSONObject("info");
                    TripsModel item = new TripsModel();
                    TripsModel.InfoBean infoBean = new TripsModel.InfoBean();
                    // An entry without an "info" object is skipped entirely, so the list can be
                    // shorter than the array. For example, three entries with one lacking info
                    // give two TripsModels.
                    if (info != null) {
                        infoBean.setStart_city(info.optString("start_city"));
                        infoBean.setEnd_city(info.optString("end_city"));
                        // detail is stored as a string, while reason and total_fee are stored as
                        // JSONObjects and are null when those keys are absent or not objects.
                        infoBean.setDetail(info.optString("detail"));
                        infoBean.setEnd_date(info.optString("end_date"));
                        infoBean.setIs_back(info.optBoolean("is_back"));
                        infoBean.setReason(info.optJSONObject("reason"));
                        infoBean.setStart_date(info.optString("start_date"));
                        infoBean.setTotal_fee(info.optJSONObject("total_fee"));
                        item.setInfo(infoBean);
                        item.setTrip(object.optString("trip"));
                        tripsModels.add(item);
                    }
                }
                // The list is set even if it ends up empty. It is only left unset when
                // trip_service_list is missing or null.
                model.setInfoList(tripsModels);
            }

            model.setSay(result.optString("say"));
            model.setSkill(result.optString("skill"));
            // This is a side effect on shared static state: each parse overwrites it, with "" when
            // "skill" is absent.
            SpeechTag.CREATETRAVEL = model.getSkill();
            final JSONObject config = result.optJSONObject("config");
            if (config != null) {
                // optInt gives 0 when "input" is missing or not numeric.
                model.setInput(config.optInt("input"));
                model.setTitle(config.optString("title"));
                model.setUrl(config.optString("url"));
                model.setTarget(config.optString("target"));
                model.setContext(config.optString("context"));
                model.setImage(config.optString("image"));
                model.setFlow(config.optString("flow"));
                model.setProduct_type(config.optString("product_type"));
                // Each option becomes an OptionsModel with title and value. The list is set only
                // when the array exists, so an absent "options" key leaves the model's list
                // untouched.
                final JSONArray option = config.optJSONArray("options");
                if (option != null) {
                    for (int i = 0; i < option.length(); i++) {
                        JSONObject object = option.optJSONObject(i);
                        OptionsModel item = new OptionsModel();
                        item.setTitle(object.optString("title"));
                        item.setValue(object.optString("value"));
                        options.add(item);
                    }
                    model.setOptionsModelList(options);
                }

                // Buttons use the same title/value shape and are stored as OptionsModels in a
                // separate list.
                final JSONArray btns = config.optJSONArray("btn");
                if (btns != null) {
                    for (int i = 0; i < btns.length(); i++) {
                        JSONObject object = btns.optJSONObject(i);
                        OptionsModel item = new OptionsModel();
                        item.setTitle(object.optString("title"));
                        item.setValue(object.optString("value"));
                        btn.add(item);
                    }
                    model.setBtnList(btn);
                }
            }
        } catch (Exception e) {
            // The exception is only printed, so fields set before the failure stay in the returned
            // model and the caller cannot tell the parse stopped early.
            e.printStackTrace();
        }
        return model;
    }
}
