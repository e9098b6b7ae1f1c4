package com.nd.sdp.star.starmodule.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors that the star components share.
 */
public final class Social2ExecutorsHelper {

    /** Disk and network work. */
    public static final Executor IO_EXECUTOR = Executors.newCachedThreadPool();

    private Social2ExecutorsHelper() {
    }
}
