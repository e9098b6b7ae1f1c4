/*
 * Text-style builder whose content call creates a fresh body of the generic body class by
 * reflection, sets the given content on it, and keeps any reflection failure in mException so that
 * build later returns null.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

class BaseTextMessageBuilder<T extends BaseBody> extends BaseMessageBuilder {

    public IMessageBuilder content(String content) {
        // newInstance needs an accessible no-argument constructor on that class. Each call to
        // content replaces the previous body.
        Class clazz = ReflectUtils.getTypicalClass(getClass());
        try {
            mBody = (IMessageBody) clazz.newInstance();
            ((BaseBody) mBody).setContent(content);
        } catch (InstantiationException e) {
            e.printStackTrace();
            mException = new IMCoreException(e.getMessage());
        } catch (IllegalAccessException e) {
            mException = new IMCoreException(e.getMessage());
        }
        return this;
    }
}
