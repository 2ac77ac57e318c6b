/*
 * Sends a place chosen on the position tuning screen to subscribers of the default EventBus, then
 * closes that screen.
 */
package com.torderix.enterprise.signcard.presenter;

import android.app.Activity;
import android.content.Intent;

import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.event.SignCardEvent;

import org.greenrobot.eventbus.EventBus;

public class PositionTuningPresenter extends BasePresenter<SignCardContract.PositionTuningViewInter> implements SignCardContract.PositionTuningPresenterInter {
    private SignCardContract.PositionTuningViewInter view;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        this.view = getMvpView();
    }

    @Override
    public void onClickListItem(Activity activity, SignCardEvent event, final String name, final String address, final double lat, final double lon) {
        // The event is posted before finish, so subscribers get the name, address and coordinates
        // even though the activity closes right after.
        EventBus.getDefault().post(new SignCardEvent.
                sendPositionName(name, address, lat, lon));
        activity.finish();
    }
}
