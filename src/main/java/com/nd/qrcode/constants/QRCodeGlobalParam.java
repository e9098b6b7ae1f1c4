package com.nd.qrcode.constants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scans that components take over: by the address's start (its host) or by a keyword in it, the ids of the
 * components that handle them. No component of this app registers one.
 */
public final class QRCodeGlobalParam {
    private static final QRCodeGlobalParam INSTANCE = new QRCodeGlobalParam();

    private final Map<String, String[]> hostCmpActionMap = new ConcurrentHashMap<>();
    private final Map<String, String[]> urlKeywordCmpActionMap = new ConcurrentHashMap<>();

    private QRCodeGlobalParam() {
    }

    public static QRCodeGlobalParam INSTANCE() {
        return INSTANCE;
    }

    public Map<String, String[]> getHostCmpActionMap() {
        return hostCmpActionMap;
    }

    public Map<String, String[]> getUrlKeywordCmpActionMap() {
        return urlKeywordCmpActionMap;
    }
}
