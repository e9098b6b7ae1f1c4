/*
 * Two codes, SHOW_DIALOG = 0 and NEXT = 1; an unset int reads as SHOW_DIALOG.
 */
package com.nd.sdp.kernel.eval.macro.status;

/**
 * 答题业务处理方式
 */
public class BusinessActionStatus {

    public static final int SHOW_DIALOG = 0;
    public static final int NEXT = 1;
}
