/*
 * Message what codes LiteAppCheckHelper sends to handlers: 10 and 11 for errors, 1 to 4 for
 * stages.
 */
package com.nd.sdp.android.lite.utils;

public class LiteConstant {
    public static final int HANDLER_CODE_ERROR = 10;

    public static final int HANDLER_CODE_ERROR_OF_NOT_EXIST = 11;

    public static final int HANDLER_CODE_SHOW_INFO = 1;

    public static final int HANDLER_CODE_LOCAL = 2;

    public static final int HANDLER_CODE_DOWNLOAD = 3;

    public static final int HANDLER_CODE_SUCCESS = 4;
}
