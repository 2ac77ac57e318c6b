/*
 * A DateFormat that picks a shorter pattern the closer the date is to now and wraps the result in
 * the given String.format pattern.
 */
package com.example.tripggroup.common.tools;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Refresh header time: "HH:mm" today, "M-d HH:mm" this year, else "yyyy-M-d HH:mm",
 * put into the given pattern ("更新于 %s").
 */
public class DynamicTimeFormat extends DateFormat {

    private final String mFormat;

    public DynamicTimeFormat(String format) {
        this.mFormat = format;
        // Fills DateFormat's own calendar and numberFormat fields so base-class methods that read
        // them do not meet null.
        this.calendar = new GregorianCalendar();
        this.numberFormat = java.text.NumberFormat.getInstance();
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // The year is compared first, because day of year alone would also match the same day in
        // another year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-M-d HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "M-d HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // Example: with "更新于 %s" and a date earlier today at 09:05, this appends "更新于 09:05"; the
        // FieldPosition is not used.
        return toAppendTo.append(String.format(mFormat, new SimpleDateFormat(pattern, Locale.CHINA).format(date)));
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return null;
    }
}
