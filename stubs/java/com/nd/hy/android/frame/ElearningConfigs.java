// Stand-in for the maker's e-learning frame settings (com.nd.hy.android.frame.ElearningConfigs): the biz type and the
// project id come from the "biz_type" and "project_id" properties of the component that initialises it.
package com.nd.hy.android.frame;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class ElearningConfigs {
    private static String sBizType = "";
    private static String sProjectId = "";

    public static void init(ComponentBase component) {
        IConfigBean bean = component == null ? null : component.getComponentConfigBean();
        if (bean != null) {
            sBizType = bean.getProperty("biz_type", "");
            sProjectId = bean.getProperty("project_id", "");
        }
    }

    /** Sets the frame up without a component: no biz type, no project. */
    public static void init() {
        init((ComponentBase) null);
    }

    /** Would point the frame at the servers of that environment; the stand-in has the one loopback environment. */
    public static void init(ProtocolConstant.ENV_TYPE environment) {
    }

    public static String getBizType() {
        return sBizType;
    }

    /** The e-learning project the app belongs to, "" when it belongs to none. */
    public static String getProjectId() {
        return sProjectId;
    }

    /** The app key that requests carry to the e-learning gateway; the app has none, so requests go without. */
    public static String getSyncAppKey() {
        return null;
    }
}
