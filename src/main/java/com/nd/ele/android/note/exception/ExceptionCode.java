/*
 * Constant-only holder of error code strings; the private constructor blocks instantiation.
 */
package com.nd.ele.android.note.exception;

/**
 * 可约定,逐步捕获定义的异常类
 *
 */
public class ExceptionCode {

    /*消息含禁词*/
    public static final String CENSOR_WORD_ERROR = "SDKCENSOR/CONTAIN_HARMONY_WORD";

    private ExceptionCode() {
    }
}
