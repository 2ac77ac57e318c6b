/*
 * Turns text into a square QR code bitmap with ZXing's QRCodeWriter, optionally colouring dark
 * modules from a background image and stamping a centred logo. The short overload fills in fixed
 * defaults and delegates to the full one. The full one encodes a BitMatrix, paints an ARGB pixel
 * array from it, and hands the result to addLogo when a logo is given. Empty text, a non-positive
 * width or a WriterException all yield null instead of throwing.
 */
package com.torderix.enterprise.share.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 生成二维码
     *
     * @param content 地址
     * @param width   宽高尺寸
     * @return 生成的二维码bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, @Nullable Bitmap logoBitmap, float scale) {
        // Defaults are UTF-8 so non-ASCII text encodes, error correction level H (the highest) so
        // the code can still scan with a logo over its centre, a margin of 4, black on white, and
        // no background.
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, null, logoBitmap, scale);
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     *
     * @param url         地址
     * @param width       宽高尺寸
     * @param character   字符转码格式
     * @param errorCorr   错误等级
     * @param margin      空白边距（二维码与边框的空白区域）
     * @param colorBlack  黑色色块
     * @param colorWhite  白色色块
     * @param logoBitmap  logo图
     * @param logoPercent logo图百分比
     * @return 指定的二维码bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String url, int width, @Nullable String character,
                                            @Nullable String errorCorr, @Nullable String margin,
                                            @ColorInt int colorBlack, @ColorInt int colorWhite,
                                            @Nullable Bitmap bgBitmap,
                                            @Nullable Bitmap logoBitmap, float logoPercent) {

        // 字符串内容判空
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 宽与高设置判断
        if (width <= 0) {
            // A zero or negative size could not back a pixel array or bitmap, so bail out before
            // encoding.
            return null;
        }

        try {
            // 生成二维码参数设置
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when supplied, so a null or empty value leaves ZXing's own
            // default for that setting; all hints are passed as strings.
            if (!TextUtils.isEmpty(character)) {
                hst.put(EncodeHintType.CHARACTER_SET, character); // 设置字符编码
            }
            if (!TextUtils.isEmpty(errorCorr)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorr); // 容错级别
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);  // 设置空白边距的宽度
            }
            // 生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, width, width, hst);
            Bitmap centerBitmap = null;
            if (bgBitmap != null) {
                // The background is stretched to exactly width by width so getPixel(x, y) below
                // stays in range for every cell read.
                centerBitmap = Bitmap.createScaledBitmap(bgBitmap, width, width, false);
            }

            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixel = new int[width * width];
            // Row-major fill: cell (x, y) goes to index y * width + x, so with width 222 cell (3,
            // 1) lands at 225. Dark modules take the background pixel at that spot, or colorBlack
            // without one, and light modules always take colorWhite.
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) { // 记录黑块信息
                        if (centerBitmap != null) {
                            pixel[y * width + x] = centerBitmap.getPixel(x, y);
                        } else {
                            pixel[y * width + x] = colorBlack;
                        }
                    } else {
                        pixel[y * width + x] = colorWhite;
                    }
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(width, width,
                    Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            qrBitmap.setPixels(pixel, 0, width, 0, 0, width, width);

            if (logoBitmap == null) {
                return qrBitmap;
            } else {
                return addLogo(qrBitmap, logoBitmap, logoPercent);
            }

        } catch (WriterException e) {
            // Encoding failures are only printed; control falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 二维码添加居中图标
     *
     * @param qrBitmap    二维码bitmap
     * @param logoBitmap  logo图
     * @param logoPercent logo图百分比
     * @return 带logo的二维码bitmap
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap qrBitmap, @Nullable Bitmap logoBitmap, float logoPercent) {
        // A missing code bitmap gives null, while a missing logo returns the code unchanged.
        if (qrBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrBitmap;
        }
        // 百分比超出范围时，logo大小默认为二维码整体大小的1/5
        if (logoPercent < 0 || logoPercent > 1) {
            // The percent is a fraction of the code's side, so only 0 to 1 is accepted; 0 passes
            // and shrinks the logo to nothing.
            logoPercent = 0.2F;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blankBitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        // Scaling about the centre lets the logo be drawn centred at natural size yet end up
        // logoPercent of the code's side: code 222, logo 144, percent 0.2 gives factor 222 * 0.2 /
        // 144 ≈ 0.308, and the logo drawn from 39 to 183 shrinks about 111 to about 44 px. Axes
        // scale separately, so a non-square logo becomes square.
        canvas.scale(qrBitmapWidth * logoPercent / logoBitmapWidth,
                qrBitmapHeight * logoPercent / logoBitmapHeight,
                qrBitmapWidth / 2,
                qrBitmapHeight / 2);
        canvas.drawBitmap(logoBitmap, qrBitmapWidth / 2 - logoBitmapWidth / 2,
                qrBitmapHeight / 2 - logoBitmapHeight / 2, null);
        return blankBitmap;
    }
}
