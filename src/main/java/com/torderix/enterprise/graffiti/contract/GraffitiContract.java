/*
 * Declares the presenter, view and interactor roles for the drawing screen; only the view side
 * adds methods, listing the actions a presenter can trigger.
 */
package com.torderix.enterprise.graffiti.contract;

import com.torderix.enterprise.base.contract.BaseContract;

public interface GraffitiContract {
    interface GraffitiPresenterInter extends BaseContract.BasePresenterInter<GraffitiViewInter> {

    }

    interface GraffitiViewInter extends BaseContract.BaseViewInter {

        void goBack();

        void draw();

        void mosaic();

        void ivGuideBgShow();

        void finshed();

        void save();
    }

    interface GraffitiInteractorInter {

    }
}
