package com.example.tripggroup.common.tools;

import android.content.Context;

import com.example.tripggroup.common.view.CustomProgressDialog;

/**
 * Shared helpers: the loading dialog and the ID card number check.
 */
public class HMPublicMethod {

    /**
     * Weights for the first 17 digits, in order; the weighted sum mod 11 picks the expected last
     * character from ID_CHECKS.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static CustomProgressDialog getProgressDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /** An 18-digit resident ID card number with a valid check digit, or a 15-digit old one. */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        // Upper-casing lets a lowercase 'x' check character match 'X'.
        id = id.trim().toUpperCase();
        // A 15-digit number carries no check digit, so only its shape is checked.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // For example, a sum with remainder 2 requires 'X' as the 18th character, and remainder 0
        // requires '1'.
        return ID_CHECKS[sum % 11] == id.charAt(17);
    }
}
