/*
 * Presenter for the signature screen. The OK click checks that a drawn bitmap exists and counts as
 * signed, puts it into the image view if needed, compresses it to PNG and hands the bytes to the
 * interactor while a progress dialog shows. The interactor calls back into this object, which maps
 * the response status to a dialog; confirming the success dialog calls signSuccess on the view,
 * and a timer may also close the screen. init must run first, as it sets the view and the
 * interactor.
 */
package com.torderix.enterprise.sign.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.view.ButtonsDialog;
import com.torderix.enterprise.sign.contract.BusinessContract;
import com.torderix.enterprise.sign.contract.SignContract;
import com.torderix.enterprise.sign.interactor.SignInteractorImpl;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 处理签字页面相关业务逻辑
 *
 */
public class SignPresenter extends BasePresenter<SignContract.SignViewInter> implements
        SignContract.SignPresenterInter,
        BusinessContract.SignListener,
        ButtonsDialog.SubmitListener{

    private SignContract.SignInteractorInter signInteractorInter;
    private SignContract.SignViewInter viewInter;



    @Override
    public void init(Intent intent) {
        super.init(intent);
        viewInter = getMvpView();
        signInteractorInter = new SignInteractorImpl();
    }


    @Override
    public void saveBitmap(ImageView iv_canvas,String userid,String travelid) {
         //获取待保存的Bitmap
        Bitmap bmp=((BitmapDrawable) iv_canvas.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        viewInter.showProgressDialog();
        signInteractorInter.confirmTravelRecord(viewInter.getInstance(),bytes,userid,travelid, this);
    }





    @Override
    public void onClick(View view, Bitmap baseBitmap, ImageView iv_canvas, String userid, String travelid, boolean signature) {
        switch (view.getId()){
            case R.id.bu_back:
                viewInter.showTwoButtonDialog("是否放弃行程确认",true,null);
                break;
            case R.id.bu_clear:
                viewInter.resumeCanvas();
                break;
            case R.id.bu_ok:
                // Before any stroke baseBitmap is null, and after a clear signature is false;
                // either case stops submission.
                if(baseBitmap==null||baseBitmap.isRecycled()||!signature){//判断是否有签字,以及画布是否为空或已释放
                    viewInter.showToast("请签字确认本次行程!");
                }else{
                    // The view may still hold a drawable of another type from the layout; putting
                    // the bitmap in keeps the cast in saveBitmap from failing.
                    if(!(iv_canvas.getDrawable() instanceof BitmapDrawable)){
                        iv_canvas.setImageBitmap(baseBitmap);
                    }
                    saveBitmap(iv_canvas,userid,travelid);
                }
                break;
        }
    }

    @Override
    public void TravelRecordLinsenter(final JSONObject info) {
        viewInter.dismissProgressDialog();
        // The status comes from the nested "Result" object: "200" is accepted, "400" is already
        // confirmed, and any other value is a failure.
        JSONObject obj = info.optJSONObject("Result");
        String statusCode = obj.optString("statusCode");
        switch (statusCode) {
            case "200":
                // Only the success dialog gets this presenter as its listener, so only that dialog
                // leads on to setSubmitListener and signSuccess.
                viewInter.showOneButtonDialog("申请单已确认，提交成功！", "确定", this);
                break;
            case "400":
                viewInter.showOneButtonDialog("该申请单已确认，请勿重复提交！", "确定", null);
                break;
            default:
                viewInter.showOneButtonDialog("确认失败，请重试！", "确定", null);
                break;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                String statusCode = info.optString("statusCode");
                if ("200".equals(statusCode)){
                    viewInter.finshed();
                }
            }
        };
        Timer timer = new Timer();
        // The task runs once, 3600 ms later, on the Timer's own thread, and closes the screen only
        // when the top-level "statusCode" of the response is "200".
        timer.schedule(task, 3600);
    }

    @Override
    public void TravelRecordFail(String msg) {
        viewInter.dismissProgressDialog();
        viewInter.showOneButtonDialog("确认失败，请重试！", "确定", null);
    }

    @Override
    public void setSubmitListener(String value) {
        viewInter.signSuccess();
    }

    @Override
    public boolean setLock() {
        return true;
    }
}
