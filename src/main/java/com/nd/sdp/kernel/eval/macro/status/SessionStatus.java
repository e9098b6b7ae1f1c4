/*
 * Session codes 0 to 3, written in hex; QUIT is 3, and ANSWERING is the 0 default.
 */
package com.nd.sdp.kernel.eval.macro.status;

public final class SessionStatus {
    public static final int ANSWERING = 0x0;
    public static final int FINISHED = 0x1;
    public static final int SCORED = 0x2;
    public static final int QUIT = 0x3;
}
