package com.nd.qrcode.bean;

/** The app that opens a scanned address: its name and Android package (the QR-code service's redirect configuration). */
public class QRCodeAppInfo {
    private final String appName;
    private final String appPackage;

    public QRCodeAppInfo(String appName, String appPackage) {
        this.appName = appName;
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
