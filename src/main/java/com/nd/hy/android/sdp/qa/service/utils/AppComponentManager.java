/*
 * Builds the generated Dagger app component and passes it to AppComponent.Instance.init; the
 * private constructor keeps the class static-only.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProAppComponent;

/**
 * App层注入
 */
public class AppComponentManager {

    // 初始化方法
    public static void init() {
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
    }

    private AppComponentManager() {

    }
}
