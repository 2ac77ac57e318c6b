/*
 * Turns clicks on the drawing screen into view actions. init keeps the view that the base
 * presenter returns, and onClick maps each known button id to exactly one view method and ignores
 * any other id. init must run before any click arrives, because the stored view is set only there.
 */
package com.torderix.enterprise.graffiti.presenter;

import android.content.Intent;
import android.view.View;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.graffiti.contract.GraffitiContract;

public class GraffitiPresenter extends BasePresenter<GraffitiContract.GraffitiViewInter> implements
        GraffitiContract.GraffitiPresenterInter {

    private GraffitiContract.GraffitiViewInter viewInter;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        // Stored once here; if getMvpView returned null at this point, every later click would
        // throw.
        viewInter = getMvpView();

    }

    @Override
    public boolean setLock() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each id belongs to a control in the editing layout; the activity routes all of its
        // clicks to this method.
        switch (v.getId()) {
            case R.id.iv_image_modify_close:
                viewInter.finshed();
                break;
            case R.id.btn_snap_shot_layout_back://返回
                viewInter.goBack();
                break;
            case R.id.btn_snap_shot_layout_paintbrush://画笔。
                viewInter.draw();
                break;
            case R.id.btn_snap_shot_layout_mosaic://马赛克。
                viewInter.mosaic();
                break;
            case R.id.rl_finish_save://完成和保存。
                viewInter.save();
                break;
            case R.id.iv_image_edit_guide:
                viewInter.ivGuideBgShow();
                break;
            default:
                break;
        }
    }
}
