package com.example.tripggroup.common.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.tripggroup.graffiti.view.GraffitiActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the drawing screen on the image the web page posted (a sticky Base64 string).
 */
public class ImageEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String base64 = EventBus.getDefault().removeStickyEvent(String.class);
        if (base64 != null) {
            Intent intent = new Intent(this, GraffitiActivity.class);
            intent.putExtra("base64Str", base64);
            startActivity(intent);
        }
        finish();
    }
}
