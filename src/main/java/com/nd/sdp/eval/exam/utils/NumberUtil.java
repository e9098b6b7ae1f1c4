/*
 * Formats numbers for display: scores without trailing zeros, percentages, and signed point
 * deltas.
 */
package com.nd.sdp.eval.exam.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil {

    /**
     * 格式化数字
     * @param ori
     * @param bitNum 保留小数点
     * @return
     */
    public static String decimalFormatScore(double ori, int bitNum) {

        int tempInt = 0;
        // Whole values skip formatting, so 85.0 gives "85"; the cast truncates, so 85.7 does not
        // match and goes on to the pattern.
        if (ori == (tempInt = (int) ori)) {
            return String.valueOf(tempInt);
        }

        // Builds "#" followed by "." and bitNum more "#", so 2 gives "#.##" and 85.456 prints as
        // "85.46"; bitNum 0 leaves "#", which rounds 85.7 to "86".
        String oom = "#";
        for (int i = 0; i < bitNum; i++) {
            if (i == 0) {
                oom += ".";
            }
            oom += "#";
        }

        DecimalFormat df = new DecimalFormat(oom);
        return df.format(ori);
    }

    public static String decimalFormatScore(Double ori, int bitNum) {

        // A null Double is formatted as 0, which gives "0".
        return decimalFormatScore(ori == null ? 0 : ori, bitNum);
    }

    public static String decimalFormatScore(float ori, int bitNum) {

        int tempInt = 0;
        if (ori == (tempInt = (int) ori)) {
            return String.valueOf(tempInt);
        }

        String oom = "#";
        for (int i = 0; i < bitNum; i++) {
            if (i == 0) {
                oom += ".";
            }
            oom += "#";
        }

        DecimalFormat df = new DecimalFormat(oom);
        return df.format(ori);
    }

    /**
     * Uses the default locale's percent format with up to two decimals, so 0.1234 shows as
     * "12.34%" and 0.5 as "50%" in a typical locale.
     */
    public static String formatPercent(double value) {
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumFractionDigits(2);
        percent.setMinimumFractionDigits(0);

        return percent.format(value);
    }

    /**
     * Positive values get an explicit plus sign: 5 gives "+5", 0 gives "0" and -3 gives "-3".
     */
    public static String formatPoint(int point) {
        String result = "";

        if (point > 0) {
            result = "+" + point;
        } else if (point == 0) {
            result = String.valueOf(point);
        } else {
            result = "-" + Math.abs(point);
        }

        return result;
    }

}
