package com.example.tripggroup.speech.baiduasr.android.voicedemo.wakeup;

/**
 * 语音唤醒的结果
 */
public class WakeUpResult {
}
