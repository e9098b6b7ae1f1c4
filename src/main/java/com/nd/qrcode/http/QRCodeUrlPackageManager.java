package com.nd.qrcode.http;

import android.text.TextUtils;

import com.nd.qrcode.bean.QRCodeAppInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The apps that open scanned addresses, as the QR-code service's redirect configuration named them. */
public final class QRCodeUrlPackageManager {
    private static final QRCodeUrlPackageManager INSTANCE = new QRCodeUrlPackageManager();

    private final Map<String, QRCodeAppInfo> mAppInfos = new ConcurrentHashMap<>();

    private QRCodeUrlPackageManager() {
    }

    public static QRCodeUrlPackageManager getInstance() {
        return INSTANCE;
    }

    /** Whether a scanned address is first looked up, so that its app opens it: where the QR-code service is set. */
    public static boolean isOpenAppIfPossible() {
        return !TextUtils.isEmpty(QRCodeBaseUrl.INSTANCE().getBaseUrl());
    }

    public QRCodeAppInfo getAppInfo(String url) {
        return url == null ? null : mAppInfos.get(url);
    }

    public void putAppInfo(String url, QRCodeAppInfo appInfo) {
        mAppInfos.put(url, appInfo);
    }
}
