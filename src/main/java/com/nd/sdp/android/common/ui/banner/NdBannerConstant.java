package com.nd.sdp.android.common.ui.banner;

import android.view.Gravity;

/**
 * 描述：NdBanner配置默认值
 */
public class NdBannerConstant {

    /**
     * 图片比例 高/宽
     */
    public static final float DEFAULT_ASPECT_RATIO = 0.666667F;
    /**
     * 自动播放时间 单位毫秒
     */
    public static final int DEFAULT_PLAY_DURATION = 3000;
    /**
     * 指示器背景色 半透明黑色
     */
    public static final int DEFAULT_INDICATOR_BACKGROUND = 0x44000000;
    /**
     * 指示器位置，底部居中
     */
    public static final int DEFAULT_INDICATOR_GRAVITY = Gravity.BOTTOM|Gravity
            .CENTER_HORIZONTAL;
    /**
     * 是否显示关闭按钮
     */
    public static final boolean DEFAULT_SHOW_CLOSE = true;
    /**
     * 自动播放
     */
    public static final boolean DEFAULT_AUTO_PLAY = true;
    /**
     * 可无限循环播放
     */
    public static final boolean DEFAULT_LOOP_ABLE = true;
    /**
     * Adapter 默认100适配倍数
     */
    public static final int DEFAULT_ADAPTER_MULTIPLE_COUNT = 100;

    /**
     * 是否使用原始测量模式
     */
    public static final boolean DEFAULT_ORIGINAL_MEASURE_MODE = false;
}
