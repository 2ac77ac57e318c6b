package com.example.tripggroup.speech.baiduunit.exception;

/**
 * UNIT 对话请求或回复解析的错误
 */
public class UnitError extends Exception {
}
