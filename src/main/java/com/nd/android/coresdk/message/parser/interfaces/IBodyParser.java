package com.nd.android.coresdk.message.parser.interfaces;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;

/**
 * Reads the body of a message of one content type; null where it can't.
 */
public interface IBodyParser {
    IMessageBody parseBody(String content);
}
