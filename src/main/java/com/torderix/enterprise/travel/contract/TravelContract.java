/*
 * Groups the MVP interfaces for four travel screens: service protocol, control, mine and order.
 * Each screen has a view interface with jumpAnim, a presenter bound to that view through
 * BasePresenterInter, and an interactor. Only the service protocol interactor declares a method,
 * and it reports back through a LoginBusinessContract listener.
 */
package com.torderix.enterprise.travel.contract;

import android.content.Context;

import com.torderix.enterprise.base.contract.BaseContract;
import com.torderix.enterprise.login.contract.LoginBusinessContract;

public interface TravelContract {

    interface ServiceProtocolViewInter extends BaseContract.BaseViewInter{
        void jumpAnim();
    }

    interface ServiceProtocolPresenterInter extends BaseContract.BasePresenterInter<ServiceProtocolViewInter>{
        void serviceProtocol(Context context, String serviceTitle);
    }

    interface ServiceProtocolInteractorInter {
        void serviceProtocol(Context context, String serviceTitle, LoginBusinessContract.ServiceProtocolListener listener);
    }

    interface ControlViewInter extends BaseContract.BaseViewInter{
        void jumpAnim();
    }

    interface ControlPresenterInter extends BaseContract.BasePresenterInter<ControlViewInter>{
        /**
         * Takes the id of the tapped view; ControlPresenter switches on R.id values.
         */
        void OnClick(int viewID);
    }

    /**
     * Control, mine and order interactors declare no methods.
     */
    interface ControlInteractorInter {

    }

    interface MineViewInter extends BaseContract.BaseViewInter{
        void jumpAnim();
    }

    interface MinePresenterInter extends BaseContract.BasePresenterInter<MineViewInter>{
        void OnClick(int viewID);
    }

    interface MineInteractorInter {

    }

    interface OrderViewInter extends BaseContract.BaseViewInter{
        void jumpAnim();
    }

    interface OrderPresenterInter extends BaseContract.BasePresenterInter<OrderViewInter>{
        void OnClick(int viewID);
        void Cancle();
    }

    interface OrderInteractorInter {

    }
}
