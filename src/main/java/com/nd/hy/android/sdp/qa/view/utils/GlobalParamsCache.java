/*
 * Holds process-wide values for the QA views in one lazily created singleton: user names keyed by
 * uid, and the video display theme read from the component config. The theme is loaded by the
 * first getter call that finds the config and is then kept for the life of the process. Both theme
 * getters share that one load.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局参数
 */

public class GlobalParamsCache {

    private static final String LOG_TAG = GlobalParamsCache.class.getSimpleName();

    private static  GlobalParamsCache sInstance;

    private Map<Long, String> mUserNameMap;

    private String mDisplayTheme;//最终显示风格
    private String mConfigTheme = null;//配置文件读取的原始值

    private GlobalParamsCache() {

    }

    /**
     * Double-checked creation, so the lock is taken only while the instance is still null.
     */
    public static final GlobalParamsCache INSTANCE() {
        if (sInstance == null) {
            synchronized (GlobalParamsCache.class) {
                if (sInstance == null) {
                    sInstance = new GlobalParamsCache();
                }
            }
        }
        return sInstance;
    }

    public void saveUserName(long uid, String userName) {
        if (mUserNameMap == null) {
            mUserNameMap = new HashMap<>();
        }
        mUserNameMap.put(uid, userName);
    }

    public String getUserName(long uid) {
        // Returns null both for an unknown uid and when no name has been saved yet.
        return mUserNameMap != null && mUserNameMap.containsKey(uid) ? mUserNameMap.get(uid) : null;
    }

    /**
     * 视频界面显示风格
     * @return
     */
    public String getDisplayTheme() {
        obtainConfigTheme();
        return mDisplayTheme;
    }

    /**
     * 读取配置参数
     * @return
     */
    public String getConfigTheme() {

        obtainConfigTheme();

        return mConfigTheme;
    }

    private void obtainConfigTheme() {

        // getProperty falls back to "", so once the config bean is found mConfigTheme is non-null
        // and the config is never read again. If the manager or the bean is missing, both fields
        // stay null and the next call tries again.
        if (mConfigTheme == null) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (null != configManager) {
                IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
                if (null != configBean) {
                    String deviceMode = configBean.getProperty("device_mode", "");
                    mConfigTheme = configBean.getProperty("theme", "");
                    Log.i(LOG_TAG, "getTheme :: deviceMode-->" + deviceMode + " , configTheme-->" + mConfigTheme);

                    boolean isPadMode = false;

                    if(!TextUtils.isEmpty(deviceMode)){
                        // Any other device_mode value, such as an empty one, leaves phone mode.
                        switch (deviceMode) {
                            case "0"://手机
                                isPadMode = false;
                                break;
                            case "1"://平板
                                isPadMode = true;
                                break;
                            case "2"://按设备自动判断
                                isPadMode = CommonUtil.isPadDevice();
                                break;
                        }
                    }

                    // Example: device_mode "2" on a large-screen device with theme "VOD" gives
                    // vod_hd; theme "" gives xuexi_101 on any device.
                    mDisplayTheme = mConfigTheme != null && "vod".equals(mConfigTheme.toLowerCase()) ?
                            (isPadMode ? "vod_hd" : "vod_mobile") : "xuexi_101";
                }
            }
        }
    }


}
