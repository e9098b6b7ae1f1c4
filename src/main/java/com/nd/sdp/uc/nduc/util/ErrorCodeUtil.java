/*
 * Static checks that sort UC error-code strings, plus lookups that turn a code into a string
 * resource id. Each check is an exact, case-sensitive match against one or two fixed codes, and a
 * null code matches none of them, because both TextUtils.equals and equals called on a constant
 * return false for null. getMessageId builds a resource name from the code and falls back to a
 * default id. getErrorMsg applies that lookup to an NdUcSdkException and returns the default for
 * any other throwable.
 */
package com.nd.sdp.uc.nduc.util;

import android.text.TextUtils;

import java.util.Locale;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUcSdkException;

public final class ErrorCodeUtil {

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private ErrorCodeUtil() {

    }
    /**
     * 是否需要图形验证码
     * 
     * @param errorCode
     *            errorCode
     */
    public static boolean needIdentifyCode(String errorCode) {
        // Either a missing or a wrong image code means an image code must be asked for.
        return TextUtils.equals(errorCode, "UC/IDENTIFY_CODE_REQUIRED")
                || TextUtils.equals(errorCode, "UC/INVALID_IDENTIFY_CODE");
    }

    /**
     * 手机号已被注册
     * 
     * @param errorCode
     *            errorCode
     */
    public static boolean isMobileRegisted(String errorCode) {
        return TextUtils.equals(errorCode, "UC/MOBILE_REGISTED");
    }

    /**
     * 账户被锁定
     * 
     * @param errorCode
     *            errorCode
     */
    public static boolean isAccountLocked(String errorCode) {
        return TextUtils.equals(errorCode, "UC/ACCOUNT_LOCKED");
    }

    /**
     * 获取资源ID
     * 
     * @param errCode
     *            错误码
     * @param defaultResId
     *            默认值
     * @return 资源ID
     */
    public static int getMessageId(String errCode, int defaultResId) {
        // Null or empty codes skip the lookup and yield 0. Example: "UC/ACCOUNT_LOCKED" becomes
        // "uc/account_locked" and then "uc_component_account_locked". Every "uc/" is replaced, so
        // "NDUC/SERVICE_INTERNAL_ERROR" becomes "nduc_component_service_internal_error".
        int id = !TextUtils.isEmpty(errCode) ? AppContextUtils.getContext().getResources().getIdentifier(
                errCode.toLowerCase(Locale.ROOT).replace("uc/", "uc_component_"),
                "string",
                AppContextUtils.getContext().getPackageName())
                : 0;
        // getIdentifier returns 0 when no such string exists, so 0 from either branch falls back
        // to defaultResId.
        return id != 0 ? id : defaultResId;
    }

    /**
     * 账号不存在时
     * 
     * @param errorCode
     *            errorCode
     */
    public static boolean accountNotExist(String errorCode) {
        return TextUtils.equals(errorCode, "UC/ACCOUNT_NOT_EXIST");
    }

    /**
     * 是否需要申请
     * 
     * @param errorCode
     *            errorCode
     */
    public static boolean needApplication(String errorCode) {
        // Calling equals on the constant keeps a null code from throwing.
        return "UC/JOIN_ORG_APPLY_SUBMITTED".equals(errorCode);
    }

    /**
     * 超过短信验证次数，需要用户等待
     * 
     * @param errorCode
     *            errorCode
     */
    public static boolean smsCodeErrorOverSum(String errorCode) {
        return "UC/SMSCODE_ERROR_OVER_SUM".equals(errorCode);
    }

    /**
     * 需要填写监护人手机号
     * 
     * @param errorCode
     *            errorCode
     */
    public static boolean requireGuardiansMobile(String errorCode) {
        return "UC/REQUIRE_GUARDIANS_MOBILE".equals(errorCode);
    }

    /**
     * 短信或邮件发送过于频繁
     * 
     * @param errorCode
     *            errorCode
     */
    public static boolean isOverFrequent(String errorCode) {
        // SMS and email throttling are treated as the same case.
        return "UC/SMS_OVER_FREQUENT".equals(errorCode)
                || "UC/EMAIL_OVER_FREQUENT".equals(errorCode);
    }

    /**
     * 第三方用户未绑定帐号
     *
     * @param errorCode
     *            errorCode
     */
    public static boolean isThirdPartUserUnbind(String errorCode) {
        return "UC/THIRD_PART_USER_UNBIND".equals(errorCode);
    }

    /**
     * 邮箱超过验证次数，需要用户等待
     *
     * @param errorCode
     *            errorCode
     */
    public static boolean emailCodeErrorOverSum(String errorCode) {
        return "UC/EMAIL_CODE_ERROR_OVER_SUM".equals(errorCode);
    }

    public static boolean networkError(String errorCode) {
        return "UC/NETWORK_ERROR".equals(errorCode);
    }

    public static int getErrorMsg(Throwable th, int defaultResId) {
        // A null throwable fails the instanceof test, so it also gets defaultResId.
        return (th instanceof NdUcSdkException) ? ErrorCodeUtil
                .getMessageId(((NdUcSdkException) th).getErrorCode(), defaultResId) : defaultResId;
    }

    /**
     * session过期或session无效
     */
    public static boolean invalidSessionId(String errorCode) {
        // An expired session and an invalid session id are both reported as an invalid session.
        return "UC/SESSION_EXPIRED".equals(errorCode)
                || "UC/INVALID_SESSION_ID".equals(errorCode);
    }

    public static boolean isServiceError(String errorCode) {
        // These two codes use the NDUC prefix rather than UC.
        return TextUtils.equals(errorCode, "NDUC/SERVICE_INTERNAL_ERROR")
                || TextUtils.equals(errorCode, "NDUC/TOO_MANY_REQUEST_ERROR");
    }

    public static boolean isGuardianBindNotFound(String errorCode) {
        return TextUtils.equals(errorCode, "UC/BIND_GUARDIAN_NOT_FOUND");
    }

    public static boolean isGuardianBindRelationNotFound(String errorCode) {
        return TextUtils.equals(errorCode, "UC/BIND_RELATION_NOT_FOUND");
    }

    public static boolean isBindSubAccountOutLimit(String errorCode) {
        return TextUtils.equals(errorCode, "UC/BIND_SUB_ACCOUNT_OUT_LIMIT");
    }

    public static boolean isGuardiansInfoNotExist(String errorCode) {
        return TextUtils.equals(errorCode, "UC/GUARDIANS_INFO_NOT_EXIST");
    }

    public static boolean isAccountForbid(String errorCode) {
        return TextUtils.equals(errorCode, "UC/ACCOUNT_FORBID");
    }

}
