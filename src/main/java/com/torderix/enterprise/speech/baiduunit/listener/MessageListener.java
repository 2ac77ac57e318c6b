/*
 * Logs the synthesis and playback events reported by the Baidu TTS client, adding the utterance id
 * to each line. Start and finish callbacks go through sendMessage(String) and errors through
 * sendErrorMessage. Both end in sendMessage(String, boolean), which chooses between Log.e and
 * Log.i. The data-arrival and progress callbacks are left empty, so nothing is logged for them.
 */
package com.torderix.enterprise.speech.baiduunit.listener;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.torderix.enterprise.speech.baiduunit.utils.MainHandlerConstant;

public class MessageListener implements SpeechSynthesizerListener, MainHandlerConstant {

    private static final String TAG = "MessageListener";

    /**
     * 合成开始
     * 参数： utteranceId
     */
    @Override
    public void onSynthesizeStart(String utteranceId) {
        sendMessage("准备开始合成,序列号:" + utteranceId);
    }

    /**
     * The audio bytes and progress values are dropped here; only the start, finish and error
     * events produce output.
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
    }

    /**
     * 合成结束
     * 参数： utteranceId
     */
    @Override
    public void onSynthesizeFinish(String utteranceId) {
        sendMessage("合成结束回调, 序列号:" + utteranceId);
    }

    /**
     * 播放开始
     * 参数： utteranceId
     */
    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始回调, 序列号:" + utteranceId);
    }


    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        sendMessage("播放结束回调, 序列号:" + utteranceId);

    }

    /**
     * 错误回调
     * 参数： utteranceId
     * 错误码： SpeechError
     */
    @Override
    public void onError(String utteranceId, SpeechError error) {
        sendErrorMessage("错误发生：" + error.description + "，错误编码："
                + error.code + "，序列号:" + utteranceId);

    }


    /**
     * Passes true so that sendMessage(String, boolean) logs the message at error level with Log.e.
     */
    private void sendErrorMessage(String message) {
        sendMessage(message, true);
    }

    private void sendMessage(String message) {
        sendMessage(message, false);
    }

    /**
     * Declared protected so a subclass can override it; both private helpers end here, so one
     * override redirects every message this listener produces.
     */
    protected void sendMessage(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }


}
