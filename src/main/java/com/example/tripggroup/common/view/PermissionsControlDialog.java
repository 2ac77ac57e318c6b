/*
 * Dialog that tells the user a product module is not enabled and lets them tap the service phone
 * number to open the dialer. onActivityCreated restores the product name if needed and calls
 * initView, which picks the message by product name and app type and puts a clickable span over
 * the number. Tapping the span checks CALL_PHONE through checkReadPermission: if it is already
 * granted the dialer opens at once, otherwise onRequestPermissionsResult opens it when the grant
 * arrives. Both paths dismiss the dialog after starting the dialer. The single button reports
 * "canel" to the listener.
 */
package com.example.tripggroup.common.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.vue.ConfigTag;

public class PermissionsControlDialog extends HMApprovalDetailMainDialogAbsDialog {

    private TextView canel;
    private TextView text;
    private String leftTxt;
    private Context content;
    private String mProductName;

    public PermissionsControlDialog(){}

    /**
     * productName must be non-null by the time initView runs, since initView calls equals on it.
     */
    public PermissionsControlDialog(Context content , String leftTxt , String productName){
        this.content = content ;
        this.leftTxt = leftTxt ;
        this.mProductName = productName ;
    }

    /**
     * Takes OnButtonDialog's listener type. It must be set before the button is tapped, as the
     * click handler does not check for null.
     */
    public void setOneSubmitListener(OnButtonDialog.OneSubmitListener oneSubmitListener) {
        this.oneSubmitListener = oneSubmitListener;
    }

    private OnButtonDialog.OneSubmitListener oneSubmitListener;

    public interface OneSubmitListener{
        public void setSubmitListener(String txt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);
        View mContentView = inflater.inflate(R.layout.dialog_one_button, container, false);
        return mContentView;
    }

    /**
     * Template shared by all instances: %@ is replaced with the product name and ## with the
     * service number. initView rewrites this static field, so later calls find no ## left and that
     * replace changes nothing.
     */
    public static String APPROVALWIPEMSG = "贵公司尚未开通%@模块，如需开通，可通过首页客服中心或拨打##进行咨询。";

    //判断权限是否存在
    public boolean checkReadPermission(String permission, int code) {
        // Returns true only when the permission is already granted. Otherwise it starts a request
        // under the given code and returns false, and the answer arrives later in
        // onRequestPermissionsResult.
        boolean result = false;
        if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED){//已有权限
            result = true;
        } else {//申请权限
            requestPermissions(new String[]{permission}, code);
        }

        return result;
    }

    //6.0以上需要动态获取权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {// 1 代表 打电话
            // An empty permissions array is also treated as granted, and the short-circuit keeps
            // grantResults[0] from being read in that case.
            if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意权限申请
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-0000-000");
                intent.setData(data);
                startActivity(intent);
                dismiss();
            }
        }
    }

    class MyClickableSpan extends ClickableSpan{
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // true代表有下划线
            ds.setUnderlineText(true);
        }
        @Override
        public void onClick(@NonNull View widget) {
            // android 6.0以后的机制
            // 先判断权限是否存在
            if(checkReadPermission(Manifest.permission.CALL_PHONE,1)){// 已有权限
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-0000-000");
                intent.setData(data);
                startActivity(intent);
                dismiss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The name saved in onSaveInstanceState is read back only when no constructor supplied
        // one, for example after recreation through the no-argument constructor.
        if (savedInstanceState != null && mProductName == null) {
            mProductName = savedInstanceState.getString("productName");
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("productName", mProductName);
    }

    private void initView() {

        canel = getView().findViewById(R.id.canel);
        text = getView().findViewById(R.id.text);

        canel.setText(leftTxt);

        APPROVALWIPEMSG = APPROVALWIPEMSG.replace("##", "400-0000-000");


        SpannableString spannableStringBuilder = new SpannableString(APPROVALWIPEMSG);

        MyClickableSpan click3 = new MyClickableSpan();

        // LinkMovementMethod routes taps on the text to the span's onClick; without it the span
        // would only be drawn.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        spannableStringBuilder.setSpan(click3, 28, 40, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        text.setHighlightColor(Color.parseColor("#36969696"));

        String msg = "";
        // msg stays empty when the template has no %@.
        if(spannableStringBuilder.toString().indexOf("%@") != -1){
            msg = spannableStringBuilder.toString().replace("%@" , mProductName);
        }

        // This product name replaces the template with a fixed upgrade notice that also contains
        // the number.
        if(mProductName.equals("在线签约版")){
            msg = "尊敬的会员您好，您当前版本为在线签约版，请联系客服升级为差旅战略版，如需升级，可通过首页客服中心或拨打400-0000-000进行咨询";
        }

        // With app type 10 the text is plain, with no clickable number: one message for the
        // approval product and another for everything else.
        if (ConfigTag.mAppType == 10){
            if (mProductName.equals("差旅审批")){
                text.setText("对不起，您无审批权限");
            }else{
                text.setText("该功能正在开发中，敬请期待");
            }
        }else{
            SpannableString spanMsg = new SpannableString(msg);
            // Finds the number in whichever message was chosen. If it is absent, for example when
            // msg is empty, the text is shown without a span.
            int start = msg.indexOf("400-0000-000");
            if (start != -1) {
                spanMsg.setSpan(click3, start, start + "400-0000-000".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            text.setText(spanMsg);
        }

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneSubmitListener.setSubmitListener("canel");
            }
        });
    }
}
