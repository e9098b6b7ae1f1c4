/*
 * Collects constants shared across the address module: the module name, the component's class name
 * read from AddressManageComponent when this class loads, a method name, two key strings, an error
 * tag and the layout id of the common toolbar.
 */
package com.nd.sdp.android.addressmanager.config;

import com.nd.sdp.android.addressmanager.AddressManageComponent;
import com.nd.sdp.android.addressmanager.R;

/**
 * 项目中的一些公共配置
 *
 */

public class ToConfig {
    // module名
    public static final String MODULE_NAME = "addressmanager-component";

    // 组件类名
    public static final String COMPONENT_URL = AddressManageComponent.class.getName();

    public static final String METHOD_NAME = "MyAddress";

    public static final String NOTICE_ID_KEY = "notice_id";

    public static final String HOST_KEY = "address_api_host";

    // 异常标记
    public static final String ERROR_MARK = "addressmanager";

    // 通用ToolBar
    public static final int TITLE_BAR_ID = R.layout.common_toolbar;
}
