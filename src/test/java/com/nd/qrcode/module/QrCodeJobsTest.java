package com.nd.qrcode.module;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.social3.clockin.helper.ClockInHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR-code component's job (com.nd.social.qr-code, event qrcode_encode), as the app's pages reach it. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeJobsTest {

    @Test
    public void theEncodeEventGivesThePictureOfTheContentsCode() throws Exception {
        Bitmap image = ClockInHelper.createQRCode(RuntimeEnvironment.getApplication(), "http://127.0.0.1/clockin/7");
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        assertEquals("http://127.0.0.1/clockin/7", new QRCodeReader().decode(code).getText());
    }
}
