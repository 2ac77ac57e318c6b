/*
 * Runs the signature confirmation screen. onClick handles the three buttons, saveBitmap encodes
 * the signature as PNG and starts the interactor request, and the two listener callbacks close the
 * progress dialog and show the outcome. init must run first because it fetches the view and
 * creates the interactor. The new-confirmation dialog gets this presenter as its SubmitListener,
 * so confirming that dialog reaches the view's signSuccess.
 */
package com.example.tripggroup.sign.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.view.ButtonsDialog;
import com.example.tripggroup.sign.contract.BusinessContract;
import com.example.tripggroup.sign.contract.SignContract;
import com.example.tripggroup.sign.interactor.SignInteractorImpl;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SignPresenter extends BasePresenter<SignContract.SignViewInter> implements SignContract.SignPresenterInter, BusinessContract.SignListener, ButtonsDialog.SubmitListener {

    private SignContract.SignViewInter viewInter;
    private SignContract.SignInteractorInter signInteractorInter;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        viewInter = getMvpView();
        signInteractorInter = new SignInteractorImpl();
    }

    /**
     * 将签名图片压缩为PNG并提交行程确认
     */
    @Override
    public void saveBitmap(ImageView signImageView, String travelRecord, String travelPersonalReason) {
        // The cast assumes the image view holds a BitmapDrawable; any other drawable type throws
        // ClassCastException. The bitmap uploaded is the image view's own, not the bitmap that
        // onClick checks.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) signImageView.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] st = baos.toByteArray();
        // The progress dialog opens before the request, and each callback closes it.
        viewInter.showProgressDialog();
        // travelRecord fills the user-id slot and travelPersonalReason fills both the travel-id
        // slot and the travel-list slot. This presenter receives the result.
        signInteractorInter.confirmTravelRecord(viewInter.getInstance(), st, travelRecord, travelPersonalReason, this, travelPersonalReason);
    }

    @Override
    public void onClick(View view, Bitmap bitmap, ImageView signImageView, String travelRecord, String travelPersonalReason, boolean written) {
        switch (view.getId()) {
            case R.id.bu_ok:
                // Submission needs a non-null, unrecycled bitmap and written set to true;
                // otherwise a toast asks for a signature and the method returns.
                if (bitmap != null && !bitmap.isRecycled() && written) saveBitmap(signImageView, travelRecord, travelPersonalReason);
                else {
                    viewInter.showToast("请签字确认本次行程!");
                    return;
                }
                break;
            case R.id.bu_clear:
                viewInter.resumeCanvas();
                break;
            case R.id.bu_back:
                // The two-button dialog has a null listener, so nothing here reacts to its
                // buttons.
                viewInter.showTwoButtonDialog("是否放弃行程确认", true, null);
        }
    }

    @Override
    public void TravelRecordLinsenter(JSONObject response) {
        viewInter.dismissProgressDialog();
        // The status is read from the nested "Result" object. If that object is missing, a failure
        // dialog appears and the early return skips the timer.
        JSONObject jsonObject = response.optJSONObject("Result");
        if (jsonObject == null) {
            viewInter.showOneButtonDialog("确认失败，请重试！", "确定", null);
            return;
        }
        // "200" means newly confirmed and "400" means already confirmed, and both mark success on
        // the view. Only "200" passes this presenter to the dialog, so only its button leads to
        // signSuccess.
        switch (jsonObject.optString("statusCode")) {
            case "200"://申请单已确认
                viewInter.cofirmSuccess();
                viewInter.showOneButtonDialog("申请单已确认，提交成功！", "确定", this);
                break;
            case "400"://该申请单已确认
                viewInter.cofirmSuccess();
                viewInter.showOneButtonDialog("该申请单已确认，请勿重复提交！", "确定", null);
                break;
            default:
                viewInter.showOneButtonDialog("确认失败，请重试！", "确定", null);
        }
        // After 3,600 ms, on the Timer's own thread, the view is finished only if the top-level
        // statusCode, not the nested one, is "200".
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
              if("200".equals(response.optString("statusCode"))) viewInter.finshed();
            }
        }, 3600);
    }

    @Override
    public void TravelRecordFail(String error) {
        viewInter.dismissProgressDialog();
        viewInter.showOneButtonDialog("确认失败，请重试！", "确定", null);
    }

    @Override
    public void setSubmitListener(String val) {
        // Reached when the button of the "200" success dialog is tapped.
        viewInter.signSuccess();
    }

    @Override
    public boolean setLock() {
        return true;
    }
}
