/*
 * Presenter for the page, relying wholly on BasePresenter's behaviour, typed to the page's view
 * interface.
 */
package com.example.tripggroup.vue.presenter;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.vue.contract.VueContract;

public class VuePresenter extends BasePresenter<VueContract.VueViewInter> implements VueContract.VuePresenterInter {
}
