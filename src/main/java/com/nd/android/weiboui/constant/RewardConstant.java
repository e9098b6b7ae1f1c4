package com.nd.android.weiboui.constant;

/**
 * 打赏常量
 *
 */

public class RewardConstant {
    /**
     * 鲜花打赏sdk
     */
    public static final String FLOWER_REWARD_SDK = "flower";

    /**
     * E币打赏sdk
     */
    public static final String EMONEY_REWARD_SDK = "emoney";
}
