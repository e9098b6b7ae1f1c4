package com.nd.android.coresdk.message.parser.impl;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

/**
 * Reads a body of the class that the subclass names: an XML body from its XML, another from its text; a body type
 * ending in "-burn..." is set to burn after reading.
 */
public class BaseBodyParser<T extends BaseBody> implements IBodyParser {

    protected final String mContentType;

    public BaseBodyParser(String contentType) {
        mContentType = contentType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseBody(String strContent) {
        T body = (T) ReflectUtils.createTypicalInstance(getClass());
        if (body == null) {
            return null;
        }
        if (body instanceof BaseXmlBody) {
            if (!((BaseXmlBody) body).decode(strContent)) {
                return null;
            }
        } else {
            body.setContent(strContent);
        }
        if (mContentType.contains("-burn")) {
            body.setBurn();
        }
        return body;
    }
}
