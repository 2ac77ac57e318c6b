/*
 * Train and coach version of the plane page. It gives its own return-home event for after payment,
 * and it refreshes only on the train refresh event, which calls the parent's plane refresh logic
 * directly.
 */
package com.example.tripggroup.vue.view;

import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 火车票/汽车票 H5 页面: 与国内机票同一容器, 只换支付后回首页和刷新页面的事件
 */
public class VueRouteViewTrainActivity extends VueRouteViewPlaneActivity {

    @Override
    protected InitSwitchEvent toForwardHomeEvent() {
        return new InitSwitchEvent.trainToForwardHome();
    }

    // 不随国内机票刷新(不加 @Subscribe, 父类的订阅调到这里)
    @Override
    public void refreshPlanePage(InitSwitchEvent.refreshPlanePage page) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshTrainPage(InitSwitchEvent.refreshTrainPage page) {
        super.refreshPlanePage(null);
    }
}
