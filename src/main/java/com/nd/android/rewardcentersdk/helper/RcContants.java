/*
 * Holds string constants naming a settings file and a key inside it. The private constructor keeps
 * the class from being instantiated.
 */
package com.nd.android.rewardcentersdk.helper;

/**
 * 常量定义类
 */
public final class RcContants {

    private RcContants() {
    }

    /**
     * 约定打赏系统配置存放的文件
     */
    public static final String SP_REWARDCENTER_SYSTEM = "key_rewardcenter_system_sp";

    /**
     * 功能配置更新时间
     */
    public static final String SP_KEY_FUNCTION_UPDATETIME = "key_function_updatetime";
}
