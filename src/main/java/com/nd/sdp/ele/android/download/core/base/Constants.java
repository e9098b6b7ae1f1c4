package com.nd.sdp.ele.android.download.core.base;

/**
 * The download core's constants: the messages of its failures.
 */
public class Constants {
    /** A repository of the task could not be listed (no handler for it, or its handler found no file). */
    public static final String EXCEPTION_REPOSITORY_ERROR = "repository error";
}
