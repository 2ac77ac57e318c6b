/*
 * Holds the request tag and version string for the agreement HTTP call.
 */
package com.torderix.enterprise.travel;

public class TravelTag {
    //http tag
    public final static String HTTP_TAG_INDEX_AGREEMENT = "index.agreement.get";
    public final static String HTTP_VERSION_INDEX_AGREEMENT = "1.0";
}
