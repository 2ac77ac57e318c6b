/*
 * Request tag constants for the travel agreement and itinerary-member calls, each paired with its
 * version string.
 */
package com.example.tripggroup.travel;

public class TravelTag {

    //出差协议
    public static final String HTTP_TAG_INDEX_AGREEMENT = "index.agreement.get";
    public static final String HTTP_VERSION_INDEX_AGREEMENT = "1.0";

    //获取行程单成员
    public static final String HTTP_TAG_INTERMEDIATMEMBER = "k.GetIntermediateMember";
    public static final String HTTP_VERSION_INTERMEDIATMEMBER = "1.0";
}
