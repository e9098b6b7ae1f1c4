/*
 * Turns a throwable into a message for display. It asks ContentServiceExceptionUtils, using the
 * application context from AppFactory, and falls back to a caller-supplied default when no message
 * is found.
 */
package com.nd.module_emotionmall.util;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class ExceptionMessageUtils {

    /**
     * The default is a string resource id, resolved against the application context only when it
     * is needed.
     */
    public static String getErrorMessage(Throwable throwable, int defaultString){
        String  errorMessage = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), throwable);
        if(errorMessage == null){
           return AppFactory.instance().getApplicationContext().getString(defaultString);
        }
        return errorMessage;
    }

    /**
     * Same lookup, but the fallback text is returned exactly as given, so the result can be null.
     */
    public static String getErrorMessage(Throwable throwable, String defaultString){
        String  errorMessage = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), throwable);
        if(errorMessage == null){
            return defaultString;
        }
        return errorMessage;
    }
}
