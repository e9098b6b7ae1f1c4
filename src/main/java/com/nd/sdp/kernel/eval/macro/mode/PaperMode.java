/*
 * Int codes FIXED = 0 and STRATEGY = 1; an unset int field reads as FIXED.
 */
package com.nd.sdp.kernel.eval.macro.mode;

public final class PaperMode {
    public static final int FIXED = 0;
    public static final int STRATEGY = 1;
}
