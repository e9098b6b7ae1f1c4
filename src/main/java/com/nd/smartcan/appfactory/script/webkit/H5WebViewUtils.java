package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.HttpBundleProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.LocalProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.OnLineProtocol;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

/** The web container's pages: what a page address loads, and the page (its activity and intent) that shows it. */
public final class H5WebViewUtils {
    private static final String TAG = "H5WebViewUtils";

    private H5WebViewUtils() {
    }

    /** The address that the WebView loads for a page address (local://, online://, http(s)://), or null. */
    public static String resolve(Context context, String pageUrl) {
        try {
            URI uri = new URI(pageUrl);
            String scheme = uri.getScheme();
            if ("local".equals(scheme)) {
                return new LocalProtocol(context.getApplicationContext(), uri).getUri();
            } else if ("online".equals(scheme)) {
                return new OnLineProtocol(uri).getUri();
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                return new HttpBundleProtocol(context, uri).getUri();
            }
        } catch (URISyntaxException e) {
            Log.w(TAG, "not a page address: " + pageUrl);
        }
        return null;
    }

    /** Puts the page's address and settings into the intent that starts the web container (WebViewUtils). */
    public static void setStartIntentExtra(Context context, PageUri uri, Intent intent) {
        WebViewUtils.setStartIntentExtra(context, uri, intent);
    }

    /** The web container's page for that address, or null when the address loads nothing. */
    public static PageWrapper getPage(Context context, PageUri uri) {
        if (resolve(context, uri.getPageUrl()) == null) {
            return null;
        }
        PageWrapper wrapper = new PageWrapper(H5ContainerActivity.class.getName(), uri);
        Intent intent = new Intent(context, H5ContainerActivity.class);
        WebViewUtils.setStartIntentExtra(context, uri, intent);
        wrapper.setIntent(intent);
        return wrapper;
    }

    /**
     * A local page that the app carries in its assets (app_factory/h5_app/COMPONENT/…) is copied to the app's
     * storage, where LocalProtocol looks first, unless a copy is there already.
     */
    public static void copyLocalHtmlToSdcard(Context context, String pageUrl) {
        String root = AppFactory.instance().getAppRootSdCardDir(context);
        if (root == null || pageUrl == null || !pageUrl.startsWith("local://")) {
            return;
        }
        String path = pageUrl.substring("local://".length()).split("[?#]")[0];
        String relativePath = WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator + path;
        File target = new File(root, relativePath);
        if (target.exists() || !WebViewUtils.isAssetFile(context, relativePath)) {
            return;
        }
        try (InputStream in = context.getAssets().open(relativePath)) {
            FileUtils.copyInputStreamToFile(in, target);
        } catch (IOException e) {
            Log.w(TAG, "copy of " + relativePath + " failed: " + e.getMessage());
        }
    }
}
