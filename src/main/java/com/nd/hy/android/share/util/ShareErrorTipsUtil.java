/*
 * Converts any throwable from a share request into an ErrorEntry holding a code and a message, so
 * callers handle every failure the same way.
 */
package com.nd.hy.android.share.util;

import com.nd.hy.android.share.request.common.ErrorEntry;
import com.nd.hy.android.share.request.exception.InternalServerException;
import com.nd.hy.android.share.request.exception.NetErrorException;

/**
 * 通用分享Toast工具化
 */
public class ShareErrorTipsUtil {
    public static ErrorEntry GetBizError(Throwable throwable) {
        ErrorEntry bizError = null;
        try{
            if (throwable != null) {
                // Server errors pass their own entry through, which may be null; network errors
                // become code "400" and anything else "-1", each with the throwable's message.
                if (throwable instanceof InternalServerException) {
                    bizError = ((InternalServerException) throwable).getErrorEntry();
                } else if (throwable instanceof NetErrorException) {
                    bizError = new ErrorEntry();
                    bizError.setCode(((NetErrorException) throwable).getCode());
                    bizError.setMessage(throwable.getMessage());
                } else {
                    bizError = new ErrorEntry();
                    bizError.setCode("-1");
                    bizError.setMessage(throwable.getMessage());
                }
            }
        }catch (Exception e){
            bizError = new ErrorEntry();
            bizError.setCode("-2");
            bizError.setMessage(e.getMessage());
            throw e;
        }

        // Reached for a null throwable or for an InternalServerException without an entry; both
        // get code "-2" and the message "throwable is null".
        if(bizError == null){
            bizError = new ErrorEntry();
            bizError.setCode("-2");
            bizError.setMessage("throwable is null");
        }

        return bizError;
    }

    private ShareErrorTipsUtil(){}
}
