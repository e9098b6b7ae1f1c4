/*
 * Dismisses a dialog when one is given; a null dialog is ignored.
 */
package com.nd.social.auction.utils;

import android.app.Dialog;

public class DialogUtil {

    /**
     * 释放dialog
     */
    public static void release(final Dialog dialog) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
