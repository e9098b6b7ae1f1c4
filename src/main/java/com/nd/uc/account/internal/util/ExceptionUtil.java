package com.nd.uc.account.internal.util;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;

/**
 * Turns the REST layer's errors into NdUcSdkException: the server's error code (for example
 * "UC/PASSWORD_NOT_CORRECT") and message where the response carries them, else the error itself.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    public static NdUcSdkException resourceException2NdUcSdkException(Exception e) {
        if (e instanceof NdUcSdkException) {
            return (NdUcSdkException) e;
        }
        if (e instanceof ResourceException) {
            ExtraErrorInfo info = ((ResourceException) e).getExtraErrorInfo();
            if (info != null && info.getCode() != null && !info.getCode().isEmpty()) {
                return new NdUcSdkException(info.getCode(), info.getMessage(), e);
            }
        }
        return new NdUcSdkException(e);
    }

    public static NdUcSdkException daoException2NdUcSdkException(Exception e) {
        if (e instanceof DaoException && e.getCause() instanceof ResourceException) {
            return resourceException2NdUcSdkException((ResourceException) e.getCause());
        }
        return resourceException2NdUcSdkException(e);
    }
}
