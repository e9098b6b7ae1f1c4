package com.nd.qrcode.http;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The address of the QR-code service: the QR-code component's service setting QRCODE_BASE_URL ("" without it).
 */
public final class QRCodeBaseUrl {
    private static final String COMPONENT_ID = "com.nd.social.qr-code";
    private static final QRCodeBaseUrl INSTANCE = new QRCodeBaseUrl();

    private QRCodeBaseUrl() {
    }

    public static QRCodeBaseUrl INSTANCE() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager == null ? null : configManager.getServiceBean(COMPONENT_ID);
        String url = bean == null ? null : bean.getProperty("QRCODE_BASE_URL", null);
        return url == null ? "" : url;
    }
}
