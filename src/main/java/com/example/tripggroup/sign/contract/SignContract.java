/*
 * Defines the view, presenter and interactor roles for confirming a trip by signature. The view
 * passes button taps and the drawn bitmap to the presenter. The presenter encodes the signature
 * and calls the interactor. The view then receives finish, success and canvas-reset calls.
 */
package com.example.tripggroup.sign.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.tripggroup.base.contract.BaseContract;

public interface SignContract {

    interface SignPresenterInter extends BaseContract.BasePresenterInter<SignViewInter> {

        //上传签名图片以确认行程
        void saveBitmap(ImageView signature, String travelPersonalReason, String travelRecord);

        /**
         * written tells whether the user actually drew on the canvas; submission requires it.
         */
        void onClick(View view, Bitmap bitmap, ImageView signImageView, String travelPersonalReason, String travelRecord, boolean written);

    }

    interface SignViewInter extends BaseContract.BaseViewInter {

        void finshed();

        void cofirmSuccess();

        void signSuccess();

        void resumeCanvas();

    }

    interface SignInteractorInter {
        /**
         * The result is delivered through signListener instead of being returned.
         */
        void confirmTravelRecord(Context context, byte[] st, String send_user_code, String travelRecord, BusinessContract.SignListener signListener,String travelList);

    }

}
