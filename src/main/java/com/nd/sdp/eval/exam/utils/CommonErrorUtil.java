/*
 * Shows the generic error toast by calling the shared error handler with no error object.
 */
package com.nd.sdp.eval.exam.utils;

import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;

public class CommonErrorUtil {
    /**
     * 展示 默认 Toast 提示
     */
    public static void showDefaultErrorToast() {
        ErrorHandlerUtil.showErrorToast(null);
    }
}
