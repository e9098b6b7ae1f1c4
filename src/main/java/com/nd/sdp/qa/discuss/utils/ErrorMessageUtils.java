/*
 * Pulls a readable error message out of a Throwable, preferring the JSON body of a Retrofit
 * HttpException parsed with Gson into ErrorMessageVo and falling back to the Throwable's own
 * message.
 */
package com.nd.sdp.qa.discuss.utils;

import com.google.gson.Gson;
import com.nd.sdp.qa.discuss.model.vo.ErrorMessageVo;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ErrorMessageUtils {

    /**
     * Null gives an empty string; an HttpException with a parsable body gives the body's message,
     * and anything else gives getMessage, which may be null.
     */
    public static String getMessage(Throwable throwable) {
        String message = "";
        if (throwable == null) {
            return message;
        }
        try {
            if (throwable instanceof HttpException) {
                ErrorMessageVo errorMessageVo = getErrorMessageVo(throwable);
                if (errorMessageVo != null) {
                    return errorMessageVo.getMessage();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return throwable.getMessage();
    }

    public static ErrorMessageVo getErrorMessageVo(Throwable throwable) {
        ErrorMessageVo errorMessageVo = null;
        if (throwable == null) {
            return null;
        }
        try {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // Reading or parsing failures, including a missing error body, are caught and
                // leave the result null; other Throwable types also give null.
                ResponseBody responseBody = httpException.response().errorBody();
                Gson gson = new Gson();
                errorMessageVo = gson.fromJson(responseBody.string(), ErrorMessageVo.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return errorMessageVo;
    }
}
