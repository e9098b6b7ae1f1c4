/*
 * Holds server error code strings for live playback, plus helpers that read the code or message
 * from a DaoException's extra error info and otherwise fall back to the throwable's own message.
 */
package com.nd.sdp.live.core.play.dao;

import android.text.TextUtils;

import com.nd.smartcan.frame.exception.DaoException;

public final class ErrorCode {
    public static final String HAS_NO_ROLE = "IMP/HAS_NO_ROLE";//用户无权限访问直播
    public static final String PASSWORD_ERROR = "IMP/PASSWORD_ERROR";
    public static final String BROADCAST_NOPLAY = "IMP/BROADCAST_NOPLAY";//直播无数据！
    public static final String WATCH_NUM_LIMIT = "IMP/WATCH_NUM_LIMIT";//超出观看人数限制
    public static final String HAS_NO_BROADCAST = "IMP/HAS_NO_BROADCAST";//没有直播
    public static final String HAS_NO_START = "IMP/HAS_NO_START";//直播未开始

    public static final String NOT_BIND_INVITE_CODE = "IMP/NOT_BIND_INVITE_CODE";//未绑定邀请码
    public static final String HAS_BIND_INVITE_CODE = "IMP/HAS_BIND_INVITE_CODE";//已绑定邀请码
    public static final String INVITE_CODE_ERROR = "IMP/INVITE_CODE_ERROR";//邀请码错误

    /**
     * Returns false only for a DaoException whose extra info has a non-empty code; other exception
     * types, and a DaoException with no extra info or an empty code, give true.
     */
    public static boolean ifNeedRetry(Throwable throwable) {
        if (throwable instanceof DaoException) {
            DaoException daoException = (DaoException) throwable;
            if (daoException.getExtraErrorInfo() != null) {
                //带有错误码的错误不需要进行重试，其他的不明错误可以进行重试
                return TextUtils.isEmpty(daoException.getExtraErrorInfo().getCode());
            }
        }
        return true;
    }

    /**
     * Prefers the server-supplied message and falls back to the exception message.
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof DaoException) {
            DaoException daoException = (DaoException) throwable;
            if (daoException.getExtraErrorInfo() != null) {
                return daoException.getExtraErrorInfo().getMessage();
            }
        }
        return throwable.getMessage();
    }

    /**
     * With no extra info, this returns the exception message rather than a code.
     */
    public static String getErrorCode(Throwable throwable) {
        if (throwable instanceof DaoException) {
            DaoException daoException = (DaoException) throwable;
            if (daoException.getExtraErrorInfo() != null) {
                return daoException.getExtraErrorInfo().getCode();
            }
        }
        return throwable.getMessage();
    }
}
