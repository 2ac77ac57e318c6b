/*
 * Declares the roles of a second main screen: its presenter handles list item clicks and
 * cancellation, its view offers only a jump animation, and its interactor has no methods.
 */
package com.torderix.enterprise.mian.contract;

import android.view.View;
import android.widget.AdapterView;

import com.torderix.enterprise.base.contract.BaseContract;

public interface MainSecContract {
    interface MainSecViewInter extends BaseContract.BaseViewInter {

        void jumpAnim();

    }

    interface MainSecPresenterInter extends BaseContract.BasePresenterInter<MainSecViewInter> {

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void Cancle();
    }

    interface MainSecInteractorInter {

    }
}
