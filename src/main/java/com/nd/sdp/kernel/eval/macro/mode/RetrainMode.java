/*
 * Codes CHANGE = 0 and AGAIN = 1; an unset int field reads as CHANGE.
 */
package com.nd.sdp.kernel.eval.macro.mode;

public final class RetrainMode {
    public static final int CHANGE = 0;
    public static final int AGAIN = 1;
}
