/*
 * Holds server error-code strings as constants in a class that cannot be instantiated.
 */
package com.nd.hy.android.sdp.qa.service.exception;

public class ExceptionCode {

    private ExceptionCode() {

    }

    /**
     * 敏感词检验
     */
    public static final String CENSOR_WORD_ERROR = "SDKCENSOR/CONTAIN_HARMONY_WORD";

}
