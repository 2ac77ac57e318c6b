/*
 * Tells the user that a named module is not enabled and lets them tap part of the message to open
 * the phone dialer. initView picks one of two message templates by ConfigTag.mAppType, puts the
 * product name in place of "%@", and makes a fixed character range an underlined clickable span. A
 * tap goes through checkReadPermission: if CALL_PHONE is already held the dialer opens at once.
 * Otherwise the system prompt appears and onRequestPermissionsResult opens the dialer under
 * request code 1. The product name survives recreation through the saved instance state, and the
 * single button reports "canel" to the listener.
 */
package com.torderix.enterprise.common.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.vue.ConfigTag;

public class PermissionsControlDialog extends HMApprovalDetailMainDialogAbsDialog {
    private TextView canel;
    private TextView text;
    private OnButtonDialog.OneSubmitListener oneSubmitListener;
    private Context content;
    private String leftTxt;
    private String mProductName;
    /**
     * Both templates carry the "%@" placeholder that initView replaces, and the span offsets in
     * initView count characters of these strings.
     */
    public static String APPROVALWIPEMSG = "贵公司尚未开通%@模块，如需开通，可通过首页客服中心或拨打400-000-0000进行咨询。";
    public static String tgAPPROVALWIPEMSG ="贵公司尚未开通%@模块，如需开通，可通过首页客服中心或拨打400-0000-111进行咨询。";

    public PermissionsControlDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PermissionsControlDialog(Context content, String lefTxt,String productName) {
        this.content = content;
        this.leftTxt = lefTxt;
        this.mProductName = productName;

    }


    public void setOneSubmitListener(OnButtonDialog.OneSubmitListener oneSubmitListener) {
        this.oneSubmitListener = oneSubmitListener;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_one_button, container, false);
    }

    // 判断是否有权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when the permission is already held. Otherwise it starts the system
        // request and returns false, so the caller stops and the answer arrives later in
        // onRequestPermissionsResult with the same requestCode.
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            requestPermissions(new String[]{permission}, requestCode);
        } else {
            flag = true;
        }
        return flag;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the one MyClickableSpan passes, so this branch finishes the dial that the tap
        // could not start.
        if (requestCode == 1) {
            // Goes on when the result arrays are empty or the first permission was granted; a
            // denial leaves the dialog open.
            if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 拨打电话逻辑
                Intent intent = new Intent(Intent.ACTION_DIAL);

                // The dial number is chosen by mAppType; for a value outside both branches nothing
                // is started and the dialog stays.
                if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2) {
                    intent.setData(Uri.parse("tel:400-0000-111"));
                    startActivity(intent);
                    dismiss();
                } else if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6) {
                    intent.setData(Uri.parse("tel:400-000-0000"));
                    startActivity(intent);
                    dismiss();
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the bundle only when the constructor gave no name, as after the framework rebuilt
        // the fragment with the no-argument constructor.
        if (mProductName == null && savedInstanceState != null) {
            mProductName = savedInstanceState.getString("productName");
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onActivityCreated reads back.
        outState.putString("productName", mProductName);
    }

    private void initView() {
        canel = (TextView) getView().findViewById(R.id.canel);
        text = (TextView) getView().findViewById(R.id.text);
        canel.setText(leftTxt);
        SpannableString ss = null;
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2) {
            ss = new SpannableString(tgAPPROVALWIPEMSG);
        } else if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6) {
            ss = new SpannableString(APPROVALWIPEMSG);
        }


        MyClickableSpan clickableSpan = new MyClickableSpan();
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // This span sits on the raw template, which is never displayed; the text actually shown
        // gets its own span below.
        ss.setSpan(clickableSpan, 28, 40, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setHighlightColor(Color.parseColor("#36969696"));
        CharSequence string = "";
        // Text is built only when the template holds the placeholder; otherwise string stays empty
        // and the message view is blank.
        if (ss.toString().indexOf("%@") != -1) {
            String replaced = ss.toString().replace("%@", mProductName);
            // The placeholder starts at offset 7, before the span, so swapping the two-character
            // "%@" moves the span by shift. A four-character product name gives shift 2, and the
            // span becomes 30 to 42.
            int shift = replaced.length() - ss.length();
            SpannableString shown = new SpannableString(replaced);
            shown.setSpan(clickableSpan, 28 + shift, 40 + shift, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            string = shown;
        }

        text.setText(string);
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneSubmitListener.setSubmitListener("canel");
            }
        });
    }

    /**
     * An inner class, so onClick can call the dialog's checkReadPermission, startActivity and
     * dismiss.
     */
    class MyClickableSpan extends ClickableSpan {

        //代表点击文字时的行为，通过携带的View文件参数来跳转。
        @Override
        @SuppressLint("MissingPermission")
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onClick(View widget) {
            // A false result means the permission request has just been started, and the dial is
            // left to onRequestPermissionsResult.
            if (checkReadPermission(Manifest.permission.CALL_PHONE, 1)) {

            Intent intent = new Intent(Intent.ACTION_DIAL);
            if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2) {
                intent.setData(Uri.parse("tel:400-0000-111"));
                startActivity(intent);
                dismiss();
            } else if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 5 || ConfigTag.mAppType == 6) {
                intent.setData(Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                dismiss();
            }
            }
        }

        //重写父类的updateDrawState，以改变其显示。
        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns on the underline only and does not call super, so the default link color is
            // not applied to the span.
            ds.setUnderlineText(true);

        }
    }

    public interface OneSubmitListener{
        public void setSubmitListener(String txtclick);
    }

}
