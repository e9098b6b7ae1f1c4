/*
 * Masks account identifiers for display. getHideStr picks a rule by testing the string first as an
 * email, then as an 11-digit number starting with 1, and otherwise applies a generic prefix mask.
 * All methods are static and stateless, and each regex is compiled on every call.
 */
package com.nd.sdp.star.wallet.utils;

import java.util.regex.Pattern;

public class WalletThirdAccountHideStringUtil {

    /**
     * 隐藏手机号码中间四位
     */
    public static String getHintMobileNo(String mobile) {
        // Keeps the first three characters and everything from index 7, replacing indexes 3 to 6:
        // "13812345678" becomes "138****5678". Input shorter than 7 characters throws
        // StringIndexOutOfBoundsException.
        mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        return mobile;
    }

    /**
     * 隐藏名字第一个字以外的字
     */
    public static String getHideName(String name) {
        // Math.min keeps an empty name from throwing: "" gives "**" and "Alice" gives "A**".
        name = name.substring(0, Math.min(1, name.length())) + "**";
        return name;
    }

    /**
     * 隐藏邮箱中"@"前 “3位字符”+“****”+后面
     */
    public static String getHideEmail(String email) {
        String front = email.substring(0,email.indexOf("@"));        // 截取邮箱@前字符串
        String end = email.substring(email.indexOf("@"),email.length());// 截取邮箱@后字符串

        String end4All;
        int frontlen = front.length();
        if (frontlen > 3) {     // 如果邮箱@前字符串长度大于3,截取3位字符与end合并
            end4All = front.substring(0, 3) + "****" + end;
        } else {                // 如果邮箱@前字符串不大于3，截取1位字符，合并加“****”及end字符串
            end4All = front.substring(0, 1) + "****" + end;
        }
        return end4All;
    }

    /**
     * 通过隐藏类型返回隐藏后的字符串
     */
    public static String getHideStr(String string) {
        String resultStr = "";
        // Only strings that contain an "@" reach getHideEmail, which needs one.
        if (isEmail(string)) {
            resultStr = getHideEmail(string);
        } else if (isMobilePhone(string)) {
            resultStr = getHintMobileNo(string);
        } else {
            resultStr = getHideOther(string);
        }

        return resultStr;
    }

    /**
     * 隐藏除邮箱和电话之外的字符串
     */
    public static String getHideOther(String string) {
        String end4All;
        int strlen = string.length();
        if (strlen > 3) {     // 如果字符串长度大于3,截取前3位字符
            end4All = string.substring(0, 3) + "****";
        } else {                // 如果字符串长度不大于3，截取1位字符，合并加“****”
            // An empty string gives "****".
            end4All = string.substring(0, Math.min(1, strlen)) + "****" ;
        }
        return end4All;
    }


    public static boolean isEmail(String email) {
        // A loose check: matches() needs the whole string to be at least one character, then "@",
        // then at least one more character, so "a@b" passes.
        String EMAIL_ADDRESS_PATTERN = "(.+?)(@.+)";
        Pattern pattern = Pattern.compile(EMAIL_ADDRESS_PATTERN);
        if (pattern.matcher(email).matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMobilePhone(String mobileNo) {
        // Requires exactly 11 digits with a leading 1, so "+86…" or spaced numbers fall through to
        // getHideOther.
        String REGEX_MOBILE = "1\\d{10}";
        Pattern pattern = Pattern.compile(REGEX_MOBILE);

        if (pattern.matcher(mobileNo).matches()) {
            return true;
        } else {
            return false;
        }
    }

}
