package com.nd.sdp.android.ndvote.groupstatistics.core;

import androidx.lifecycle.ViewModel;

/**
 * The base of the group statistics' view models, with the answer that a request of theirs gives a page: its data
 * (code 0, a success), or a code, the message to show and the error.
 */
public abstract class BasicViewModel extends ViewModel {

    public static class Response<T> {
        private final int code;
        private T data;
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

        public Response(T data) {
            this(0, null);
            this.data = data;
        }

        public boolean isSuccess() {
            return code == 0;
        }

        public T getData() {
            return data;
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
