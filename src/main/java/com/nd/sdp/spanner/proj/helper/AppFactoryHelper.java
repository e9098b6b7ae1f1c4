package com.nd.sdp.spanner.proj.helper;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

public final class AppFactoryHelper {

    //测试环境
    public static final String ENV_TEST = "2";

    //准生产环境
    public static final String ENV_BETA = "5";

    //生产环境
    public static final String ENV_PROD = "8";

    //灰度环境
    public static final String ENV_VLAB = "25";

    //橙子环境
    public static final String ENV_XEDU = "29";

    /**
     * Cached after the first non-empty lookup and never refreshed.
     */
    private static String mNowApp;
    private static String mNowPkg;

    /**
     * 获取当前APP的appid
     * @return appid
     */
    public static String getAppId(){
        return getAppId(null);
    }

    /**
     * 获取当前APP的appid
     * <br>
     * <b>.在非Appfactory的环境下，方法返回{@code defualt}</b>
     * @param defualt 取不到appid时的默认值
     * @return appid?
     */
    public static String getAppId(String defualt){
        if (TextUtils.isEmpty(mNowApp)) {
            // Whatever this returns is cached, including the default. A later call with another
            // default still gets the first value. A null or empty result is looked up again next
            // time.
            mNowApp = AppFactory.instance().getEnvironment("appid", defualt);
        }
        return mNowApp;
    }

    /**
     * 获取当前APP的pkgid
     * @return pkgid
     */
    public static String getPkgId(){
        return getPkgId(null);
    }

    /**
     * 获取当前APP的pkgid
     * <br>
     * <b>.在非Appfactory的环境下，方法返回{@code defualt}</b>
     * @param defualt 取不到pkgid时的默认值
     * @return pkgid?
     */
    public static String getPkgId(String defualt){
        if (TextUtils.isEmpty(mNowPkg)) {
            // Same caching as getAppId: the first non-empty result, default included, sticks.
            mNowPkg = AppFactory.instance().getEnvironment("pkgid", defualt);
        }
        return mNowPkg;
    }

    private static String mNowEnv;

    /**
     * 获取当前环境
     * @return 环境id
     */
    public static String getEnvId(){
        return getEnvId(null);
    }

    /**
     * 获取当前环境
     * <br>
     * <b>.在非Appfactory的环境下，方法返回{@code defualt}</b>
     * @param defualt 取不到环境id时的默认值
     * @return 环境id?
     */
    public static String getEnvId(String defualt){
        if (TextUtils.isEmpty(mNowEnv)) {
            // Same caching as getAppId: the first non-empty result, default included, sticks.
            mNowEnv = AppFactory.instance().getEnvironment("env", defualt);
        }
        return mNowEnv;
    }
}
