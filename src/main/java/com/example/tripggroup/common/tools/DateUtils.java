package com.example.tripggroup.common.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date in the formats the screens cut up.
 */
public class DateUtils {

    /** yyyy-MM-dd */
    public static String getCurrentDate2() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** MM月dd日 (the day is at 3..5) */
    public static String getCurrentDate3() {
        // MM and dd are zero-padded, so the day always sits at the same place.
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
    }

    /** yyyy年MM月 + dd + 星期X + English weekday (cut at 8, 10 and 13) */
    public static String getCurrentDate6() {
        Date now = new Date();
        // The Chinese locale gives 星期X, and the English weekday is appended. Zero padding keeps
        // the cut points 8, 10 and 13 fixed.
        return new SimpleDateFormat("yyyy年MM月ddEEEE", Locale.CHINA).format(now)
                + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now);
    }

    /** The English name of this month. */
    public static String getCurrentMonth() {
        return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(new Date());
    }
}
