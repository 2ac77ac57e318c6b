/*
 * Car-hire version of the plane page. It swaps the event posted for returning home after payment,
 * and it listens for its own refresh event instead of the plane one while reusing the parent's
 * refresh logic.
 */
package com.example.tripggroup.vue.view;

import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用车 H5 页面: 与国内机票同一容器, 只换支付后回首页和刷新页面的事件
 */
public class VueRouteViewCarActivity extends VueRouteViewPlaneActivity {

    @Override
    protected InitSwitchEvent toForwardHomeEvent() {
        return new InitSwitchEvent.carToForwardHome();
    }

    // 不随国内机票刷新(不加 @Subscribe, 父类的订阅调到这里)
    @Override
    public void refreshPlanePage(InitSwitchEvent.refreshPlanePage page) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshCarPage(InitSwitchEvent.refreshCarPage page) {
        super.refreshPlanePage(null);
    }
}
