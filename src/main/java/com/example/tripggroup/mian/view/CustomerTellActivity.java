/*
 * Shows customer-service phone numbers. On creation it reads the company id from the stored login
 * model and requests that company's "CustomerQuestionPhone" config from the API server. When the
 * reply's Code is "200", flags in Result decide which rows show. The domestic line is one row. The
 * international lines use either a two-row block, when both flags are "1", or a single reused row
 * for whichever one flag is "1". Each shown row opens the system dialer with its number on tap,
 * and any other code hides every row.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;

import java.util.HashMap;

import org.json.JSONObject;

public class CustomerTellActivity extends Activity {
    private ImageView title_back_company;
    /**
     * Result object of the latest successful reply; the dial listeners read their numbers from it
     * at tap time, not when the listeners were set.
     */
    public JSONObject resultJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_customer_ezx);
        // Login data must already be saved, since the company id keys the config lookup.
        LoginModel loginModel = (LoginModel) SPUtils.getModel(this);
        String companyId =  loginModel.getCompany_id();
        Log.e("zhang===companyId",companyId);
        // The request is sent right after setContentView, so the views that the response handler
        // looks up already exist.
        GetCustomerPhone(this, companyId);
        title_back_company = findViewById(R.id.title_back_company);
        title_back_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the gateway query: _tag_ names the remote method, config_name names the config entry,
     * and module is empty. Results arrive in the listener below; failures are only logged.
     */
    public void GetCustomerPhone(Context mContext, String companyId) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", companyId);
        params.put("module", "");
        params.put("config_name", "CustomerQuestionPhone");
        params.put("_tag_", "Configs.GetConfigByCompany");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, URLConfig.apiServer, params,
                new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        Log.v("zhang", json.toString());
                        if (null != json) {
                            String code = json.optString("Code");
                            // Code is compared as a string; optString turns a numeric 200 into
                            // "200", so both forms match.
                            if ("200".equals(code)) {
                                resultJson = json.optJSONObject("Result");
                                // Each flag is "1" to show a row or "0" to hide it. A missing flag
                                // reads as "", which hides the domestic row but matches none of
                                // the international branches, leaving rows 1 and 2 as the layout
                                // set them.
                                String US_IsShowDomesticBusinessPhone = resultJson.optString("IsShowDomesticBusinessPhone");
                                String US_IsShowNonOfficeInternationalBusinessPhone = resultJson.optString("IsShowNonOfficeInternationalBusinessPhone");
                                String US_IsShowInternationalBusinessPhone = resultJson.optString("IsShowInternationalBusinessPhone");
                                if (US_IsShowDomesticBusinessPhone.equals("1")) {
                                    findViewById(R.id.cl_call_phone).setVisibility(View.VISIBLE);
                                    TextView tv_phone_num = findViewById(R.id.tv_phone_num);
                                    tv_phone_num.setText(resultJson.optString("DomesticBusinessPhone"));
                                    findViewById(R.id.cl_call_phone).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in and places no call itself.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultJson.optString("DomesticBusinessPhone")));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);

                                        }
                                    });
                                } else {
                                    findViewById(R.id.cl_call_phone).setVisibility(View.GONE);
                                }

                                // Both international flags are "1", so the two-row block
                                // cl_call_phone2 replaces single row cl_call_phone1 and shows the
                                // office-hours and after-hours numbers together.
                                if (US_IsShowNonOfficeInternationalBusinessPhone.equals("1") && US_IsShowInternationalBusinessPhone.equals("1")) {
                                    findViewById(R.id.cl_call_phone2).setVisibility(View.VISIBLE);
                                    findViewById(R.id.cl_call_phone1).setVisibility(View.GONE);

                                    TextView tv_phone_title2 = findViewById(R.id.tv_phone_title2);
                                    tv_phone_title2.setText("国际业务办公时间热线");
                                    TextView tv_phone_num2 = findViewById(R.id.tv_phone_num2);
                                    tv_phone_num2.setText(resultJson.optString("InternationalBusinessPhone"));
                                    // Taps on cl_call_phone3 dial the office-hours international
                                    // number; cl_call_phone4 below dials the after-hours one.
                                    findViewById(R.id.cl_call_phone3).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultJson.optString("InternationalBusinessPhone")));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });

                                    TextView tv_phone_title3 = findViewById(R.id.tv_phone_title3);
                                    tv_phone_title3.setText("国际业务非办公时间热线");
                                    TextView tv_phone_num3 = findViewById(R.id.tv_phone_num3);
                                    tv_phone_num3.setText(resultJson.optString("NonOfficeInternationalBusinessPhone"));
                                    findViewById(R.id.cl_call_phone4).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultJson.optString("NonOfficeInternationalBusinessPhone")));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });

                                } else if (US_IsShowNonOfficeInternationalBusinessPhone.equals("1") && US_IsShowInternationalBusinessPhone.equals("0")) {
                                    // Only the after-hours flag is "1": single row 1 is titled for
                                    // after-hours and dials NonOfficeInternationalBusinessPhone.
                                    findViewById(R.id.cl_call_phone1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.cl_call_phone2).setVisibility(View.GONE);
                                    TextView tv_phone_title3 = findViewById(R.id.tv_phone_title1);
                                    tv_phone_title3.setText("国际业务非办公时间热线");
                                    TextView tv_phone_num3 = findViewById(R.id.tv_phone_num1);
                                    tv_phone_num3.setText(resultJson.optString("NonOfficeInternationalBusinessPhone"));
                                    findViewById(R.id.cl_call_phone1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultJson.optString("NonOfficeInternationalBusinessPhone")));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (US_IsShowNonOfficeInternationalBusinessPhone.equals("0") && US_IsShowInternationalBusinessPhone.equals("1")) {
                                    // Only the office-hours flag is "1": the same single row shows
                                    // and dials InternationalBusinessPhone instead, as with flags
                                    // NonOffice "0" and International "1".
                                    findViewById(R.id.cl_call_phone1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.cl_call_phone2).setVisibility(View.GONE);
                                    TextView tv_phone_title1 = findViewById(R.id.tv_phone_title1);
                                    tv_phone_title1.setText("国际业务办公时间热线");

                                    TextView tv_phone_num3 = findViewById(R.id.tv_phone_num1);
                                    tv_phone_num3.setText(resultJson.optString("InternationalBusinessPhone"));
                                    findViewById(R.id.cl_call_phone1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultJson.optString("InternationalBusinessPhone")));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (US_IsShowNonOfficeInternationalBusinessPhone.equals("0") && US_IsShowInternationalBusinessPhone.equals("0")) {
                                    // Both flags are "0", so no international row is shown.
                                    findViewById(R.id.cl_call_phone1).setVisibility(View.GONE);
                                    findViewById(R.id.cl_call_phone2).setVisibility(View.GONE);
                                }
                            } else {
                                // Any code other than "200" hides all three rows, so no number can
                                // be dialed.
                                findViewById(R.id.cl_call_phone).setVisibility(View.GONE);
                                findViewById(R.id.cl_call_phone1).setVisibility(View.GONE);
                                findViewById(R.id.cl_call_phone2).setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure, row visibility stays as the layout defined it.
                        Log.e("onFailure", error);
                    }
                });
    }
}
