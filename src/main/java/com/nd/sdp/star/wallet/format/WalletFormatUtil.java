/*
 * Static string formatters for wallet display: two-decimal truncation, thousands grouping, seconds
 * to localized hour, minute and second text, and character stripping. The methods are independent
 * and share no state.
 */
package com.nd.sdp.star.wallet.format;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.star.wallet.R;

public class WalletFormatUtil {

    private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * 格式2位小数
     * @param num
     */
    public static String formatTwoDecimals(String num) {
        StringBuffer buffer =new StringBuffer();
        try {
            // Examples: "3.14159" gives "3.14", "3.1" gives "3.10" and "3" gives "3.00". "3." also
            // gives "3.00", because split drops trailing empty pieces. Input with two dots matches
            // neither branch and gives "".
            String[] res = num.split("\\.");

            if(res.length==2) {
                if(res[1].length()>2) {
                    res[1] = res[1].substring(0, 2);
                }

                // The fraction here has at least one digit, so a single "0" always brings it to
                // two.
                if(res[1].length()<2) {
                    res[1] = res[1] + "0";
                }

                buffer.append(res[0] + "." + res[1]) ;
            }

            if(res.length==1) {
                buffer.append(res[0]) ;
                buffer.append(".00");
            }

        }catch(Exception e) {
            // On failure, for example a null input, the buffer is still empty and "" is returned.
            e.printStackTrace();
            Log.d("DataParseUtil", e.getMessage());
        }

        return buffer.toString();
    }

    /**
     * 数字格式化，每三位数加一个逗号
     */
    public static String addThousandsSeparator(String data) {

        //数字字符串反转
        StringBuilder sb = new StringBuilder(data);
        // Reversing lets grouping start from the least significant digit. For example, "1234567"
        // reverses to "7654321", which groups as "765,432,1" and reverses back to "1,234,567".
        String strReverse = sb.reverse().toString();

        //每三位加一个逗号
        String s="";
        for (int i = 0; i<strReverse.length(); i++ ) {
            int p = i*3;
            if (p+3 > strReverse.length()) {
                s+= strReverse.substring(p, strReverse.length());
                break;
            }

            s+= strReverse.substring(p, p+3)+ ",";
        }
        // A length that is a multiple of three leaves a trailing comma. For example, "123456"
        // builds "654,321,", which trims to "654,321" and then gives "123,456".
        if(s.endsWith(",")){
            s = s.substring(0, s.length()-1);
        }

        //反转回来
        StringBuilder builder = new StringBuilder(s);
        String resultStr = builder.reverse().toString();

        return resultStr;
    }

    /**
     * 将秒数格式化为时分秒
     * @param seconds 格式化时间
     */
    public static String formatDuration(Context context,int seconds) {
        StringBuffer buffer = new StringBuffer();

        // The branches below cover disjoint ranges. For example, 45 gives 45 plus the second
        // label, 90 gives 1 minute 30, and 3661 gives 1 hour 1 minute 1. Above an hour, zero parts
        // still appear, so 7200 gives 2 hours 0 minutes 0 seconds.
        if (seconds<=0) {
            return "";
        }

        //小于60s时：显示56秒
        if (seconds<60) {
            buffer.append(String.valueOf(seconds));
            buffer.append(context.getResources().getString(R.string.module_wallet_second));
        }

        //60s时：显示1分钟
        if (seconds == 60) {
            buffer.append(seconds/60 + context.getResources().getString(R.string.module_wallet_minute));
        }

        //大于60s小于1小时：显示59分59秒
        if (seconds>60 && seconds<60 * 60) {
            int minutes = seconds/60;
            int remainingSeconds = seconds%60;

            buffer.append(String.valueOf(minutes));
            buffer.append(context.getResources().getString(R.string.module_wallet_minute));
            buffer.append(String.valueOf(remainingSeconds));
            buffer.append(context.getResources().getString(R.string.module_wallet_second));
        }

        //等于1小时：显示1小时
        if (seconds == 60 * 60) {
            buffer.append(seconds/3600 + context.getResources().getString(R.string.module_wallet_hour));
        }

        //大于1小时时：显示12小时1分钟1秒
        if (seconds>60 * 60) {
            int hour = seconds/3600;
            int remainSeconds = seconds%3600;

            int minute = remainSeconds/60;
            int sec = remainSeconds%60;

            buffer.append(String.valueOf(hour));
            buffer.append(context.getResources().getString(R.string.module_wallet_hour));
            buffer.append(String.valueOf(minute));
            buffer.append(context.getResources().getString(R.string.module_wallet_minute));
            buffer.append(String.valueOf(sec));
            buffer.append(context.getResources().getString(R.string.module_wallet_second));
        }

        return buffer.toString();
    }

    /**
     * 去掉数字、小数点、括号和竖线以外的字符
     * @param str 抽取字符串
     */
    public static String stripNonNumeric(String str) {
        // The class keeps digits, '(', ')', '|' and '.', so "$1,234.50" becomes "1234.50".
        return str.replaceAll("[^(0-9)|.]", "");
    }
}
