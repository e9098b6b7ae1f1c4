package com.nd.qrcode.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.qrcode.bean.module.Dynamics;
import com.nd.qrcode.http.QRCodeHttpCom;
import com.nd.qrcode.rbac.RBACHelper;
import com.nd.qrcode.rbac.RBACProcessListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The QR-code component (com.nd.social.qr-code): the config names it as the handler of the QR-code events. The
 * app's pages ask it for a code's picture through {@code qrcode_encode} (handler {@code qrcodeEncodeContent}: the
 * {@code content}, and the side {@code size} in pixels; answers {@code result} and the black-on-white
 * {@code image}). The user's card asks it for a dynamic code of an address through {@code qrcode_dynamics_code}
 * (handler {@code qrcodeDynamicsCode}: the {@code url}) and for a new one through {@code qrcode_dynamics_reset}
 * (handler {@code qrcodeDynamicsReset}): the QR-code service (QRCodeHttpCom) gives the code, and the answer is the
 * picture of the dynamic address that stands for the url ({@code image}), or {@code error_message}. Its scanning
 * events need the scan screens, which the first commit lacks.
 */
public class QRCodeComponent extends ComponentBase {
    private static final String TAG = "QRCodeComponent";
    /** The side of a code whose caller names none (the share page's size). */
    private static final int DEFAULT_SIZE = 400;

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }

    /**
     * A scan that a component takes over (QRCodeGlobalParam) and that the app's components can open: once the
     * permission check allows it, the address opens through AppFactory.
     */
    public static void handleScanResultWithRBAC(final Context context, final String url, boolean isManual,
                                                String identification, boolean isWhiteList,
                                                RBACProcessListener listener) {
        RBACHelper.checkRBACEnableScanResultIntercept(() -> AppFactory.instance().goPage(context, url), isWhiteList,
                listener);
    }

    /** The event qrcode_encode: the picture of the content's code. */
    public MapScriptable qrcodeEncodeContent(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        Object content = param == null ? null : param.get("content");
        Object size = param == null ? null : param.get("size");
        Bitmap image = null;
        if (content != null && !TextUtils.isEmpty(content.toString())) {
            try {
                image = encode(content.toString(), size instanceof Number ? ((Number) size).intValue() : DEFAULT_SIZE);
            } catch (WriterException | IllegalArgumentException e) {
                Log.w(TAG, "cannot encode " + content, e);
            }
        }
        result.put("result", image != null);
        result.put("image", image);
        return result;
    }

    /** The event qrcode_dynamics_code: the picture of the dynamic code that stands for the url. */
    public MapScriptable qrcodeDynamicsCode(Context context, MapScriptable param) {
        return dynamicsCode(param, false);
    }

    /** The event qrcode_dynamics_reset: the url gets a new dynamic code (the old one no longer stands for it). */
    public MapScriptable qrcodeDynamicsReset(Context context, MapScriptable param) {
        return dynamicsCode(param, true);
    }

    private static MapScriptable dynamicsCode(MapScriptable param, boolean reset) {
        MapScriptable result = new MapScriptable();
        Object url = param == null ? null : param.get("url");
        if (url == null || TextUtils.isEmpty(url.toString())) {
            result.put("result", false);
            result.put("error_message", "no url");
            return result;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("url", url.toString());
        try {
            Dynamics dynamics = reset ? QRCodeHttpCom.dynamicsReset(fields) : QRCodeHttpCom.dynamics(fields);
            result.put("image", encode(QRCodeHttpCom.BASE_DYNAMICS_CREATE_URL + dynamics.getCode(), DEFAULT_SIZE));
            result.put("result", true);
        } catch (ResourceException | WriterException e) {
            Log.w(TAG, "no dynamic code for " + url, e);
            result.put("result", false);
            result.put("error_message", String.valueOf(e.getMessage()));
        }
        return result;
    }

    private static Bitmap encode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // A mutable picture: the invitation page recolours the code's pixels.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }
}
