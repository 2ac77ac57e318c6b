/*
 * Base fragment that inflates its layout once, builds its view and presenter through a
 * PresenterListener, and loads data when the fragment becomes visible to the user. setListener
 * must be called before onCreateView and the first visible hint, or the view and presenter stay
 * null. setUserVisibleHint calls initData while request_lock is true. When the fragment is hidden,
 * the presenter's setLock result decides whether its next showing loads again.
 */
package com.example.tripggroup.base.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.base.contract.BaseFragmentInter;

/**
 * MVP Fragment base类
 */
public abstract class BaseFragment<V extends BaseContract.BaseViewInter, T extends BaseContract.BasePresenterInter> extends Fragment implements BaseFragmentInter {

    protected V view;
    protected T presenter;
    protected Activity activity;
    /**
     * Set in onCreate and cleared after initView runs, so initView runs once per onCreate even
     * when the cached view is attached again.
     */
    private boolean viewCreated;

    private boolean request_lock = true;
    private View inflateView;
    private PresenterListener<V, T> listener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseFragment setListener(PresenterListener<V, T> listener) {
        this.listener = listener;
        return this;
    }

    /** 初始化presenter。 */
    @Override
    public void initData(Bundle savedInstanceState) {
        if(listener ==null)return;
        // Each call builds a new presenter from the listener and replaces any earlier one; a null
        // result only shows a toast.
        presenter = listener.initPresenter();
        if (presenter == null)
            Toast.makeText(activity, "presenter is null!", Toast.LENGTH_LONG).show();
    }

    /**碎片findViewById*/
    @Override
    public View findViewById(int id) {
        // Valid only after onCreateView has inflated the layout.
        return inflateView.findViewById(id);
    }

    /**
     * 提供presenter与view
     */
    public interface PresenterListener<V, T> {
        /**
         * 创建presenter
         */
        T initPresenter();
        /**
         * 创建view
         * @return
         */
        V initView();
    }

    /**
     * 首次加载绑定activity 以及参数传递
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity; onCreateView uses it to fix the orientation, and
        // initData uses it for its toast.
        this.activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 标记需要在onViewCreated中初始化视图
     * @param savedInstanceState 存取的信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!viewCreated){
            viewCreated = true;
        }
    }

    /**
     * 仅首次创建时加载布局
     * @param inflater、container等
     * @param container等
     * @param savedInstanceState 存取的信息
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so later onCreateView calls return the same view without
        // inflating again or asking the listener for a new view.
        if (inflateView == null) {
            // 固定竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if(listener !=null)
                view =  listener.initView();
            int resId = getCreateViewLayoutId();
            // A layout id of zero or less skips inflation.
            if (resId > 0) {
                inflateView = inflater.inflate(resId, container, false);
            }
            inflateView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming every touch keeps taps from reaching views beneath this fragment's
                    // root.
                    return true;
                }
            });
        }

        return inflateView;
    }

    /**
     * 布局已经创建。可以进行操作
     * @param view view
     * @param savedInstanceState 存取的信息
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //保证App回收再加进来的时候只执行一次
        if (viewCreated) {
            initView(view, savedInstanceState);
            viewCreated = false; // 防止重复调用
        }
    }

    /**
     * 实现初次探测到可见状态的时候
     * @param isVisibleToUser 是可见状态则为true
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//条件成立，代表是需要请求的
            // Passes the fragment arguments to initData as its saved state.
            if(request_lock)initData(getArguments());

        }else {
            //当页面的可见状态改变后，重新添加锁，防止下次出现问题
            if (presenter != null) {
                // Changes only when a presenter exists; with the default true from BasePresenter,
                // every showing reloads.
                request_lock = presenter.setLock();
            }
        }
    }

    /**
     * 为控件绑定监听。
     * @param view
     * @param savedInstanceState
     */
    protected abstract  void initView(View view, Bundle savedInstanceState);

    /**
     * @return 返回控件布局id
     */
    protected abstract int getCreateViewLayoutId();

}
