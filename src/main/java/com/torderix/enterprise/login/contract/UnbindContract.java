/*
 * Declares the contract for checking and removing a third-party account binding. Presenter methods
 * take a Context and two strings, the interactor methods of the same names add a
 * LoginBusinessContract listener, and the view learns only success or failure, with no data.
 */
package com.torderix.enterprise.login.contract;

import android.content.Context;

import com.torderix.enterprise.base.contract.BaseContract;

public interface UnbindContract {
    interface unBindViewInter extends BaseContract.BaseViewInter{
        void unBindSuccess();

        void unBindFail();
    }

    //interface -- presenter
    interface unBindPresenterInter extends BaseContract.BasePresenterInter<UnbindContract.unBindViewInter>{
        void requestThirdIsBind(Context context, String OutSystem, String ThirdValidCode);
        void requestUnBindAccount(Context context, String OutSystem, String ThirdValidCode);
    }

   interface UnbindInteractorInter{
       void requestThirdIsBind(Context context, String OutSystem, String ThirdValidCode, LoginBusinessContract.ThirdIsBindListener listener);
       void requestUnBindAccount(Context context, String OutSystem, String ThirdValidCode, LoginBusinessContract.UnBindAccountListener listener);
   }
}
