/*
 * Turns a text into a square QR code bitmap with ZXing and can draw a scaled logo at its center.
 * The short overload fixes UTF-8 encoding, error correction level H, margin 4 and black-on-white
 * colors, then delegates to the full overload. The full overload builds the module matrix, paints
 * it pixel by pixel into an ARGB_8888 bitmap and passes it to addLogo when a logo is given. Empty
 * content, a non-positive width or an encoding failure yields null rather than an exception.
 */
package com.example.tripggroup.share.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param logoBm    二维码中心的Logo图标（可以为null）
     * @param ratio  Logo图标大小占二维码的比例
     * @return 二维码Bitmap，失败时返回null
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, Bitmap logoBm, float ratio) {
        // A null background means dark modules are painted in plain black.
        return createQRCodeBitmap(content, widthPix, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logoBm, ratio);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param character_set 编码方式
     * @param error_correction 容错率
     * @param margin  空白边距
     * @param color_black 黑色色块对应的颜色
     * @param color_white 白色色块对应的颜色
     * @param backgroundBm 背景图片
     * @param logoBm    二维码中心的Logo图标（可以为null）
     * @param ratio  Logo图标大小占二维码的比例
     * @return 二维码Bitmap，失败时返回null
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix,
                                            String character_set, String error_correction, String margin, int color_black, int color_white,
                                            Bitmap backgroundBm, Bitmap logoBm, float ratio) {
        try {
            //判断内容是否为空
            if (TextUtils.isEmpty(content)) {
                // Callers get null for empty or null content and must handle a missing bitmap.
                return null;
            }
            //判断图片大小
            if (widthPix <= 0) {
                return null;
            }

            // Hints left empty are simply not set, so ZXing falls back to its own defaults for
            // them.
            Map<EncodeHintType, Object> hints = new Hashtable<>();
            //字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            //容错率设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            //空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            //生成二维码内容矩阵对象
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, widthPix, hints);
            //自定义二维码样式
            if (backgroundBm != null) {
                //获取压缩图片对象
                backgroundBm = Bitmap.createScaledBitmap(backgroundBm, widthPix, widthPix, false);
            }
            // One int per pixel in row-major order: pixel (x, y) sits at y * widthPix + x, so x=3,
            // y=2 at width 222 lands at index 447.
            int[] pixels = new int[widthPix * widthPix];

            //逐行逐列根据矩阵生成每个像素的颜色
            for (int y = 0; y < widthPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    //记录图片每个像素信息
                    if (bitMatrix.get(x, y)) {
                        if (backgroundBm != null) {
                            // The background was scaled to widthPix by widthPix above, so
                            // getPixel(x, y) stays in range. Dark modules take the background
                            // color at the same spot, while light modules stay color_white.
                            pixels[y * widthPix + x] = backgroundBm.getPixel(x, y);
                        } else {
                            pixels[y * widthPix + x] = color_black;
                        }
                    } else {
                        pixels[y * widthPix + x] = color_white;
                    }
                }
            }
            //通过像素数组生成bitmap
            Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because the array holds exactly one full row per widthPix
            // entries with no padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);
            if (logoBm != null) {
                return addLogo(bitmap, logoBm, ratio);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, which is printed and swallowed.
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float ratio) {

        if (src == null) {
            return null;
        }

        // With no logo the code bitmap is returned as it is, without copying.
        if (logo == null) {
            return src;
        }

        //比例超出范围时使用默认值
        if (ratio < 0 || ratio > 1) {
            // A ratio outside 0..1, such as 1.5 or -0.1, falls back to 0.2. A ratio of exactly 0
            // is accepted and scales the logo to nothing.
            ratio = 0.2f;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // Drawing onto a fresh bitmap leaves src unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        int centerX = srcWidth / 2;
        int centerY = srcHeight / 2;
        //以中心为基点缩放，使Logo占二维码的ratio比例
        canvas.scale(srcWidth * ratio / logoWidth, srcHeight * ratio / logoHeight, centerX, centerY);
        // The logo is placed centered in unscaled coordinates, and the scale around the center
        // then resizes it to ratio of the code's width and height separately. For a 222-pixel
        // code, ratio 0.2 and a 96-pixel-wide logo, the x factor is 222 * 0.2 / 96 = 0.4625,
        // giving about 44 pixels; a non-square logo ends up square.
        canvas.drawBitmap(logo, centerX - logoWidth / 2, centerY - logoHeight / 2, null);

        return bitmap;
    }
}
