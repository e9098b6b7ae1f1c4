/*
 * Shared constants; WARN_DIST_TIME is 60 * 1000 = 60000, which is one minute when read as
 * milliseconds.
 */
package com.nd.sdp.kernel.eval.macro;

public final class Constants {
    public static final String CUSTOM_PRACT_IDENT = "@custom-pract";

    public static final int LOOP_PAGE_SIZE = 20;

    /**
     * 分发时间预警戳
     */
    public static final int WARN_DIST_TIME = 60 * 1000;

}
