/*
 * Two int codes, SINGLE = 0 and SERIAL = 1; an unset int defaults to SINGLE.
 */
package com.nd.sdp.kernel.eval.macro.mode;

public final class AnswerMode {
    public static final int SINGLE = 0;
    public static final int SERIAL = 1;
}
