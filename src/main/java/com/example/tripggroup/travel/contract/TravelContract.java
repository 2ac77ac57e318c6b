/*
 * Groups the view, presenter and interactor interfaces for four screens: order, control, mine and
 * service protocol. Each presenter is typed to its own view through
 * BaseContract.BasePresenterInter. Interactor methods take a Context and a listener and return
 * nothing, so results come back later through the listener. The control and mine presenter methods
 * take the same arguments as the matching interactor methods, minus the Context and listener.
 */
package com.example.tripggroup.travel.contract;

import android.content.Context;

import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.login.contract.LoginBusinessContract;

public interface TravelContract {

    interface OrderViewInter extends BaseContract.BaseViewInter {
        void jumpAnim();
    }

    interface OrderPresenterInter extends BaseContract.BasePresenterInter<OrderViewInter> {
        void Cancle();
        void OnClick(int resId);
    }

    interface OrderInteractorInter {
    }

    interface ControlViewInter extends BaseContract.BaseViewInter {
        void jumpAnim();

        /**
         * num is the count as text, as passed to onApproveRedSuccess; the fail variants receive an
         * empty string or the error text.
         */
        void updateApproveRedSuccessDrawable(String num);
        void updateApproveRedFailDrawable(String num);

        void updateEmployeeRedSuccessDrawable(String num);
        void updateEmployeeRedFailDrawable(String num);

    }

    interface ControlPresenterInter extends BaseContract.BasePresenterInter<ControlViewInter> {
        void OnClick(int resId);
        void getApproveRed(String approveUserName,String compayID);
        void getEmployeeRed(String clientID);
    }

    interface ControlInteractorInter {
        /**
         * ControlInteractorImpl answers through ControlListener and calls onApproveRedSuccess only
         * when the returned num is above zero.
         */
        void getApproveRed(Context context,String approveUserName,String compayID,ControlBusinessContract.ControlListener listener);
        void getEmployeeRed(Context context,String clientID,ControlBusinessContract.ControlListener listener);
        /**
         * Placed on the control interactor, yet its results go to MineListener with the caller's
         * clientType echoed back.
         */
        void getAccountMoney(Context context,String clientID,String clientType,ControlBusinessContract.MineListener listener);
    }

    interface MineViewInter extends BaseContract.BaseViewInter {
        void jumpAnim();
        
        /**
         * balance arrives as text, and clientType repeats the value the request was made with, so
         * both account kinds share these two methods.
         */
        void updateAccountMonneySuccessDrawable(String balance,String clientType);
        void updateAccountMonneyFaildDrawable(String balance,String clientType);

    }

    interface MinePresenterInter extends BaseContract.BasePresenterInter<MineViewInter> {
        void OnClick(int resId);
        void getAccountMoney(String clientID,String clientType);
    }

    interface MineInteractorInter {
    }


    //协议
    interface ServiceProtocolViewInter extends BaseContract.BaseViewInter {
        void jumpAnim();
    }

    interface ServiceProtocolPresenterInter extends BaseContract.BasePresenterInter<ServiceProtocolViewInter> {
        void serviceProtocol(Context context, String type);

    }

    interface ServiceProtocolInteractorInter {
        /**
         * Reuses the login module's ServiceProtocolListener: ServiceProtocolInteractorImpl hands
         * the raw JSON to onGetDataSuccess or the error text to onGetDataFail.
         */
        void serviceProtocol(Context context, String type, LoginBusinessContract.ServiceProtocolListener listener);

    }
}
