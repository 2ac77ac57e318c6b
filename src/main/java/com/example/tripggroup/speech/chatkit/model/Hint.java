package com.example.tripggroup.speech.chatkit.model;

/**
 * 机器人推荐列表中的一条
 */
public class Hint {
}
