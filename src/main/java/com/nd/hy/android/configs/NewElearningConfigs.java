package com.nd.hy.android.configs;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The e-learning settings that the elearning-configs component carries.
 */
public class NewElearningConfigs {
    private static String sProjectCode;

    /** Reads the settings of elearning-configs once the component starts. */
    public static void init() {
        sProjectCode = readProjectCode();
    }

    /** The e-learning project's code ("project_code" of elearning-configs), "" when the app has none. */
    public static String getProjectCodeSyn() {
        return sProjectCode != null ? sProjectCode : readProjectCode();
    }

    private static String readProjectCode() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(EleConfigPropertyUtils.CONFIG_COMPONENT_ID);
        return bean == null ? "" : bean.getProperty("project_code", "");
    }
}
