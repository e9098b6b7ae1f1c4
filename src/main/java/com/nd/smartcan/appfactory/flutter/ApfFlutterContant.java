/*
 * Holds the provider ID, intent extra keys and fully qualified Flutter activity and fragment class
 * names that other code reads to open Flutter pages and pass parameters and results.
 * isFlutterDebug is the one mutable value, a static switch that starts false.
 */
package com.nd.smartcan.appfactory.flutter;

/**
 * 常量
 */
public class ApfFlutterContant {
    /**
     * ApfFlutter中处理flutter的入口Provider的ID
     */
    public static final String FLUTTER_PROVIDER_NAME = "appfactory.flutter";

    /**
     * MAF跳转传入Flutter参数key
     */
    public static final String INTENT_FLUTTER_PARAMS = "flutter_params";

    /**
     *  flutter界面 activity名
     */
    public static final String GOPAGE_FLUTTER_ACTIVITY_NAME = "com.nd.sdp.android.flutter.plugin.ApfFlutterActivity";

    /**
     *  flutter界面 fragment名
     */
    public static final String GOPAGE_FLUTTER_FRAGMENT_NAME = "com.nd.sdp.android.flutter.plugin.ApfFlutterFragment";

    /**
     * maf页面请求码key
     */
    public static final String MAF_PAGE_CODE = "code";

    /**
     * 是否使用flutter debug模块
     */
    public static boolean isFlutterDebug = false;
    /**
     * Final like the other keys, unlike the isFlutterDebug flag just above, so callers that read a
     * page's result depend on this exact string.
     */
    public static final String MAF_PAGE_RESULT = "maf_result";//页面返回信息
}
