package com.nd.qrcode.dynamics;

import android.text.TextUtils;

import com.nd.qrcode.http.QRCodeHttpCom;

/** Dynamic QR codes: the address of one is the dynamic-code address followed by its code (see QRCodeComponent). */
public final class DynamicsQRCodeManager {
    private DynamicsQRCodeManager() {
    }

    public static boolean isDynamicQrcodeUrl(String url) {
        return getCode(url) != null;
    }

    /** The code of a dynamic code's address, or null for another address. */
    public static String getCode(String url) {
        if (url == null || !url.startsWith(QRCodeHttpCom.BASE_DYNAMICS_CREATE_URL)) {
            return null;
        }
        String code = url.substring(QRCodeHttpCom.BASE_DYNAMICS_CREATE_URL.length());
        return TextUtils.isEmpty(code) ? null : code;
    }
}
