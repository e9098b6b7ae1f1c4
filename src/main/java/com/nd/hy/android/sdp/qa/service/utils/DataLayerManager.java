/*
 * Builds the generated Dagger data component and passes it to DataComponent.Instance.init; the
 * private constructor prevents instances.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProDataComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;

public class DataLayerManager {
    public static void init() {
        // 初始化
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
    }

    private DataLayerManager() {

    }
}
