/*
 * String mode names; the value of SIMPLE is "simplify", not "simple", so compare against the
 * constant.
 */
package com.nd.sdp.kernel.eval.macro.mode;

public final class ExamMode {
    public static final String NORMAL = "normal";
    public static final String LOCAL = "local";
    public static final String SIMPLE = "simplify";
    public final static String IMPORT = "import";
}
