/*
 * Formats float scores as strings. One method cuts the decimal digits from the float's string
 * form; the other uses a DecimalFormat pattern that rounds.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import java.text.DecimalFormat;

public class NumberUtil {

    // 取分数小数点后几位 如果小数全为0则只保留整数部分
    public static String formatScore(float fCorrect, int icount) {
        // Works on String.valueOf(fCorrect). For example, 85.0f gives 85; 85.678f with icount 2
        // gives 85.67, because digits are cut rather than rounded; 85.5f with icount 2 stays 85.5.
        String strscore = String.valueOf(fCorrect);
        String[] arrscore = strscore.split("\\.");
        int cscoreint = Integer.valueOf(arrscore[0]);
        if (Integer.valueOf(arrscore[1]) == 0) {
            strscore = String.valueOf(cscoreint);
        } else if (arrscore[1].length() > icount) {
            String cscorelast = arrscore[1].substring(0, icount);
            strscore = arrscore[0] + "." + cscorelast;
        }
        return strscore;
    }

    /**
     * 格式化小数点后有效数字
     * @param fNum     小数
     * @param icount   有效数字
     * @return         格式化后的字符串
     */
    public static String decimalFormatScore(float fNum, int icount){
        // Whole numbers return without a decimal point, for example 3.0f gives 3.
        if((int)fNum  == fNum ){
            return String.valueOf((int)fNum );
        }

        // The pattern is # followed by a dot and icount further #s; icount 2 gives #.##, so 3.456f
        // formats as 3.46 under DecimalFormat's default HALF_EVEN rounding. icount 0 leaves just
        // #, which rounds to an integer.
        String pattern="#";
        for(int i  = 0 ; i <icount ; i++){
            if(i == 0){
                pattern+=".";
            }
            pattern+="#";
        }

        DecimalFormat decimalFormat  = new DecimalFormat(pattern);
        return decimalFormat.format(fNum);
    }
}
