package com.example.tripggroup.common.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.tripggroup.graffiti.view.GraffitiActivity;
import com.example.tripggroup.vue.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Opens the drawing screen on the image the web page posted (a sticky Base64 string) and hands
 * the drawn picture back to the web pages as a String event.
 */
public class ImageEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taking the sticky event also removes it, so a later open does not reuse the old image.
        String base64 = EventBus.getDefault().removeStickyEvent(String.class);
        if (base64 != null) {
            Intent intent = new Intent(this, GraffitiActivity.class);
            intent.putExtra("base64Str", base64);
            // Registered only when the drawing screen is opened.
            EventBus.getDefault().register(this);
            startActivityForResult(intent, 0);
        } else {
            finish();
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Re-posts the message text as a plain String event for the web pages.
        EventBus.getDefault().post(event.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes once the drawing screen returns, whatever its result.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
