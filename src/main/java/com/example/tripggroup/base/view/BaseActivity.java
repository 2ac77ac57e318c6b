/*
 * Base page that implements the view contract and drives its presenter through the Android
 * lifecycle. onCreate builds the layout, starts a loader whose result becomes the presenter, runs
 * the subclass init, initData and initEvent hooks, and registers the page with AppManager. onStart
 * attaches the page to the presenter, and onResume calls presenter.init with the Intent while
 * request_lock is true. onDestroy stops the timer, closes dialogs, cancels HTTP work and detaches.
 * Dialog, toast and pull-to-refresh helpers route user actions back to overridable hooks or to the
 * presenter's paging methods.
 */
package com.example.tripggroup.base.view;

import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.example.tripggroup.base.app.AppManager;
import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.common.view.ButtonsDialog;
import com.example.tripggroup.common.view.CallDialog;
import com.example.tripggroup.common.view.CustomProgressDialog;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.RefreshListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Subclasses must still implement onCreateLoader, since only onLoadFinished and onLoaderReset of
 * the loader callbacks are defined here; the loader's data is the presenter.
 */
public abstract class BaseActivity<V extends BaseContract.BaseViewInter,
        T extends BaseContract.BasePresenterInter<V>> extends SuperActivity
        implements BaseContract.BaseViewInter, LoaderManager.LoaderCallbacks<T>{
    /**网络状态*/
    public boolean wifi,internet;
    /**
     * Id of the loader that produces the presenter.
     */
    private final int BASE_LOADER_ID = 1000;
    /**
     * Set only from onLoadFinished and cleared in onLoaderReset; onStart, onResume, onRestart and
     * onActivityResult dereference it directly, while onDestroy and onBackPressed check for null.
     */
    protected T presenter;
    private CustomProgressDialog progressDialog;
    private CallDialog callDialog;
    /**
     * Holds only the most recent one- or two-button dialog, which is the one dismissButtonDialog
     * acts on.
     */
    private ButtonsDialog dialog;

    /**锁，控制 onResume 中是否执行 presenter.init*/
    protected boolean request_lock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView(savedInstanceState);
        // Starts or reconnects the loader; its result arrives in onLoadFinished and becomes the
        // presenter.
        getLoaderManager().initLoader(BASE_LOADER_ID, null,BaseActivity.this);
        // Subclass hooks run in this fixed order: widgets, then data, then listeners.
        init();
        initData();
        initEvent();
        //将activity加入AppManager 进行管理
        AppManager.addActivity(this);
    }

    @Override
    public void initRefresh(PullToRefreshListView mRefreshListview, BaseAdapter sAdapter) {
        RefreshListview.initRefreshListview(mRefreshListview,sAdapter,new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down asks the presenter to reload the first page and pull-up to load the
                // next; both need presenter to be set.
                presenter.onRefreshImpl();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                presenter.onLoadImpl();
            }

        });
    }

    @Override
    public void initRefresh(RefreshLayout mRefreshListview, AbsListView mLv,
                            BaseAdapter sAdapter) {
        RefreshListview.initRefreshListview(mRefreshListview, mLv,sAdapter, new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same routing for the RefreshLayout variant, which also hands the layout on to
                // the presenter.
                presenter.onRefreshImpl(refreshLayout);
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.onLoadImpl(refreshLayout);
            }
        });
    }

    protected abstract void createView(Bundle savedInstanceState);
    /**
     * 初始化控件或绑定
     */
    protected abstract void init();
    /**
     * 初始化数据
     */
    protected abstract void initData();
    /**
     * 绑定监听
     */
    protected abstract void initEvent();

    @Override
    protected void onStart() {
        // After super.onStart the page attaches itself as V; the cast is unchecked, so the
        // subclass must implement V.
        super.onStart();
        //当有加载器后才可以关联数据。
        presenter.attach((V) this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // request_lock starts true, so the first resume always initialises; after a restart it
        // holds what presenter.setLock returned. Example: setLock returns false, the user comes
        // back from another page, and init is skipped.
        if(request_lock)presenter.init(getIntent());
    }

    /**
     * 页面再次显示时，由presenter决定是否重新加载。
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume, so the value set here decides the following init call.
        request_lock = presenter.setLock();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        /**
         * 当非第一个activity被需求复用的时候，先调用这里，
         * 然后再执行onREsume方法，最后会调用init方法
        */
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁时释放presenter
        if(presenter !=null){
            // The view must still be attached for dismissAllDialog and cancelHttpRequest, which
            // both call getMvpView, so disattach comes last.
            presenter.cancelTick();
            presenter.dismissAllDialog();
            presenter.cancelHttpRequest();
            presenter.disattach();
        }
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        presenter = data;
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
        presenter = null;
    }

    @Override
    public void onBackPressed() {
        // Cleanup runs after super.onBackPressed; the presenter stays attached here and is
        // detached in onDestroy.
        super.onBackPressed();
        if(presenter !=null) {
            presenter.cancelTick();
            presenter.dismissAllDialog();
            presenter.cancelHttpRequest();
        }
    }

    /**
     * 关闭
     */
    @Override
    public void onClose() {
    }
    /**
     * 确认
     */
    @Override
    public void onEnter() {
    }
    /**
     * 取消
     */
    @Override
    public void onCancel() {
    }
    /**
     * 左上角按钮
     */
    @Override
    public void onLeft(View v) {
    }
    /**
     * 右上角按钮
     */
    @Override
    public void onRight() {
    }

    /**
     * 展示正在加载框，并且设置是否可以取消
     */
    @Override
    public void showProgressDialog() {
        // Each call creates a new dialog and replaces the field, so dismissProgressDialog closes
        // only the latest one.
        progressDialog = new CustomProgressDialog(this);
        // The back key closes the dialog and finishes the page; cancelling the dialog also
        // finishes it.
        progressDialog.setOnKeyListener(onKeyListener);
        progressDialog.setOnCancelListener(onCancelListener);
        progressDialog.show();
    }
    /**
     * 隐藏正在加载框
     */
    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes repeated dismiss calls, such as from the timeout and
            // onDestroy, do nothing.
            progressDialog = null;
        }
    }
    /**
     * 获取上下文
     */
    @Override
    public Context getInstance() {
        return this;
    }

    /**
     * 返回键关闭加载框并结束页面
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the key-down of back acts, so the key-up of the same press does nothing more;
            // returning false leaves the event unconsumed.
            if(keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissProgressDialog();
                finish();
            }
            return false;
        }
    };


    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
            Thread.interrupted();
        }
    };

    /**
     * 展示打电话对话框
     */
    @Override
    public void showMakeCallDialog(ButtonsDialog.SubmitListener listener) {
        // Not cancelable, so the dialog closes only through its buttons; a null listener falls
        // back to the default submitListener.
        callDialog = new CallDialog();
        callDialog.setCancelable(false);
        if (listener != null) {
            callDialog.setSubmitListener(listener);
        } else
            callDialog.setSubmitListener(submitListener);
        callDialog.show(getFragmentManager(), null);
    }

    /**
     * 校验传入的提示文字以及按钮上的文字，并将结果回调.一个按钮。
     */
    @Override
    public void showOneButtonDialog(String content, String buttonText, ButtonsDialog.SubmitListener listener) {
        // Example: showOneButtonDialog("text", "", null) shows a 取消 button and dispatches clicks
        // through submitListener.
        if (buttonText==null||buttonText.equals(""))
            dialog = new ButtonsDialog(content, "取消");
        else
            dialog = new ButtonsDialog(content, buttonText);

        dialog.setCancelable(false);
        if (listener != null) {
            dialog.setSubmitListener(listener);
        } else
            dialog.setSubmitListener(submitListener);

        dialog.show(getFragmentManager(), null);
    }
    /**
     * 校验传入的提示文字以及左右按钮上的文字，并将结果回调
     * @param content 提示文字
     * @param rights 按钮展示类型
     * @param listener 点击事件
     */
    @Override
    public void showTwoButtonDialog(String content, boolean rights, ButtonsDialog.SubmitListener listener) {
        // Button labels are fixed to 取消 and 确定; rights is passed to ButtonsDialog unchanged.
        dialog = new ButtonsDialog(content, "取消", "确定",rights);
        dialog.setCancelable(false);
        if (listener != null) {
            dialog.setSubmitListener(listener);
        } else
            dialog.setSubmitListener(submitListener);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * 隐藏按钮对话框。
     */
    @Override
    public void dismissButtonDialog() {
        // Checks isShowing so that a dialog already closed is not dismissed again.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Maps the actions close, enter and cancel to onClose, onEnter and onCancel, which are empty
     * here for subclasses to override; any other action is ignored.
     */
    private ButtonsDialog.SubmitListener submitListener = new ButtonsDialog.SubmitListener() {
        @Override
        public void setSubmitListener(String action) {
            //默认按钮事件分发
            switch (action) {
                case "close":
                    onClose();
                    break;
                case "enter":
                    onEnter();
                    break;
                case "cancel":
                    onCancel();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 消息提示
     */
    @Override
    public void showToast(String content) {
        // Null or empty text shows nothing.
        if (content != null && !content.equals("")) {
            Toast toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    /**
     * 新的样式的对话框
     * @param content
     */
    public void showOneButton(String content){
        // The single 确定 button dismisses the dialog whatever action string it reports.
        OnButtonDialog onButtonDialog = new OnButtonDialog(this, content, "确定");
        onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String action) {
                onButtonDialog.dismiss();
            }
        });
        onButtonDialog.show(getFragmentManager(),null);
    }

    /**
     * 将页面返回结果交给presenter处理
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the presenter, which must already be set.
        presenter.onPresenterResult(requestCode, resultCode, data);
    }

    /**
     * 获取网络是否可用的方法
     * @return
     */
    public boolean getInternet(){
        ConnectivityManager connectivityManager = ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE));
        // Also stores the per-type results in wifi and internet. Example: Wi-Fi connecting and no
        // mobile network gives wifi true, internet false and a return of true. Unlike the
        // presenter's check, this counts networks that are still connecting.
        wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        internet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        return wifi || internet;
    }

    /**
     * Empty here; subclasses override it to choose how pages are opened.
     */
    @Override
    public void custormStartActivity(Intent intent) {

    }
}
