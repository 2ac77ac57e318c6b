/*
 * Provides default presenter behaviour: empty hooks for init, results, paging and clicks, plus
 * concrete view binding, a loading-timeout timer, dialog dismissal, HTTP cancellation and a
 * network check. The attached view is the shared state: attach sets it, disattach clears it, and
 * each method that calls getMvpView needs it set first. beginTick schedules a one-second task that
 * closes the loading dialog after 20 ticks. Once cancelTick or that timeout has nulled the timer,
 * later beginTick calls do nothing.
 */
package com.example.tripggroup.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.common.http.HttpTools;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BasePresenter<T extends BaseContract.BaseViewInter> implements BaseContract.BasePresenterInter<T> {

    private T view;
    private final long TIME_MILES = 1000;

    /**
     * Thrown by checkViewAttach when no view is bound.
     */
    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("请求数据前请先调用 attach(T view) 方法与view建立连接");
        }
    }

    @Override
    public void init(Intent intent) {

    }

    @Override
    public void init(Bundle intent) {

    }

    @Override
    public void onPresenterResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void attach(T view) {
        this.view = view;
    }

    @Override
    public void disattach() {
        this.view = null;
    }

    public boolean isAttachView() {
        return view != null;
    }

    public T getMvpView() {
        return view;
    }

    public void checkViewAttach() {
        if (!isAttachView()) throw new MvpViewNotAttachedException();
    }

    private Timer timer = new Timer();
    /** 每秒计数一次，超时后关闭加载框并停止计时 */
    private TimerTask task = new TimerTask() {
        private int time_miles = 0;
        @Override
        public void run() {
            // With a 1000 ms period and the first run at 0 ms, the counter reaches 20 on the 21st
            // run, about 20 seconds after beginTick.
            if (time_miles == TIMEOUT_MILES) {
                getMvpView().dismissProgressDialog();
                timer.cancel();
                timer = null;
            }
            time_miles++;
        }
    };
    /**
     * 超时秒数，到时关闭加载框
     */
    private final long TIMEOUT_MILES = 20;
    @Override
    public void beginTick() {
        // The timer is null after cancelTick or the timeout, which makes this call a no-op from
        // then on.
        if (timer != null) {
            timer.schedule(task, 0, TIME_MILES);
        }
    }

    @Override
    public void cancelTick() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 关闭所有dialog
     */
    @Override
    public void dismissAllDialog(){
        // Needs an attached view; BaseActivity calls this before disattach.
        getMvpView().dismissProgressDialog();
        getMvpView().dismissButtonDialog();
    }


    @Override
    public void onRefreshImpl() {

    }

    @Override
    public void onRefreshImpl(RefreshLayout refreshLayout) {}

    @Override
    public void onLoadImpl() {

    }

    @Override
    public void onLoadImpl(RefreshLayout refreshLayout) {

    }


    @Override
    public void onClick(View view) {

    }

    /**取消联网请求*/
    @Override
    public void cancelHttpRequest(){
        // Requests are cancelled by the view's Context, which is passed to HttpTools.cancel.
        if(getMvpView().getInstance()!= null)
            HttpTools.cancel(getMvpView().getInstance());
    }


    @Override
    public boolean getInternet() {
        // Needs an attached view for its Context; a missing ConnectivityManager or no active
        // network gives false.
        ConnectivityManager cm = (ConnectivityManager) getMvpView().getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null) return false;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 锁,控制fragment在onResume只加载一次
     * @return
     */
    @Override
    public boolean setLock() {
        // Returning true lets BaseActivity re-run init on each resume after a restart, and
        // BaseFragment re-run initData each time it becomes visible; a subclass returning false
        // loads once.
        return true;
    }
}
