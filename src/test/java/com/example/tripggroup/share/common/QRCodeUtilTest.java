package com.example.tripggroup.share.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilTest {

    @Test
    public void inviteLinkReadsBackFromTheCode() throws Exception {
        String link = "http://127.0.0.1:8080/invite?code=E1001&customer_tuijianperson=张三";
        Bitmap code = QRCodeUtil.createQRCodeBitmap(link, 222, null, 0.2f);
        int[] pixels = new int[222 * 222];
        code.getPixels(pixels, 0, 222, 0, 0, 222, 222);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(222, 222, pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void emptyContentOrSizeGivesNoCode() {
        assertNull(QRCodeUtil.createQRCodeBitmap("", 222, null, 0.2f));
        assertNull(QRCodeUtil.createQRCodeBitmap("x", 0, null, 0.2f));
    }
}
