/*
 * Callbacks through which ControlInteractorImpl reports member and approval counts and an account
 * balance, each as a success method and a failure method.
 */
package com.example.tripggroup.travel.contract;

public interface ControlBusinessContract {

    interface ControlListener{
        void onApproveRedSuccess(String num);
        void onApproveRedFaild(String error);

        void onEmployeeRedSuccess(String num);
        void onEmployeeRedFaild(String error);

    }

    interface MineListener{
        void onAccountMoneySuccess(String balance,String clientType);
        void onAccountMoneyFaild(String balance,String clientType);
    }
}
