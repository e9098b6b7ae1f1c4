package com.nd.sdp.android.ndvote.groupstatistics.core;

import androidx.lifecycle.ViewModel;

/**
 * The base of the group statistics' view models, with the answer that a request of theirs gives a page: a code,
 * the message to show and the error, if any.
 */
public abstract class BasicViewModel extends ViewModel {

    public static class Response {
        private final int code;
        private final String message;
        private final Throwable throwable;

        public Response(int code, String message) {
            this(code, message, null);
        }

        public Response(int code, String message, Throwable throwable) {
            this.code = code;
            this.message = message;
            this.throwable = throwable;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
