package com.example.tripggroup.base.loader;

import android.content.Context;
import android.content.Loader;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * Keeps the page's presenter across configuration changes; delivers it at once when started,
 * because BaseActivity.onStart attaches it right after.
 */
public class BasePresenterLoader<T extends BaseContract.BasePresenterInter> extends Loader<T> {

    private final PresenterFactory<T> factory;
    private T presenter;

    public BasePresenterLoader(Context context, PresenterFactory<T> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        // A kept presenter is handed back as it is, so the page gets the same instance after a
        // rotation.
        if (presenter != null) {
            deliverResult(presenter);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        // Each forced load replaces the kept presenter with a new one from the factory.
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        // After a reset, the next start creates a fresh presenter.
        presenter = null;
    }
}
