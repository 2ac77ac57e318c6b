/*
 * Groups the graffiti screen's interfaces: the view actions a presenter can call, an empty
 * interactor, and a presenter typed to that view.
 */
package com.example.tripggroup.graffiti.contract;

import com.example.tripggroup.base.contract.BaseContract;

public interface GraffitiContract {
    interface GraffitiViewInter extends BaseContract.BaseViewInter {
        //隐藏引导
        void ivGuideBgShow();
        //关闭
        void finshed();
        //返回上一个圆点（即撤销）
        void goBack();
        //画笔
        void draw();
        //马赛克
        void mosaic();
        //保存
        void save();
    }

    interface GraffitiInteractorInter {

    }

    interface GraffitiPresenterInter extends BaseContract.BasePresenterInter<GraffitiContract.GraffitiViewInter> {

    }
}
