package com.nd.apf.update.builder;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Reads the updater's switches from the main component's configuration.
 */
public final class BuilderUtils {
    private static final String MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";

    private BuilderUtils() {
    }

    /** is_new_app_download_enabled: download through WorkManager rather than the download service. */
    public static boolean isNewAppDownloadEnabled() {
        return getBool("is_new_app_download_enabled", false);
    }

    static boolean getBool(String key, boolean defaultValue) {
        IConfigBean bean = mainBean();
        return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
    }

    static int getInt(String key, int defaultValue) {
        IConfigBean bean = mainBean();
        return bean == null ? defaultValue : bean.getPropertyInt(key, defaultValue);
    }

    private static IConfigBean mainBean() {
        return AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getComponentConfigBean(MAIN_COMPONENT);
    }
}
