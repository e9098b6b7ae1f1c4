package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The screen's size, for sizing the bottom choice dialogs.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return AppContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
