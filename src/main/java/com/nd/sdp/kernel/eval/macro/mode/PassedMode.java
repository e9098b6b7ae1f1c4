/*
 * Pass-condition codes 0 to 3; an unset int field reads as SCORE.
 */
package com.nd.sdp.kernel.eval.macro.mode;

/**
 * 通过条件模式
 */
public class PassedMode {

    public static final int SCORE = 0;
    public static final int ACCURACY = 1;
    public static final int ASSIGNMENT = 2;
    public static final int CORRECT_AMOUNT = 3;
}
