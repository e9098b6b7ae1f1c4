package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The view creator of the module's own rows: the content type that it is made with, and each message of that type.
 */
public abstract class AbstractMessageViewCreator implements IMessageViewCreator {
    private final String mContentType;

    protected AbstractMessageViewCreator(String contentType) {
        mContentType = contentType;
    }

    @Override
    public String getSupportContentType() {
        return mContentType;
    }

    @Override
    public boolean isSupportMessage(ISDPMessage message) {
        return true;
    }
}
