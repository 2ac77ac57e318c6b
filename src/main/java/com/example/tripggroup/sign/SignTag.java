/*
 * Holds the "_tag_" value that identifies the trip-confirmation request.
 */
package com.example.tripggroup.sign;

public class SignTag {
    //确认行程记录
    public final static String ConfirmTravelRecord = "trip_sign";

}
