package com.nd.android.coresdk.message.interceptor;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

/**
 * Asked before each message is sent whether it goes on: the interceptors that the service loader finds may take it.
 */
public abstract class MessageInterceptor {

    /** INTERCEPTED where this interceptor takes the message. */
    protected abstract InterceptStatus onIntercept(IMConversationImpl conversation, IMMessage message);

    public static InterceptStatus intercept(IMConversationImpl conversation, IMMessage message) {
        for (MessageInterceptor interceptor : ServiceLoaderUtils.getFromServiceLoader(MessageInterceptor.class)) {
            if (interceptor.onIntercept(conversation, message) == InterceptStatus.INTERCEPTED) {
                return InterceptStatus.INTERCEPTED;
            }
        }
        return InterceptStatus.CONTINUE;
    }
}
