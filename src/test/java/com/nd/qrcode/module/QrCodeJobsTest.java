package com.nd.qrcode.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.qrcode.http.QRCodeHttpCom;
import com.nd.qrcode.stub.QrCodeServer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.clockin.helper.ClockInHelper;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR-code component's jobs (com.nd.social.qr-code): the events qrcode_encode and qrcode_dynamics_code /
 * qrcode_dynamics_reset (against the loopback QR-code service), as the app's pages reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeJobsTest {
    private static QrCodeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new QrCodeServer();
        System.setProperty("service.com.nd.social.qr-code.QRCODE_BASE_URL", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.social.qr-code.QRCODE_BASE_URL");
        server.stop();
    }

    private static String decode(Bitmap image) throws Exception {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // the pictures hold the code alone, which the reader finds for every content only when told so
        return new QRCodeReader().decode(code, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The code that the user's card (PblQrcodeActivity) gets for an address, as it asks: the event's picture. */
    private static String dynamicCode(String event, String url) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MapScriptable param = new MapScriptable();
        param.put("url", url);
        for (MapScriptable answer : AppFactory.instance().getIApfEvent().triggerEventSync(app, event, param)) {
            if (answer != null && answer.get("image") instanceof Bitmap) {
                String content = decode((Bitmap) answer.get("image"));
                assertTrue(content, content.startsWith(QRCodeHttpCom.BASE_DYNAMICS_CREATE_URL));
                return content.substring(QRCodeHttpCom.BASE_DYNAMICS_CREATE_URL.length());
            }
        }
        throw new AssertionError("no picture for " + event);
    }

    @Test
    public void theEncodeEventGivesThePictureOfTheContentsCode() throws Exception {
        Bitmap image = ClockInHelper.createQRCode(RuntimeEnvironment.getApplication(), "http://127.0.0.1/clockin/7");
        assertEquals("http://127.0.0.1/clockin/7", decode(image));
    }

    @Test
    public void theDynamicCodeOfAnAddressStaysUntilAResetReplacesIt() throws Exception {
        String url = "http://im.social.example/s/friend/7";
        String code = dynamicCode("qrcode_dynamics_code", url);
        assertEquals(url, server.address(code));
        assertEquals(code, dynamicCode("qrcode_dynamics_code", url));
        String reset = dynamicCode("qrcode_dynamics_reset", url);
        assertNotEquals(code, reset);
        assertNull(server.address(code));
        assertEquals(url, server.address(reset));
    }
}
