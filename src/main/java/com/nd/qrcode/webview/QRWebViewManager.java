package com.nd.qrcode.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

/** Opens a scanned web address (given as it is or URL-encoded) in the browser. */
public final class QRWebViewManager {
    private QRWebViewManager() {
    }

    public static void openUrl(Context context, String url) {
        String address = URLUtil.isNetworkUrl(url) ? url : Uri.decode(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
