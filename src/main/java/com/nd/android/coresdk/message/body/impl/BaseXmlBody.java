package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.message.messageCodec.ChatXmlUtils;

/**
 * A body kept as XML: its annotated fields are written to the content and read back from it.
 */
public abstract class BaseXmlBody extends BaseBody {

    @Override
    public String encode() {
        mContent = ChatXmlUtils.toXml(this);
        return mContent;
    }

    /** Reads the fields from the XML, which becomes the content; false where it isn't XML. */
    public boolean decode(String content) {
        if (!ChatXmlUtils.fromXml(content, this)) {
            return false;
        }
        mContent = content;
        return true;
    }
}
