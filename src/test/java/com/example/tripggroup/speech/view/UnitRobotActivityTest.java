/*
 * Drives the speech assistant screen end to end: a bridge message from a web page opens it with a
 * user id. Typed, recognised and tapped answers then move through the conversation, and the
 * collected form returns to that page as a JavaScript call. The helpers lay out the message list
 * and read the text views of the bubble at adapter position 0, which they treat as the newest.
 * reply ties each answer to the next question by waiting for the adapter count to grow. A second
 * test points the API at a port where nothing listens and expects the error toast and no reply
 * bubble.
 */
package com.example.tripggroup.speech.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.speech.baiduasr.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.example.tripggroup.speech.chatkit.message.MessageInput;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.torderix.enterprise.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitRobotActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only by openFromPage; every helper below reads it, so a test must open the screen
     * first.
     */
    private UnitRobotActivity robot;

    /** The views of the newest bubble (the bottom of the list) holding text. */
    private List<TextView> newest() {
        RecyclerView list = robot.findViewById(R.id.messagesList);
        // Forces a measure and layout pass at a fixed 1080×4000 px, so the view holder for
        // position 0 is bound before it is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<TextView> views = new ArrayList<>();
        // Pre-order walk: index 0 is the bubble's first TextView, its message text, and later
        // indexes are the option views, as tapOption assumes.
        collect(list.findViewHolderForAdapterPosition(0).itemView, views);
        return views;
    }

    private static void collect(View v, List<TextView> views) {
        if (v instanceof TextView) views.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), views);
    }

    /** Waits for the reply to the message just sent (which is the newest bubble until the reply comes). */
    private String reply(String sent) throws Exception {
        // Precondition: the sent text must already be the newest bubble, so the reply read below
        // can't be an older bubble.
        assertEquals(sent, newest().get(0).getText().toString());
        int count = robot.messagesAdapter.getItemCount();
        // The count is captured before waiting, so any bubble added after the send, here the
        // reply, ends the wait.
        JobSupport.idleUntil(() -> robot.messagesAdapter.getItemCount() > count);
        return newest().get(0).getText().toString();
    }

    private void tapOption(int index) {
        // Offset by one because view 0 is the message text; tapOption(0) taps the first option.
        newest().get(1 + index).performClick();
    }

    private void openFromPage(VueRouteViewActivity page) throws Exception {
        // Drains activities already queued, such as those started at login, so the next one read
        // is the one the bridge call starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // The body is itself a JSON string nested inside the outer JSON, which is why its quotes
        // are escaped twice.
        page.VueInteraction("{\"type\":\"openSpeak\",\"body\":\"{\\\"userid\\\":\\\"zhangsan\\\"}\"}");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("zhangsan", open.getStringExtra("userid"));
        robot = Robolectric.buildActivity(UnitRobotActivity.class, open).setup().get();
        // The screen is ready once the greeting bubble is the only item.
        JobSupport.idleUntil(() -> robot.messagesAdapter.getItemCount() == 1);
    }

    @Test
    public void typedSpokenAndTappedAnswersFillTheTripFormForThePage() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        // The page is kept so that, after the assistant closes, its web view shows what was sent
        // back.
        VueRouteViewActivity page = Robolectric.buildActivity(VueRouteViewActivity.class,
                new Intent(app, VueRouteViewActivity.class).putExtra("startUrl", "http://localhost/h5/apply")).setup().get();
        openFromPage(page);
        assertEquals("您好，我来帮您填写出差申请。请问您从哪个城市出发？", newest().get(0).getText().toString());

        MessageInput input = robot.findViewById(R.id.input);
        input.getInputEditText().setText("从北京到上海");
        // Child 2 of the input is the send button; this index depends on the input's child order.
        input.getChildAt(2).performClick(); // send
        assertEquals("请问哪天出发？", reply("从北京到上海"));
        // The first option's text is kept because it is echoed as the sent message and later
        // expected as the form's end_date.
        String today = newest().get(1).getText().toString();
        tapOption(0);
        assertEquals("请问哪天返回？", reply(today));

        // spoken: the recogniser's dialog hands back what was heard
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Registering a service under the RecognitionService interface lets the platform find a
        // recogniser; the voice button is tapped only after this and the RECORD_AUDIO grant.
        ComponentName recogniser = new ComponentName("com.example.speech", "Recogniser");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recogniser);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recogniser, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        input.getChildAt(0).performClick(); // voice
        // The voice button starts the recogniser dialog for a result, and that same intent is used
        // to build the dialog.
        Intent listen = shadowOf(robot).getNextStartedActivityForResult().intent;
        Activity dialog = Robolectric.buildActivity(BaiduASRDigitalDialog.class, listen).setup().get();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("当天返回", "当天反悔")));
        // Fires the results on the most recently created recogniser, the dialog's; the test
        // expects the first of the two candidates to be sent.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertTrue(dialog.isFinishing());
        // Delivers the dialog's result to the assistant by hand, using the code and intent the
        // dialog set.
        shadowOf(robot).receiveResult(listen, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("请问出差事由是什么？", reply("当天返回"));

        tapOption(0);
        // Tapping an option on the last question ends the conversation, and the screen finishes
        // after sending the form.
        JobSupport.idleUntil(robot::isFinishing);
        String form = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview)).getView()).getLastLoadedUrl();
        // The form arrives as a JSON literal quoted inside getSpeakFn(...); its fields come from
        // the typed, tapped and spoken answers.
        assertTrue(form, form.startsWith("javascript:getSpeakFn('{") && form.contains("\"start_city\":\"北京\"")
                && form.contains("\"end_date\":\"" + today + "\"") && form.contains("\"reason\":\"客户拜访\""));
    }

    @Test
    public void failedRequestShowsTheErrorAnswer() throws Exception {
        JobSupport.logIn("zhangsan", "Abc12345");
        openFromPage(Robolectric.buildActivity(VueRouteViewActivity.class,
                new Intent(app, VueRouteViewActivity.class).putExtra("startUrl", "http://localhost/h5/apply")).setup().get());
        String server = URLConfig.apiServer;
        // The server URL is static and shared, so it is restored in finally for later tests.
        URLConfig.apiServer = "http://localhost:1/PAAS"; // nothing answers there
        try {
            MessageInput input = robot.findViewById(R.id.input);
            input.getInputEditText().setText("去广州");
            input.getChildAt(2).performClick();
            JobSupport.idleUntil(() -> "出错了，请联系客服进行反馈！".equals(ShadowToast.getTextOfLatestToast()));
            // Two items, the greeting and the sent message, since the failed request adds no reply
            // bubble.
            assertEquals(2, robot.messagesAdapter.getItemCount());
        } finally {
            URLConfig.apiServer = server;
        }
    }
}
