/*
 * Singleton that reads a string property of the com.nd.social.lottery component from AppFactory.
 * It returns the caller's second argument whenever the component is absent or the property is
 * missing or blank.
 */
package com.nd.android.u.tast.lottery.util;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * Component 属性 util
 */
public final class LotteryComponentProperties {

    /*
     *单例模式.
     *
     */
    private static LotteryComponentProperties instance = new LotteryComponentProperties();

    private LotteryComponentProperties() {
    }

    public static LotteryComponentProperties getInstance() {
        return instance;
    }

    /**
     * get Property, falling back to the given default when it is missing or blank
     */
    public String getProperty(String strPropKey, String strAppID) {
        // The component is looked up again on every call, not cached.
        ComponentBase compemtUI = AppFactory.instance().getComponent("com.nd.social.lottery");
        if (compemtUI != null) {
            String strPro = compemtUI.getProperty(strPropKey, strAppID);
            // Whitespace-only values count as unset: "  " returns strAppID, while " x " is
            // returned untrimmed.
            if (strPro != null && strPro.trim().equals(""))
                strPro = null;
            return strPro != null ? strPro : strAppID;
        } else {
            Log.w("ComponentPropertyUtil", "@@ getComponent(com.nd.social.lottery) = NULL");
            return strAppID;
        }
    }
}
