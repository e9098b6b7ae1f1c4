/*
 * Static input validators for login and registration fields. Some use regular expressions matched
 * against the whole string, others use hand-written character loops with the helpers isNumber and
 * isLetter. Only isUserName, isUCTokenNo, isEmail, isOrgUserCode, isNumbers and the three-argument
 * isValidMobile check for empty input first.
 */
package com.nd.sdp.uc.nduc.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入进行合法性校验工具类
 * 
 */
public final class ValidatorUtil {
    // 密码
    private static final String REGEX_PASSWORD = "^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S+$";

    // 手机号码
    private static final String REGEX_MOBILE = "^[1][3-9][0-9]{9}$";

    // 邮箱后缀
    private static final String REGEX_EMAIL_SUFFIX = "([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    // 101登录名
    private static final String REGEX_ACCOUNT_101_LOGIN_NAME = "^([0-9A-Za-z_-]|[+@.]){1,128}$";

    // 数字
    private static final String REGEX_NUMBER_EXACT = "[0-9]+";

    private ValidatorUtil() {

    }

    public static boolean isValidAccount101(String userName) {
        // The whole name must be 1 to 128 characters, each an ASCII letter, a digit, or one of _ -
        // + @ . so "a.b@c" matches and "a b" does not.
        return Pattern.matches(REGEX_ACCOUNT_101_LOGIN_NAME, userName);
    }

    // UC中登录名的标准：
    // 1.长度在4~20个字符
    // 2.首字符只能为字母
    // 3.其余字符只允许字母、数字和下划线；
    public static boolean isUserName(String name) {
        // A null or empty name is rejected before the length check.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        int length = name.length();

        // Valid names have 4 to 20 characters: "abc" fails and "abcd" passes.
        if (length < 4 || length > 20) {
            return false;
        }
        char letter;
        for (int i = 0; i < length; i++) {
            letter = name.charAt(i);
            // The first character must be an ASCII letter; later ones may be letters, digits or
            // '_'. For example "a_12" passes and "1abc" fails.
            if (i == 0) {
                if (!isLetter(letter)) {
                    return false;
                }
            } else {
                if (!isNumber(letter) && !isLetter(letter) && letter != '_') {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Unlike isUserName, this does not stop at the first problem; it OR-s every failure into one
     * code. Example: "1a-b" gives FIRST_CHAR_ERROR 2 | CHAT_RANGER_ERROR 4 = 6, and "ab" gives
     * LENGTH_ERROR 1.
     */
    public static int checkUserName(String name) {
        int resultCode = 0;
        // PASS has code 0, so this OR changes nothing; a final result of 0 means every check
        // passed.
        resultCode |= UserNameCheckResult.PASS.getCode();
        int length = name.length();
        if (length < 4 || length > 20) {
            resultCode |= UserNameCheckResult.LENGTH_ERROR.getCode();
        }
        char letter;
        for (int i = 0; i < length; i++) {
            letter = name.charAt(i);
            if (i == 0) {
                if (!isLetter(letter)) {
                    resultCode |= UserNameCheckResult.FIRST_CHAR_ERROR.getCode();
                }
            } else {
                if (!isNumber(letter) && !isLetter(letter) && letter != '_') {
                    resultCode |= UserNameCheckResult.CHAT_RANGER_ERROR.getCode();
                }
            }
        }
        return resultCode;
    }

    // UC中"Token/工号/UCToken_no"的标准
    // 1.长度在4~20个字符
    // 2.前面字符只允许数字，最后一个可字母或数字；
    public static boolean isUCTokenNo(String tokenNo) {
        // Null or empty input returns false before any other check.
        if (TextUtils.isEmpty(tokenNo)) {
            return false;
        }
        int length = tokenNo.length();

        if (length < 4 || length > 20) {
            return false;
        }

        char data;

        for (int i = 0; i < length; i++) {
            data = tokenNo.charAt(i);

            // Every character except the last must be a digit, and the last may be a digit or a
            // letter: "12345A" passes and "12A45" fails.
            if (i < length - 1) {// 前面字符只允许数字
                if (!isNumber(data)) {
                    return false;
                }

            } else {
                if (!isNumber(data) && !isLetter(data)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 校验手机号码的合法性(无国际区号)
     * 
     * @param str
     *            待校验的号码
     * @return 是否合法标示
     */
    public static boolean isValidMobile(String str) {
        // Matches exactly 11 digits starting with 1, with the second digit from 3 to 9:
        // "13812345678" passes and "12812345678" fails.
        return Pattern.matches(REGEX_MOBILE, str);
    }

    public static boolean isPasswordComposeValid(String password) {
        // The lookaheads reject passwords made only of uppercase letters, only of lowercase
        // letters, only of digits, or only of symbols/underscore, and \S+ forbids whitespace. So
        // "abc123" passes and "abcdef" fails.
        return Pattern.matches(REGEX_PASSWORD, password);
    }

    public static boolean isPasswordLengthValid(String password) {
        // Accepts 8 to 16 characters inclusive.
        int length = password.length();
        return length >= 8 && length <= 16;
    }

    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        String[] emailPart = email.split("@");
        if (emailPart.length != 2) {// email包含@字符个数可能为1、2、3、...
            return false;
        }
        String[] domainPart = emailPart[1].split("\\.");
        if (domainPart.length != 2) {// 域名是包含.点字符个数可能为1、3,4...
            return false;
        }

        return true;
    }

    public static boolean isOrgUserCode(String tokenNo) {
        if (TextUtils.isEmpty(tokenNo)) {
            return false;
        }
        // String.split drops trailing empty parts, so "abc@" gives 1 part and fails, while "@abc"
        // gives 2 parts and passes.
        return !(!tokenNo.contains("@") || tokenNo.split("@").length != 2);
    }

    /*
     * 邮箱后缀校验
     */
    public static boolean isEmailSuffix(String suffix) {
        // Needs one or more dot-terminated labels (each may contain a single hyphen) followed by
        // at least 2 letters: "a-b.cn" passes and "abc" fails.
        return Pattern.matches(REGEX_EMAIL_SUFFIX, suffix);
    }

    public static boolean containSpace(String str) {
        // Returns true if any whitespace character appears anywhere in the string.
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find())
            return true;
        return false;
    }

    public static boolean isNumbers(CharSequence str) {

        return isMatch(REGEX_NUMBER_EXACT, str);
    }

    private static boolean isMatch(String regex, CharSequence str) {
        // Null or empty input is rejected before the regex, so isNumbers("") is false.
        return str != null && str.length() > 0 && Pattern.matches(regex, str);
    }

    private static boolean isNumber(char letter) {
        return letter >= '0' && letter <= '9';
    }

    private static boolean isLetter(char letter) {
        return letter >= 'A' && letter <= 'Z' || letter >= 'a' && letter <= 'z';
    }
    /**
     * Requires a non-empty mobile and country code, and digits only. Without useCI the number must
     * have 11 digits; with useCI only "+86" enforces 11 digits and any other code accepts any
     * length.
     */
    public static boolean isValidMobile(String mobile, boolean useCI, String countryCode) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        if (!isNumbers(mobile)) {
            return false;
        }

        int length = mobile.length();

        if (useCI)
        {
            if ("+86".equals(countryCode)) {
                return length == 11;
            } else {
                return true;
            }
        }

        return length == 11;
    }
}
