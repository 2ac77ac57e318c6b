package com.torderix.enterprise.sign;

/**
 * 标识
 *
 **/
public class SignTag {

    //确认行程记录
    public static final String ConfirmTravelRecord = "ConfirmTravelRecord";
}
