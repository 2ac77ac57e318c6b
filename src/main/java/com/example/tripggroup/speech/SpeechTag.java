package com.example.tripggroup.speech;

/**
 * 当前对话的 UNIT 技能; 每次解析机器人回复时改写
 */
public class SpeechTag {
    /**
     * Public, static and not final, so every caller sees the latest assignment.
     */
    public static String CREATETRAVEL = "newcreattravel";
}
