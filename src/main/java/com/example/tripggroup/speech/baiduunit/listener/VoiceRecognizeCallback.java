/*
 * Single-method callback that passes one String to its implementer.
 */
package com.example.tripggroup.speech.baiduunit.listener;

public interface VoiceRecognizeCallback {

    void callback(String data);

}
