/*
 * Activity that builds a small layout in code and starts the platform speech recognizer in Chinese
 * free-form mode as soon as it is created. Recognizer callbacks move the tip text from listening
 * to recognizing. onResults hands back the candidate list and closes the dialog, while onError and
 * the cancel button close it with no data. The recognizer is released in onDestroy.
 */
package com.example.tripggroup.speech.baiduasr.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 语音识别对话框: 识别出的候选文本以 "results" 返回(RESULT_OK), 取消或识别失败返回 RESULT_CANCELED.
 * 识别用系统的 SpeechRecognizer 代替百度识别 SDK.
 */
public class BaiduASRDigitalDialog extends Activity implements RecognitionListener {

    private TextView tipText;
    private SpeechRecognizer recognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        tipText = new TextView(this);
        tipText.setText("请说话");
        Button cancelButton = new Button(this);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default RESULT_CANCELED.
                finish();
            }
        });
        root.addView(tipText);
        root.addView(cancelButton);
        setContentView(root);

        // With no recognition service, the dialog stays open showing only the message and the
        // cancel button. recognizer stays null, which onDestroy checks for.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            tipText.setText("语音识别不可用");
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        // Listening starts at once, and results come back to this activity through the listener
        // set above.
        recognizer.startListening(intent);
    }

    @Override
    protected void onDestroy() {
        // Null when recognition was unavailable in onCreate.
        if (recognizer != null) {
            recognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A missing or empty candidate list keeps the dialog open with a retry tip instead of
        // returning a result.
        if (results == null || results.isEmpty()) {
            tipText.setText("没有听清, 请重试");
            return;
        }
        Intent data = new Intent();
        // The whole candidate list goes back under the results key, in the order the recognizer
        // gave it.
        data.putStringArrayListExtra("results", results);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onError(int error) {
        tipText.setText("识别失败, 请重试");
        // Every error code ends the dialog as cancelled, the same result as the cancel button
        // gives.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
        tipText.setText("正在听...");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        tipText.setText("正在识别...");
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
