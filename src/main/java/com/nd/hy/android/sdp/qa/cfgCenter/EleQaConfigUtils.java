/*
 * Maps the degradation flag to a view visibility: true hides the view with GONE, and false shows
 * it with VISIBLE.
 */
package com.nd.hy.android.sdp.qa.cfgCenter;

import android.view.View;

/**
 * 常用工具类
 */

public class EleQaConfigUtils {

    private EleQaConfigUtils() {
    }

    /**
     * 根据是否降级方案，来返回分发对应模块的visibility
     */
    public static final int dispatchViewVisibilityByDegradationPlanEnable(boolean isDegradationPlanEnable) {
        return isDegradationPlanEnable ?
                View.GONE : View.VISIBLE;
    }
}
