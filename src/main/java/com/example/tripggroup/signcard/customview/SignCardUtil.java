/*
 * Static helpers for the sign-card feature that keep no state between calls. compressImage shrinks
 * a photo file toward screen size, and saveImage writes a bitmap to external storage.
 * bitmapToBase64 and base64ToBitmap convert between bitmaps and Base64 text; the first is how the
 * clock-in request's Picture field is built. The remaining methods parse and format times.
 */
package com.example.tripggroup.signcard.customview;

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
    /*
   * 压缩大小图片到指定尺寸
   * */
    public static Bitmap compressImage(WindowManager wm, String imagePath) {
        //android2.*  直接这样获取屏幕的宽高
        int targetHeight = wm.getDefaultDisplay().getHeight();
        int targetWidth = wm.getDefaultDisplay().getWidth();
        //android 4.*
        Point point = new Point();
        // The getSize result overwrites the width and height read just above, so these later
        // values are the ones used.
        wm.getDefaultDisplay().getSize(point);
        targetWidth = point.x;
        targetHeight = point.y;

        //2.创建出一个图片的压缩对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; //占位符 打开获取到图片的大小
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // Because inJustDecodeBounds is set, this call only fills options.outWidth and outHeight
        // without allocating pixels.
        BitmapFactory.decodeFile(imagePath, options);
        //3.得到图片缩小倍数
        int width = options.outWidth;
        int height = options.outHeight;
        //目标缩小的倍数
        int inSampleSize = 1;
        // Integer division: a 4000x3000 photo on a 1080x1920 screen gives withSample 3 and
        // heightSample 1, so inSampleSize is 3, which the decoder rounds down to the power of two
        // 2; an image within the screen keeps 1.
        if (height > targetHeight || width > targetWidth) {
            int withSample = width / targetWidth;
            int heightSample = height / targetHeight;
            inSampleSize = (int) Math.max(withSample, heightSample);
        }
        options.inJustDecodeBounds = false; //把那个占位符取消掉，计算具体的inSampleSize
        options.inSampleSize = inSampleSize; //设置自定义缩小的倍数
        return BitmapFactory.decodeFile(imagePath, options);
    }

    //b保存到本地
    public static void saveImage(Bitmap b, String imageName) {
        // The image goes into one folder directly under the external storage root; mkdir creates
        // only that level, an existing file of the same name is overwritten, JPEG quality is 100,
        // and I/O errors are only printed.
        String storage = Environment.getExternalStorageDirectory().toString();
        String foler = "lala";
        String path = storage + File.separator + foler;
        File folerFile = new File(path);
        if (!folerFile.exists()) {
            folerFile.mkdir();
        }
        File file = new File(folerFile, imageName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap yields null rather than an exception.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // toByteArray still works after close because closing a ByteArrayOutputStream has
                // no effect.
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the encoded text.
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

    /**
     * Returns null when the decoded bytes are not a supported image; text that is not valid Base64
     * makes Base64.decode throw IllegalArgumentException.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Expects the full "yyyy-MM-dd HH:mm:ss" pattern; a string that does not match yields null
     * after the stack trace is printed.
     */
    public static  Date StrToDate(String str) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
            DateToStr(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats hour and minute in 24-hour form in the default time zone, so 9:05 pm gives "21:05".
     */
    public static  String DateToStr(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * Builds the current month, day and weekday in the GMT+8 zone, without zero padding.
     */
    public static String getTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        // Calendar months are zero-based, hence the +1.
        String mMonth = String.valueOf(c.get(Calendar.MONTH)+1);//获取月份
        String mDay = String.valueOf(c.get(Calendar.DATE));//获取日
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday becomes 天 and Monday 一.
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));//获取星期
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return mMonth + "月" + mDay + "日  星期"+mWay;
    }


}
