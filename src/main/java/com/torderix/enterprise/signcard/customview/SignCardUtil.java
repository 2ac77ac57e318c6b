/*
 * Static helpers for the attendance screens. They scale a picked photo to the screen before
 * decoding it, write a bitmap as JPEG to external storage, convert bitmaps to and from Base64
 * text, and format dates and today's date label. No state is kept, and the helpers work
 * independently of one another except that StrToDate calls DateToStr.
 */
package com.torderix.enterprise.signcard.customview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Environment;
import android.util.Base64;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SignCardUtil {

    /**
     * 压缩用户选择相册中的图片
     *
     * @param mWindowManager 窗管理
     * @param srcPath        数据path
     * @return bitmap 位图
     */
    @SuppressWarnings("deprecation")
    public static Bitmap compressImage(WindowManager mWindowManager, String srcPath) {
        int i = 0;
        Bitmap bitmap = null;
        // The deprecated size getters only give starting values; getSize below replaces both.
        int hei = mWindowManager.getDefaultDisplay().getHeight();
        int wid = mWindowManager.getDefaultDisplay().getWidth();
        Point pointBottom = new Point();
        mWindowManager.getDefaultDisplay().getSize(pointBottom);

        //校验屏幕可用边界
        hei = pointBottom.y;
        wid = pointBottom.x;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight without
        // allocating pixels, so the sample size can be chosen before the real decode.
        opts.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(srcPath);
        bitmap = BitmapFactory.decodeFile(srcPath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;

        if (h > hei || w > wid) {
            // Integer ratios set the sample size: a 3000-pixel-tall image on a 1080x1920 screen
            // gives max(3000/1920, 3000/1080) = max(1, 2) = 2, halving each side. When only the
            // width is too large, both ratios can be 0, and BitmapFactory treats that value like
            // 1.
            i = (int) Math.max(h / hei, h / wid);
        } else {
            i = 1;
        }
        opts.inSampleSize = i;
        // Clearing the flag makes the next decode return real pixels at the chosen sample size.
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(srcPath, opts);

        return bitmap;
    }


    /**
     * 存储图片至SD卡
     *
     * @param bitmap 位图
     * @param path   路径
     */
    public static void saveImage(Bitmap bitmap, String path) {
        // 首先保存图片

        File appDir = new File(Environment.getExternalStorageDirectory(), "lala");
        // The mkdir result is not checked, and write errors are only caught and printed, so the
        // caller is never told whether the file was saved.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, and FileOutputStream replaces any existing
            // file of that name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /*图片转成string*/
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap gives a null result, and so does an IOException.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
                // close and the second close in the finally block does nothing.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, unlike the NO_WRAP flag.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //base64转bitmap
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes do not form a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /* 将字符串转为时间类型 */
    public static Date StrToDate(String str) {
        // Parses in the device's default time zone; text that does not match the pattern prints a
        // stack trace and gives a null result.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(str);
            DateToStr(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date;
    }


    /* 時間類型轉為字符串 */
    public static String DateToStr(Date date) {
        // Keeps only the hour and minute in 24-hour form, so eight minutes past nine in the
        // evening becomes 21:08.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String str = formatter.format(date);
        return str;
    }

    /**
     * Describe: 获取时间
     * @return 时间
     */
    public static String getTime(){
        String week;
        Calendar calendar = Calendar.getInstance();
        // The fixed GMT+8 zone makes the label follow that zone's calendar day whatever the
        // device's zone setting.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar months start at 0, so the +1 gives the usual month number.
        String month=String.valueOf(calendar.get(Calendar.MONTH)+1);
        String day=String.valueOf(calendar.get(Calendar.DATE));
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value is mapped to its
        // Chinese weekday character.
        if ("1".equals(dayOfWeek)) {
            week = "天";
        } else if ("2".equals(dayOfWeek)) {
            week = "一";
        } else if ("3".equals(dayOfWeek)) {
            week = "二";
        } else if ("4".equals(dayOfWeek)) {
            week = "三";
        } else if ("5".equals(dayOfWeek)) {
            week = "四";
        } else if ("6".equals(dayOfWeek)) {
            week = "五";
        } else if ("7".equals(dayOfWeek)) {
            week = "六";
        } else {
            week = dayOfWeek;
        }
        // Month index 2, date 5 and DAY_OF_WEEK 1 give 3月5日  星期天, with two spaces before the
        // weekday.
        return month + "月" + day + "日  星期" + week;
    }

}
