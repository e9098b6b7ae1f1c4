/*
 * Shows an exception as a toast. It prefers the cause's message unless that equals
 * "APP/NO_NETWORK", then falls back to the exception's own message; null shows nothing.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.starmodule.util.ToastUtil;

/**
 * 钱包工具类库
 */

public class WalletUtils {

    public static void showExceptionMessage(Exception e) {
        if (e == null) {
            return;
        }

        if (e.getCause() != null && !"APP/NO_NETWORK".equals(e.getCause().getMessage())) {
            ToastUtil.show(e.getCause().getMessage());
        } else if (e.getMessage() != null) {
            ToastUtil.show(e.getMessage());
        }
    }
}
