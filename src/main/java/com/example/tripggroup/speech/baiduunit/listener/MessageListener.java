/*
 * Logs the speech synthesizer's lifecycle events, such as synthesis start and finish, playback
 * start and finish, and errors, under the tag "MessageListener", with each event's utterance id in
 * the message. Each reported event goes through the private helpers to sendMessage(String,
 * boolean), which picks the log level. The audio-data and progress callbacks do nothing.
 */
package com.example.tripggroup.speech.baiduunit.listener;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.example.tripggroup.speech.baiduunit.utils.MainHandlerConstant;

public class MessageListener implements SpeechSynthesizerListener, MainHandlerConstant {

    private static final String TAG = "MessageListener";

    public void onSynthesizeStart(String utteranceId) {
        sendMessage("准备开始合成,序列号:" + utteranceId);
    }

    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
    }

    public void onSynthesizeFinish(String utteranceId) {
        sendMessage("合成结束回调, 序列号:" + utteranceId);

    }

    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始回调, 序列号:" + utteranceId);
    }

    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    public void onSpeechFinish(String utteranceId) {
        sendMessage("播放结束回调, 序列号:" + utteranceId);
    }

    /**
     * Builds one message from the SpeechError's description and code plus the utterance id, and
     * sends it down the error path.
     */
    public void onError(String utteranceId, SpeechError error) {
        sendErrorMessage("错误发生：" + error.description + "，错误编码："
                + error.code + "，序列号:" + utteranceId);
    }

    private void sendErrorMessage(String message) {
        sendMessage(message, true);
    }

    private void sendMessage(String message) {
        sendMessage(message, false);
    }

    /**
     * Errors are logged with Log.e and everything else with Log.i. Being protected, it is the one
     * method a subclass can override to send these messages somewhere other than the log.
     */
    protected void sendMessage(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }

    /**
     * This overload also receives the engine type, and like the three-argument version it ignores
     * the audio bytes.
     */
    @Override
	public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {
	}

}
