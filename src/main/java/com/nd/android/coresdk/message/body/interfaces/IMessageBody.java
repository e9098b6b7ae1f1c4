package com.nd.android.coresdk.message.body.interfaces;

import java.io.Serializable;

/**
 * The content of a message of one content type.
 */
public interface IMessageBody extends Serializable {
    String encode();

    String getContent();

    String getContentType();

    String getSearchText();
}
