/*
 * Turns scores, percentages and point changes into display text. Whole-number scores print without
 * decimals. Other scores use a DecimalFormat pattern of up to digitsNum optional fraction digits,
 * and point changes get an explicit sign.
 */
package com.nd.ele.android.exp.core.common.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil {


    /**
     * 格式化成分数
     *
     * @param value     分数
     * @param digitsNum 精确的小数位数
     * @return 成绩的
     */
    public static String decimalFormatScore(Double value, int digitsNum) {
        // A null score is treated as 0 and so comes out as "0".
        double score = value != null ? value : 0;
        return decimalFormatScore(score, digitsNum);
    }

    /**
     * 格式化成分数
     *
     * @param value     分数
     * @param digitsNum 精确的小数位数
     * @return 成绩的
     */
    public static String decimalFormatScore(float value, int digitsNum) {

        //必须得是整数
        int intValue = (int) value;
        // Whole values skip formatting: 3.0f returns "3" and never "3.0".
        if ((float) intValue == value) {
            return String.valueOf(intValue);
        }

        // Builds "#" plus a dot and digitsNum "#" characters. With digitsNum 2 the pattern is
        // "#.##", so 3.456 gives "3.46"; with 0 it is "#" and the value rounds to an integer.
        String pattern = "#";
        for (int i = 0; i < digitsNum; i++) {
            if (i == 0) {
                pattern += ".";
            }
            pattern += "#";
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);


        return decimalFormat.format(value);
    }


    /**
     * 格式化成分数
     *
     * @param value     分数
     * @param digitsNum 精确的小数位数
     * @return 成绩的
     */
    public static String decimalFormatScore(double value, int digitsNum) {

        //必须得是整数
        int intValue = (int) value;
        // Same integer shortcut as the float overload; 85.0 returns "85".
        if ((double) intValue == value) {
            return String.valueOf(intValue);
        }

        String pattern = "#";
        for (int i = 0; i < digitsNum; i++) {
            if (i == 0) {
                pattern += ".";
            }
            pattern += "#";
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);


        return decimalFormat.format(value);
    }

    /**
     * Uses the default locale's percent format with 0 to 2 fraction digits, so 0.1234 gives about
     * "12.34%" and 0.5 gives "50%".
     */
    public static String formatPercent(double value) {

        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        percentInstance.setMaximumFractionDigits(2);
        percentInstance.setMinimumFractionDigits(0);
        return percentInstance.format(value);

    }

    public static String formatPoint(int value) {

        // Positive values get a leading "+" (5 gives "+5") and zero stays "0". Negative values are
        // rebuilt as "-" plus their absolute value, so -3 gives "-3".
        if(value>0){
            return "+"+value;
        }else if(value==0){
          return  String.valueOf(value);
        }

        return "-"+ Math.abs(value);
    }


}
