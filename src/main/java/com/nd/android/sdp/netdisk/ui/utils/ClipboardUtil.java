package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts a text (a share link) on the clipboard.
 */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    public static void setText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("netdisk", text));
    }
}
