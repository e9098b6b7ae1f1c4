package com.nd.android.coresdk.message.search.filter;

import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;

/**
 * Keeps the found messages that it accepts.
 */
public interface IMessageSoughtFilter {
    boolean isValid(ISoughtMessage message);
}
