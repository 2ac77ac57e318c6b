/*
 * Generic two-branch callback: onResult receives a value of type T, and onError receives a
 * UnitError.
 */
package com.torderix.enterprise.speech.baiduunit.listener;

import com.torderix.enterprise.speech.baiduunit.exception.UnitError;

public interface OnResultListener<T> {
    /**
     * 成功返回监听
     * */
    void onResult(T result);

    /**
     * 错误监听
     * */
    void onError(UnitError unitError);
}
