package com.nd.sdp.eval.pract.utils;

import java.text.NumberFormat;

/**
 * 数字操作相关工具类
 */

public class NumberUtils {

    /**
     * 获取默认的百分比
     * 最大两位小数
     * 最小0位小数
     *
     * @param percent 百分比数值
     * @return 转换得到的百分比文本
     */
    public static String formatPercent(double percent) {
        // The percent format multiplies by 100. For example, 0.1234 gives "12.34%", 0.5 gives
        // "50%" and 0.12345 rounds to two decimals.
        return formatPercent(percent, 2, 0);
    }

    /**
     * 获取百分比
     *
     * @param percent             百分比数值
     * @param maxFractionDigits   保留小数位的最大数位
     * @param miniFractionalDigis 保留小数位的最小数位
     * @return 转换得到的百分比文本
     */
    public static String formatPercent(double percent, int maxFractionDigits, int miniFractionalDigis) {
        // This uses the default locale, so the sign position and the decimal separator follow the
        // device.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(maxFractionDigits);
        percentFormat.setMinimumFractionDigits(miniFractionalDigis);
        String recommend = percentFormat.format(percent);
        return recommend;
    }
}
