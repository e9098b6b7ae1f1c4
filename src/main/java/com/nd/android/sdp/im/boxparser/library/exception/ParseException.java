package com.nd.android.sdp.im.boxparser.library.exception;

/** Box markup that the parser cannot lay out. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
