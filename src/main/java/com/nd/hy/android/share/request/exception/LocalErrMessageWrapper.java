/*
 * Maps error codes to localized messages stored as Android string resources, and turns a Retrofit
 * HTTP error into a BizException whose message prefers that local text over the server's.
 */
package com.nd.hy.android.share.request.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.share.request.common.ErrorEntry;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Locale;

import retrofit.RetrofitError;

public class LocalErrMessageWrapper {

    private LocalErrMessageWrapper() {
    }

    /**
     * 本地异常提示
     *
     * @param ErrCode 错误码
     * @return 相匹配的错误信息
     */
    public static String findLocalErrMessage(String ErrCode) {
        String errMessage = null;
        if (!TextUtils.isEmpty(ErrCode)) {
            // Lowercasing and swapping slashes for underscores makes the code fit a resource name,
            // so "Share/NotFound" is looked up as ele_share_err_msg_share_notfound; Locale.ENGLISH
            // keeps lowercasing the same on every device locale.
            String formatted = ErrCode.toLowerCase(Locale.ENGLISH).replaceAll("/", "_");
            String resName = "ele_share_err_msg_" + formatted;
            Context context = AppContextUtils.getContext();
            if (context != null) {
                int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
                // getIdentifier returns 0 when no such string exists, so the result is null for an
                // unknown code, an empty code or a missing context.
                if (id > 0) {
                    errMessage = context.getResources().getString(id);
                }
            }
        }
        return errMessage;
    }

    public static BizException handleHttpError(RetrofitError error) {
        String msg = error.getMessage();
        ErrorEntry entry = null;
        try {
            // An unparsable body or a null entry throws here and is caught below, leaving entry
            // null so the Retrofit message is used instead.
            entry = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
            String localErrMsg = LocalErrMessageWrapper.findLocalErrMessage(entry.getCode());
            // 有本地错误提示时优先使用本地提示
            if (!TextUtils.isEmpty(localErrMsg)) {
                msg = localErrMsg;
                entry.setMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parsed body's message wins even when no local text matched it.
        if (entry != null) {
            return new BizException(entry.getMessage());
        } else {
            return new BizException(msg);
        }
    }
}
