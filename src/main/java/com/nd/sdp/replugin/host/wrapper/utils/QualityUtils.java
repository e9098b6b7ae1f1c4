/*
 * Reports a plugin-layer error to ExceptionReporter as an ERROR-level BusinessException carrying
 * the error type and code as extras, the throwable's stack and an optional trace id.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.text.TextUtils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

public class QualityUtils {

    public static final String QUALITY_TAG = "Android-Plugin";
    public static final int WRAPPER_ERROR = -100;



    public static void uploadErrorWithTraceId(String errorType, int errorCode, String errorMessage, Throwable e,String traceId) {
        try{
            Map<String, Object> map = new HashMap<>();
            // The error type goes under key and the numeric code under key2. The code is also
            // passed as the exception's code string.
            map.put("key",errorType);
            map.put("key2",errorCode);

            BusinessException businessException = new BusinessException("插件化(安卓)",errorCode + "",errorMessage);
            businessException.setLevel(ExcLevel.ERROR);
            businessException.setErrorStack(e);
            businessException.setExtras(map);
            // The trace id is set only when non-empty.
            if(!TextUtils.isEmpty(traceId)){
                businessException.setTraceId(traceId);
            }
            ExceptionReporter.reportException(businessException);

        }catch (Exception ex){
            // Any failure while building or reporting is printed and swallowed, so reporting never
            // throws into the caller.
            ex.printStackTrace();
        }
    }
}
