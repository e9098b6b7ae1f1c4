package com.nd.sdp.spanner.core.utils;

import android.graphics.Color;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * 随机数相关工具类
 *
 */
public final class RandomUtils {

    // RGB最小值
    private static final int MIN_RGB = 0;

    // RGB最大值
    private static final int MAX_RGB = 255;

    /**
     * 获取随机布尔值
     *
     * @return 随机布尔值
     */
    public static boolean nextBool() {
        return RandomUtils.SPN_RDM.nextBoolean();
    }

    /**
     * 获取随机数
     *
     * @return 随机数
     */
    public static long nextLong() {
        return RandomUtils.SPN_RDM.nextLong();
    }

    /**
     * 获取随机UUID
     *
     * @return 随机UUID
     */
    public static UUID nextUUID() {
        return UUID.randomUUID();
    }

    /**
     * 获取随机数
     *
     * @return 随机数
     */
    public static int nextInt() {
        return RandomUtils.SPN_RDM.nextInt();
    }

    /**
     * 获取随机数
     *
     * @param bound 最大值
     * @return 随机数
     */
    public static int nextInt(int bound) {
        // bound must be positive or SecureRandom throws IllegalArgumentException.
        return RandomUtils.SPN_RDM.nextInt(bound);
    }

    /**
     * 获取随机数
     *
     * @param min 最小值
     * @param max 最大值
     * @return 随机数
     */
    public static int nextInt(int min, int max) {
        if (max > min) {
            // The result lies in [min, max) with max excluded, e.g. (3, 7) gives 3 to 6; when max
            // is not above min, min is returned.
            return RandomUtils.nextInt(max - min) + min;
        } else {
            return min;
        }
    }

    /**
     * 获取随机颜色，已考虑不透明
     *
     * @return 随机颜色
     */
    public static int nextColor() {
        // With 0 and 255 each channel falls in 0 to 254.
        return RandomUtils.nextColor(MIN_RGB, MAX_RGB);
    }

    /**
     * 获取随机颜色，已考虑不透明
     *
     * @param min 最小值
     * @param max 最大值
     * @return 随机颜色
     */
    public static int nextColor(int min, int max) {
        // 处理颜色边界
        // 取绝对值，最大为MAX_RGB
        int low = Math.abs(min) > MAX_RGB ? MAX_RGB : Math.abs(min);
        // Bounds are made non-negative and capped at MAX_RGB, e.g. -10 becomes 10 and 300 becomes
        // 255.
        int high = Math.abs(max) > MAX_RGB ? MAX_RGB : Math.abs(max);

        // 随机范围
        int random = high - low;
        // high must exceed low or nextInt throws. Color.rgb sets alpha to 255, so the colour is
        // always opaque.
        return Color.rgb(RandomUtils.nextInt(random) + low,
                RandomUtils.nextInt(random) + low,
                RandomUtils.nextInt(random) + low);
    }

    /**
     * SPN_RDM对象
     */
    private static final SecureRandom SPN_RDM = new SecureRandom();

}
