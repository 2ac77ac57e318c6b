/*
 * Defines the contract for unbinding a third-party account and checking whether one is bound. The
 * presenter mirrors the interactor's two requests without the listener argument. The interactor
 * reports through UnBindAccountListener and ThirdIsBindListener, and the view gets only
 * unBindSuccess or unBindFail.
 */
package com.example.tripggroup.login.contract;

import android.content.Context;

import com.example.tripggroup.base.contract.BaseContract;

public interface UnbindContract {
    interface unBindViewInter extends BaseContract.BaseViewInter{
        void unBindSuccess();
        /**
         * Takes no error message, unlike the listener's UnbindLoginFail.
         */
        void unBindFail();
    }

    interface UnbindInteractorInter {
        void requestUnBindAccount(Context context,String userCode,String account,LoginBusinessContract.UnBindAccountListener unBindAccountListener);
        void requestThirdIsBind(Context context,String account,String logintype,String accountname,LoginBusinessContract.ThirdIsBindListener thirdIsBindListener);
    }

    interface unBindPresenterInter extends BaseContract.BasePresenterInter<unBindViewInter>{
        void requestUnBindAccount(Context context,String userCode,String account);
        void requestThirdIsBind(Context context,String account,String logintype,String accountname);
    }

}
