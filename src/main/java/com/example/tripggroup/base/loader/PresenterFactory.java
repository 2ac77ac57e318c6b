/*
 * Supplies a new presenter of a given type through create.
 */
package com.example.tripggroup.base.loader;

import com.example.tripggroup.base.contract.BaseContract;

public interface PresenterFactory<P extends BaseContract.BasePresenterInter> {

        P create();
}
