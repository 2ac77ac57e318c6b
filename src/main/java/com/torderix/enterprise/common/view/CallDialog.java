/*
 * One-button fragment dialog showing a fixed message in which a range of characters is a tappable
 * link that opens the phone dialer. Tapping the link checks the CALL_PHONE permission: if it is
 * held, the dialog dials and dismisses at once; if not, it requests the permission from the host
 * activity and leaves dialing and dismissing to onRequestPermissionsResult with request code 1.
 * The confirm button only dismisses.
 */
package com.torderix.enterprise.common.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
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
import com.torderix.enterprise.mian.MainTag;

public class CallDialog extends CustomDialogFragment {

    private TextView canel, text;
    private View view;
    private int layoutID = R.layout.layout_dialog_one_button;

    private ButtonsDialog.SubmitListener submitListener;

    public CallDialog() {
    }

    @SuppressLint("ValidFragment")
    public CallDialog(String title, String leftTxt) {
    }


    /**
     * 这个是需要数据提交，在Fragment就在onActivityCreated中初始化
     */
    public void setSubmitListener(ButtonsDialog.SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * 加载对话框布局，背景设为透明
     *
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls the superclass first so the base class sets up the dialog window before its
        // background is made transparent.
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view = inflater.inflate(layoutID, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /***
     * 初始化界面
     */
    private void initView() {
        canel = (TextView) view.findViewById(R.id.canel);
        text = (TextView) view.findViewById(R.id.text);
        // setSpan needs the message to be at least 40 characters long, or it throws; characters 28
        // through 39 become the link, and INCLUSIVE_EXCLUSIVE makes text inserted at index 28 join
        // the span.
        SpannableString spannableString = new SpannableString(MainTag.APPROVALWIPEMSG2);
        MyClickableSpan myClickableSpan = new MyClickableSpan();
        // Without LinkMovementMethod the span would still draw, but taps on it would never reach
        // onClick.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(myClickableSpan, 28, 40
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setHighlightColor(Color.parseColor("#36969696"));
        text.setText(spannableString);
        canel.setText("确定");

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        int permissionState = ContextCompat.checkSelfPermission(this.getContext(),
                permission);

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CallDialog.this.getActivity(),
                    new String[]{permission},
                    requestCode);
            flag = false;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // With an empty permissions array the short-circuit skips grantResults and dials
            // anyway; otherwise it dials only if the first result was granted. The dialog is
            // dismissed for request code 1 whether or not it dialed.
            if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-0000-000");
                dialIntent.setData(data);
                startActivity(dialIntent);
            }
            this.dismiss();
        }
    }

    // -------------------------提交回调接口--------------------------------

    public interface SubmitListener {
        /**
         * 监听对象的逻辑响应
         */
        void setSubmitListener(String result);
    }

    class MyClickableSpan extends ClickableSpan {

        public MyClickableSpan() {
            super();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the underline but skips the superclass, so the link is not recolored with the
            // default link color.
            ds.setUnderlineText(true);//显示下划线
        }

        @SuppressLint("MissingPermission")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onClick(View widget) {
            // Request code 1 ties this request to the matching branch in
            // onRequestPermissionsResult.
            boolean permissionState = checkReadPermission(Manifest.permission.CALL_PHONE,
                    1);
            if (permissionState) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-0000-000");
                dialIntent.setData(data);
                startActivity(dialIntent);
                dismiss();
            }
        }
    }
}
