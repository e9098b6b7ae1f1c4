package com.nd.hy.elearnig.certificate.sdk.utils;

/**
 * Which certificate states let the user apply: not yet applied for (0), and rejected, applied for again (4).
 */
public class NoticeApplicableUtil {

    public static boolean isApplicable(Integer status) {
        return status != null && (status == 0 || status == 4);
    }
}
