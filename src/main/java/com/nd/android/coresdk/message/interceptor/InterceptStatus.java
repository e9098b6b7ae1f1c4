package com.nd.android.coresdk.message.interceptor;

/**
 * Whether a message goes on to be sent (CONTINUE) or an interceptor took it (INTERCEPTED).
 */
public enum InterceptStatus {
    CONTINUE,
    INTERCEPTED
}
