/*
 * Gathers small device and thread checks used by the view layer: whether the caller runs on the
 * main looper, whether the app and the current locale both call for right-to-left layout, whether
 * the app's manifest metadata marks it as an ink-display build, and whether the screen size class
 * is large or above. The no-argument methods reach the application context and the main-thread
 * handler through the AppFactory singleton, so that application must be set up before they are
 * called.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

/**
 * 常用的方式
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * 判断是否是UI线程
     *
     * @return true: 是UI线程 ;false：子线程
     */
    public final static boolean isMainThread() {
        // A thread that never prepared a looper gets null from myLooper, which differs from the
        // main looper, so the result there is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 判断是否支持RTL(Right-to-Left)
     *
     * @param context
     */
    public static final boolean isRTLSupport(Context context) {
        // The layout direction APIs used next do not exist below API 17, so RTL is reported as
        // unsupported there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {// API 17
            return false;
        }
        boolean supportRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // Both must hold: the manifest opts into RTL and the default locale writes right to left;
        // an Arabic locale in an app without the flag gives false.
        return supportRtl && isRtl;
    }

    /**
     * 获取应用Context
     *
     * @return Application Context
     */
    public static final Context getAppContext() {
        return AppFactory.instance().getIApfApplication().getApplicationContext();
    }

    /**
     * 获取APP 主线程的Handler
     *
     * @return 主线程的Handler
     */
    public static final Handler getHandler() {
        return AppFactory.instance().getIApfApplication().getUiHandler();
    }

    /**
     * 判断是否是电纸书设备
     *
     * @return true: 适配电纸书
     */
    public static boolean isInkDisplay() {
        return isInkDisplay(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    private static boolean isInkDisplay(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle or a missing key both give false, since getBoolean
            // defaults to false.
            return applicationInfo.metaData != null && applicationInfo.metaData.getBoolean("app_ink_display");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否为PAD设备
     *
     * @return true: 屏幕尺寸为large及以上
     */

    public static boolean isPadDevice() {
        int size = AppFactory.instance().getIApfApplication().getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        // The mask keeps only the size class, so large and xlarge screens return true while small
        // and normal screens return false.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
