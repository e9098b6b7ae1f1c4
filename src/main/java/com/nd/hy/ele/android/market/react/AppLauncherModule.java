/*
 * Exposes app management to React Native JavaScript through EleAppManageUtil. It can start an APK
 * download through the browser and launch an app by package name. It can also report whether one
 * or several packages are installed. The install checks answer through a Promise, while install
 * and open return nothing to the caller. getName returns AppLauncher, the name the bridge uses for
 * this module.
 */
package com.nd.hy.ele.android.market.react;

import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.nd.hy.ele.android.market.util.EleAppManageUtil;

@ReactModule(name = "AppLauncherModule")
public class AppLauncherModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "AppLauncher";

    public AppLauncherModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Log.i("AppLauncherModule", "AppLauncherModule()...");
    }

    @Override
    public String getName() {
        Log.i("AppLauncherModule", "getName()...");
        return MODULE_NAME;
    }

    @ReactMethod
    public void install(String apkUrl) {
        Log.i(MODULE_NAME, "install().......");
        // Hands the URL straight to the util; JavaScript gets no result or completion signal.
        EleAppManageUtil.downloadApkByWebExplorer(getReactApplicationContext(), apkUrl);
    }

    @ReactMethod
    public void open(String packageName) {
        Log.i(MODULE_NAME, "open().......");
        // A package that cannot be found is only logged, so the JavaScript caller sees neither
        // success nor error.
        try {
            EleAppManageUtil.startAppWithPackageName(getReactApplicationContext(), packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppLauncherModule", e.toString());
        }
    }

    /**
     * 检查应用是否已安装
     * @param packageName 包名
     * @param promise 回调
     */
    @ReactMethod
    public void isInstalled(String packageName, Promise promise) {
        Log.i(MODULE_NAME, "isInstalled().......packageName");
        // The promise always resolves, with a map of the form {result: true|false}, and is never
        // rejected here.
        boolean result = EleAppManageUtil.checkAppInstalled(getReactApplicationContext(), packageName);
        WritableMap resultMap = Arguments.createMap();
        resultMap.putBoolean("result", result);
        promise.resolve(resultMap);
    }

    /**
     * 检查应用是否已安装（数组）
     * @param packageNames 包名数组
     * @param promise 回调
     */
    @ReactMethod
    public void isInstalledArray(ReadableArray packageNames, Promise promise) {
        Log.i(MODULE_NAME, "isInstalled().......packageNames");

        WritableMap resultMap = Arguments.createMap();

        // A null or empty array skips the loop and resolves {result: {}}.
        if (packageNames != null && packageNames.size() > 0) {
            int len = packageNames.size();
            for (int i = 0; i < len; i++) {
                // Each package name becomes its own key, e.g. ["a.b", "c.d"] resolves {result:
                // {"a.b": true, "c.d": false}} when only a.b is installed; a repeated name just
                // writes its key again.
                String item = packageNames.getString(i);
                resultMap.putBoolean(item, EleAppManageUtil.checkAppInstalled(getReactApplicationContext(), item));
            }
        }

        WritableMap returnMap = Arguments.createMap();
        returnMap.putMap("result", resultMap);

        promise.resolve(returnMap);
    }
}
