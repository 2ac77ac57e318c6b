/*
 * Declares only two private static fields, a user name and a Context, and no methods.
 */
package com.example.tripggroup.mian.interactor;

import android.content.Context;

public class DiscountCoupon {
    private static String user_name;
    private static Context this_context;
}
