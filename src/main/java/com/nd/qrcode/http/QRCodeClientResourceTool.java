package com.nd.qrcode.http;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * What a request to the QR-code service carries besides: the app's id (sdp-app-id), whose codes it asks for.
 */
public final class QRCodeClientResourceTool {
    private QRCodeClientResourceTool() {
    }

    public static void addContactHeader(ClientResource clientResource) {
        clientResource.addHeader("sdp-app-id", AppFactory.instance().getEnvironment("appid", ""));
    }
}
