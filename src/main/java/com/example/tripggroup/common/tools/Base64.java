package com.example.tripggroup.common.tools;

/**
 * Base64 (standard alphabet, no line breaks).
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, and the padding stays.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
