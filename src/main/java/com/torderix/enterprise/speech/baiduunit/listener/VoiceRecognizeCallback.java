/*
 * Single-method callback that receives one result string.
 */
package com.torderix.enterprise.speech.baiduunit.listener;

public interface VoiceRecognizeCallback {
    void callback(String result);
}
