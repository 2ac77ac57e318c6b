/*
 * Integer code constants that any implementing class can use by their bare names.
 */
package com.example.tripggroup.speech.baiduunit.utils;

public interface MainHandlerConstant {
    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    int INIT_SUCCESS = 2;
}
