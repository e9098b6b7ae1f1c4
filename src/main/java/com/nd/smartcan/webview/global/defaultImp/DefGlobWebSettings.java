/*
 * Adapts an Android WebSettings object to the AbsClobWebSettingsExt contract by forwarding each
 * setter and getter to the wrapped instance. A few calls first check the running API level: the
 * file-URL access settings apply only on Jelly Bean or later, and mixed content mode only on
 * Lollipop or later. On older devices those calls are dropped without error. The class keeps no
 * state besides the wrapped settings, so every value read back comes from WebSettings itself.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.os.Build;
import android.webkit.WebSettings;

import com.nd.smartcan.webview.outerInterface.AbsClobWebSettingsExt;

public class DefGlobWebSettings extends AbsClobWebSettingsExt {
    /**
     * The settings that every method delegates to; no method checks it for null, so it must be set
     * to a real WebSettings through the constructor.
     */
    WebSettings mSettings;

    /**
     * Keeps the caller's reference, so each change made here lands on the WebView that owns these
     * settings.
     */
    public DefGlobWebSettings(WebSettings mSettings) {
        this.mSettings = mSettings;
    }

    @Override
    public void setCacheMode(int cacheMode) {
        mSettings.setCacheMode(cacheMode);
    }

    @Override
    public void setUseWideViewPort(boolean useWideViewPort) {
        mSettings.setUseWideViewPort(useWideViewPort);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overviewMode) {
        mSettings.setLoadWithOverviewMode(overviewMode);
    }

    @Override
    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    @Override
    public void setBuiltInZoomControls(boolean enable) {
        mSettings.setBuiltInZoomControls(enable);
    }

    @Override
    public void setDisplayZoomControls(boolean enable) {
        mSettings.setDisplayZoomControls(enable);
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        mSettings.setJavaScriptEnabled(enabled);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean enable) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(enable);
    }

    @Override
    public void setAllowFileAccess(boolean enable) {
        mSettings.setAllowFileAccess(enable);
    }

    /**
     * 是否在WebView中允许通过File URL方式访问其他文件，要求API 16以上
     */
    @Override
    public void setAllowFileAccessFromFileURLs(boolean enable) {
        // Below API 16 the call is skipped silently, so the caller gets no signal that file-URL
        // access was left at the platform default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mSettings.setAllowFileAccessFromFileURLs(enable);
        }
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean enable) {
        // Same API 16 guard as the file-URL setting; on older devices universal access is left at
        // whatever WebSettings already holds.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mSettings.setAllowUniversalAccessFromFileURLs(enable);
        }
    }

    @Override
    public void setAppCachePath(String appCachePath) {
        mSettings.setAppCachePath(appCachePath);
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        mSettings.setAppCacheEnabled(flag);
    }

    @Override
    public void setDatabasePath(String databasePath) {
        mSettings.setDatabasePath(databasePath);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        mSettings.setDatabaseEnabled(flag);
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        mSettings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setMixedContentMode(int mode) {
        // Mixed content mode exists only from API 21, so earlier devices ignore the requested
        // mode.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mSettings.setMixedContentMode(mode);
        }
    }

    @Override
    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    @Override
    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }

    @Override
    public void setSavePassword(boolean save) {
        mSettings.setSavePassword(save);
    }

    @Override
    public void setTextZoom(int textZoom) {
        mSettings.setTextZoom(textZoom);
        // Setting a text zoom also forces the NORMAL layout algorithm, which replaces any other
        // algorithm set on these settings; for example, 150 gives 150% text with normal layout.
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    @Override
    public int getTextZoom() {
        return mSettings.getTextZoom();
    }

    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        mSettings.setMediaPlaybackRequiresUserGesture(require);
    }
}
