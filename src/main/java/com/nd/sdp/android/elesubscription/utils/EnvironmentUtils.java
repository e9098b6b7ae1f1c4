/*
 * Reads environment settings for the subscription component. The channel host comes from this
 * component's service config bean, with a fallback default, and is cached once it is non-empty.
 * The environment value is read once and compared against the production code.
 */
package com.nd.sdp.android.elesubscription.utils;

import android.text.TextUtils;

import com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class EnvironmentUtils {

    private static String ECHANNEL_HOST;
    /**
     * Read once when the class loads; a later environment switch is not seen.
     */
    private static String CURRENT_ENV = AppFactory.instance().getEnvironment("env");

    private static final String PRODUCT_ENV = "8";

    public static String getEchannelHost() {

        // An empty cached value triggers a fresh read from the config bean on the next call.
        if (TextUtils.isEmpty(ECHANNEL_HOST)) {
            ECHANNEL_HOST = getConfigBean().getProperty("channel_host", "http://channel-api.example");
        }

        return ECHANNEL_HOST;
    }

    private static IConfigBean getConfigBean() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(EleSubscriptionComponent.COMPONENT_ID);
        return bean;
    }

    public static boolean isProduct() {
        return PRODUCT_ENV.equals(CURRENT_ENV);
    }

}
