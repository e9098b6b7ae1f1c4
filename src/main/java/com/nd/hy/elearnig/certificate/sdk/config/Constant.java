/*
 * Holds shared constants: numeric action codes, the default component name used in the PDF
 * download URL template, a tip flag key, and region codes.
 */
package com.nd.hy.elearnig.certificate.sdk.config;

/**
 * 常量wrapper
 */
public class Constant {
    public static final int DOWNLOAD = 2;

    /**
     * Not final, unlike DOWNLOAD, so its value can be changed at runtime.
     */
    public static int SHARE = 1;

    // 默认组件名称
    public final static String COMPONENT_NAME = "certificates";
    // 证书下载地址模板
    public static final String CERTIFICATE_DOWN_LOAD_URL = "{host}/{component_name}/{project_code}/user_certificates/{certificate_id}/users/{user_id}/export/pdf";
    /**
     * 第一次进入证书列表是否显示过提示
     */
    public static final String HAS_SHOWED_TIP = "has_showed_tip";
    /**
     * 是否是中国地区： 是
     */
    public static final String BELONG_ADDRESS_OF_CHINA = "1";

    /**
     * 是否是中国地区： 否
     */
    public static final String BELONG_ADDRESS_OF_OVERSEAS = "2";

}
