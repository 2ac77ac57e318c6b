package com.example.tripggroup;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: an activity started inside another (LocalActivityManager, as WelcomeActivity hosts its
 * guide pages) asks whether it is an SDK-sandbox activity with a context Robolectric leaves null.
 * No activity of this app is one.
 */
@Implements(SdkSandboxActivityAuthority.class)
public class NoSdkSandbox {

    /**
     * Answers false for every intent, so the sandbox check never touches the null context.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
