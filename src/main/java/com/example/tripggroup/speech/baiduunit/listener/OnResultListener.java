/*
 * Generic callback pair for an asynchronous request: onResult receives a value of type T, onError
 * a UnitError.
 */
package com.example.tripggroup.speech.baiduunit.listener;

import com.example.tripggroup.speech.baiduunit.exception.UnitError;

public interface OnResultListener<T> {

    /**
     * 正常结果返回
     */
    void onResult(T result);

    /**
     * 请求返回异常信息
     */
    void onError(UnitError error);

}
