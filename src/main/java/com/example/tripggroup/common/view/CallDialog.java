/*
 * A one-button dialog fragment that shows a message from MainTag with a clickable, underlined
 * span. Tapping the span opens the phone dialer for a fixed number once CALL_PHONE is granted, and
 * the button just closes the dialog. If the permission is missing, checkReadPermission requests it
 * with code 1, and onRequestPermissionsResult finishes the dial for that code.
 */
package com.example.tripggroup.common.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.mian.MainTag;

public class CallDialog extends CustomDialogFragment {
    private TextView text, canel;
    private View view;
    /**
     * Always the one-button layout; no layout is taken from constructor arguments.
     */
    private int layoutID = R.layout.layout_dialog_one_button;
    private ButtonsDialog.SubmitListener submitListener;

    public void setSubmitListener(ButtonsDialog.SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public CallDialog() {
    }

    public CallDialog(String title, String leftTxt) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view = inflater.inflate(layoutID, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        canel = view.findViewById(R.id.canel);
        text = view.findViewById(R.id.text);
        SpannableString spannableString = new SpannableString(MainTag.APPROVALWIPEMSG2);
        //只让一部分文字高亮，并且点击拨打电话
        MyClickableSpan myClickableSpan = new MyClickableSpan();
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // Characters at indices 28 to 39 of the message become clickable. The message must be at
        // least 40 characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(myClickableSpan, 28, 40, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The color painted behind the span while it is pressed.
        text.setHighlightColor(Color.parseColor("#36969696"));
        text.setText(spannableString);
        canel.setText("确定");
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    class MyClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline is set; color and the other paint properties keep the TextView's
            // values.
            ds.setUnderlineText(true);//设置下划线
        }

        @Override
        public void onClick(View widget) {
            // When the permission is not yet granted, this call only starts the request, and the
            // dial happens later in onRequestPermissionsResult.
            if (checkReadPermission(Manifest.permission.CALL_PHONE, 1)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-0000-000");
                intent.setData(data);
                startActivity(intent);
                dismiss();
            }
        }
    }

    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = false;
        // Returns true only if the permission is already granted. Otherwise it requests the
        // permission from this fragment and returns false, so the result arrives in
        // onRequestPermissionsResult with the same code.
        if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
        return flag;
    }

    /**
     * @param permsRequestCode 这个可以随便写，不过检查的时候要保证跟请求权限的时候用的一致
     * @param permissions      请求的权限数组
     * @param grantResults     请求用户授予的权限结果数组
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions,
                                           int[] grantResults) {
        switch (permsRequestCode) {
            case 1:
                // Only the first result is checked because a single permission is requested, and
                // an empty permissions array is treated as granted. The dialog is dismissed
                // whether or not the dial starts.
                if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + "400-0000-000");
                    intent.setData(data);
                    startActivity(intent);
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface SubmitListener {
        void setSubmitListener(String txt);
    }

}
