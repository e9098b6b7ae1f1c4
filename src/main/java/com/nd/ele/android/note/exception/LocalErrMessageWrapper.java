/*
 * Maps a server error code to one of the app's localized string resources, returning null when the
 * code is empty, no Context is available, or no matching resource exists.
 */
package com.nd.ele.android.note.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Locale;

/**
 *
 * 根据 err_code 从本地获取 err msg
 *
 */
public class LocalErrMessageWrapper {

    private LocalErrMessageWrapper() {

    }

    /**
     * 对服务端发回的错误码转换为本地进行处理的错误信息
     *
     * @param errCode 服务端发回的错误码
     *
     * @return 转换后的错误消息,可能为空
     */
    public static String findLocalErrMessage(String errCode) {

        String localErrMessage = null;
        if (!TextUtils.isEmpty(errCode)) {
            // Builds the resource name, e.g. "SDKCENSOR/CONTAIN_HARMONY_WORD" becomes
            // "ele_note_err_msg_sdkcensor_contain_harmony_word"; Locale.ENGLISH keeps the
            // lowercasing independent of the device language.
            errCode = "ele_note_err_msg_" + errCode.toLowerCase(Locale.ENGLISH).replaceAll("/", "_");
            Context context = AppContextUtils.getContext();
            if (context != null) {
                int resId = context.getResources().getIdentifier(errCode, "string",
                        context.getPackageName());
                // 本地没有对应的字符串资源时返回空
                if (resId != 0) {
                    localErrMessage = context.getResources().getString(resId);
                }
            }
        }
        return localErrMessage;
    }
}
