/*
 * Converts a Gregorian date with ICU's ChineseCalendar and names the lunar year by its stem-branch
 * pair and animal, and the month and day in Chinese.
 */
package com.example.tripggroup.common.tools;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day: year name (干支), zodiac animal and month/day.
 */
public class ChineseLunar {

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int cycleYear;
    private final int month;
    private final int day;
    private final boolean leap;

    public ChineseLunar(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar(calendar.getTime());
        // YEAR counts 1 to 60 within the sixty-year cycle, so subtracting 1 gives an index 0 to 59
        // for the tables above.
        cycleYear = chinese.get(ChineseCalendar.YEAR) - 1;
        // MONTH is zero-based, matching MONTHS, where index 0 is 正.
        month = chinese.get(ChineseCalendar.MONTH);
        day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    public String cyclical() {
        // Example: cycle year 1 gives index 0, GAN[0] and ZHI[0], 甲子; index 12 gives 丙子.
        return GAN[cycleYear % 10] + ZHI[cycleYear % 12];
    }

    public String animalsYear() {
        return ANIMALS[cycleYear % 12];
    }

    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        // Tens prefix plus unit digit: 1 gives 初一, 15 gives 十五, 21 gives 廿一; 10 and 20 are
        // special-cased above because this formula would give 十十 and 廿十.
        return DAY_TENS[day / 10] + DIGITS[(day - 1) % 10];
    }

    @Override
    public String toString() {
        return (leap ? "闰" : "") + MONTHS[month] + "月" + dayName(day);
    }
}
