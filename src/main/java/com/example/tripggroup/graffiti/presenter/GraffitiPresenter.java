/*
 * Turns clicks on the graffiti screen into calls on its view. init caches the view from the base
 * presenter, and onClick maps each known widget id to exactly one view action. init must run
 * before onClick, because the cached view is only set there.
 */
package com.example.tripggroup.graffiti.presenter;

import android.content.Intent;
import android.view.View;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.graffiti.contract.GraffitiContract;

public class GraffitiPresenter extends BasePresenter<GraffitiContract.GraffitiViewInter> implements GraffitiContract.GraffitiPresenterInter {
    private GraffitiContract.GraffitiViewInter viewInter;

    @Override
    public void init(Intent repIntent) {
        super.init(repIntent);
        // Cached once here so that each click uses the same view reference.
        viewInter = getMvpView();
    }

    @Override
    public boolean setLock() {

        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base handler has already run by this point; ids not listed fall to default and are
        // ignored.
        switch (view.getId()) {
            //点击引导，隐藏引导
            case R.id.iv_image_edit_guide:
                viewInter.ivGuideBgShow();
                break;
            //点击关闭，点击X
            case R.id.iv_image_modify_close:
                viewInter.finshed();

                break;
            //返回上一点（即撤销）
            case R.id.btn_snap_shot_layout_back:
                viewInter.goBack();
                break;
            //切换画笔模式
            case R.id.btn_snap_shot_layout_paintbrush:
                viewInter.draw();
                break;
            //切换马赛克模式
            case R.id.btn_snap_shot_layout_mosaic:
                viewInter.mosaic();

                break;
            //完成：保存并返回
            case R.id.rl_finish_save:
                viewInter.save();
                break;
            default:
                break;
        }
    }


}
