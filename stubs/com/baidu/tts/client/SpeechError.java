// Stands in for Baidu TTS's SpeechError: an error code and its description.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
