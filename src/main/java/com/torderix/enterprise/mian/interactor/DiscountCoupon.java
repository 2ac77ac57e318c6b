/*
 * Holds two static fields, a context and a user name, and no methods.
 */
package com.torderix.enterprise.mian.interactor;

import android.content.Context;

public class DiscountCoupon {
    private static Context this_context;//上下文
    private static String user_name;
}
