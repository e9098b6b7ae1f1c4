package com.nd.hy.ele.android.market;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.ele.android.market.constant.Events;
import com.nd.hy.ele.android.market.react.AppLauncherPackage;
import com.nd.hy.ele.android.market.util.EleAppManageUtil;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The app market component: the config names it as the handler of the market's events (download an app, open an
 * installed app, check whether an app is installed); its pages are React pages, which the first commit doesn't hold.
 */
public class AppMarketComponent extends ComponentBase {

    private static final String TAG = "AppMarketComponent";

    /** Hands the host's React container the market's native module (AppLauncher) that its React pages call. */
    @Override
    public void onInit() {
        AppFactory.instance().addReactPackage(new AppLauncherPackage());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable param) {
        String packageName = param == null ? null : (String) param.get(Events.EVENT_KEY_PACKAGE_NAME);
        if (Events.APP_MARKET_EVENT_DOWNLOAD_APP.equals(eventName)) {
            String apkUrl = param == null ? null : (String) param.get(Events.EVENT_KEY_APK_URL);
            if (!TextUtils.isEmpty(apkUrl)) {
                EleAppManageUtil.downloadApkByWebExplorer(context.getContext(), apkUrl);
            }
        } else if (Events.APP_MARKET_EVENT_OPEN_APP.equals(eventName)) {
            try {
                EleAppManageUtil.startAppWithPackageName(context.getContext(), packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
            }
        } else if (Events.APP_MARKET_EVENT_CHECK_APP_INSTALLED.equals(eventName)) {
            MapScriptable result = new MapScriptable();
            result.put(Events.EVENT_KEY_PACKAGE_NAME, packageName);
            result.put(Events.EVENT_KEY_IS_INSTALLED, EleAppManageUtil.checkAppInstalled(context.getContext(), packageName));
            return result;
        }
        return super.receiveEvent(context, eventName, param);
    }
}
