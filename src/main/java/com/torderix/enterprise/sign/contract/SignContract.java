/*
 * Interfaces connecting the signature screen, its presenter and the interactor that submits a
 * signed travel confirmation. The view forwards clicks together with its canvas, the presenter
 * validates and encodes the signature, and the interactor sends it and reports back.
 */
package com.torderix.enterprise.sign.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.torderix.enterprise.base.contract.BaseContract;

/**
 * 签字模块相关MVP接口
 */
public interface SignContract {

    /**
     * 签字业务接口
     * 用于支撑 SignPresenterInter 实现行程确认业务接口调用
     */
    public interface SignInteractorInter {

        //提交行程确认
        void confirmTravelRecord(Context mContext,byte[] signature,String userid, String travelid, BusinessContract.SignListener signListener);
    }


    /**
     * 签字界面 View 接口
     * 处理逻辑的 Presenter 通过该接口的实现类来操作签字界面
     */
    public interface SignViewInter extends BaseContract.BaseViewInter {

        void signSuccess();

        void finshed();

        void resumeCanvas();

    }


    /**
     * 签字界面的Presenter接口
     */
    public interface SignPresenterInter extends BaseContract.BasePresenterInter<SignViewInter> {


        void saveBitmap(ImageView iv_canvas,String userid,String travelid);


        /**
         * signature tells whether the pad counts as signed; baseBitmap may be null before the
         * first stroke.
         */
        void onClick(View view, Bitmap baseBitmap, ImageView iv_canvas, String userid, String travelid, boolean signature);


    }
}
