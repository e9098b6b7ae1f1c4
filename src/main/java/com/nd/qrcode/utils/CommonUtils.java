package com.nd.qrcode.utils;

import com.nd.smartcan.appfactory.AppFactory;

/** The app's id and its components, as the QR module asks them. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The app's id, which the QR-code service's requests carry too (QRCodeClientResourceTool). */
    public static String getAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }

    /** Whether every component of those ids is in the app. */
    public static boolean isComponentsAvailable(String[] componentIds) {
        if (componentIds == null || componentIds.length == 0) {
            return false;
        }
        for (String id : componentIds) {
            if (AppFactory.instance().getComponent(id) == null) {
                return false;
            }
        }
        return true;
    }
}
