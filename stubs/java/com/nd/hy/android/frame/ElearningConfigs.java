// Stand-in for the maker's e-learning frame settings (com.nd.hy.android.frame.ElearningConfigs): the biz type comes
// from the "biz_type" property of the component that initialises it.
package com.nd.hy.android.frame;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class ElearningConfigs {
    private static String sBizType = "";

    public static void init(ComponentBase component) {
        IConfigBean bean = component == null ? null : component.getComponentConfigBean();
        if (bean != null) {
            sBizType = bean.getProperty("biz_type", "");
        }
    }

    public static String getBizType() {
        return sBizType;
    }
}
