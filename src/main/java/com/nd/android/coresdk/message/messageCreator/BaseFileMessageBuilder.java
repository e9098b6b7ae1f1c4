/*
 * Base for builders whose body is a FileBody. The body is created reflectively when the builder is
 * constructed and filled by byInfo or byPath. build then adds the body's path as a delayed
 * local_path extension on the message from the shared builder.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

abstract class BaseFileMessageBuilder<BODY extends FileBody, FILE_INFO extends IMessageFileInfo>
        extends BaseMessageBuilder {

    @SuppressWarnings("unchecked")
    BaseFileMessageBuilder() {
        // The instance comes from ReflectUtils.createTypicalInstance for the concrete subclass and
        // must be a FileBody, since build, byInfo and byPath all cast to it.
        mBody = (IMessageBody) ReflectUtils.createTypicalInstance(getClass());
    }

    @Override
    public IMessage build() {
        IMMessage msg = (IMMessage) super.build();
        String bodyPath = ((FileBody) mBody).getPath();
        // A null or empty path adds no local_path extension.
        if (!TextUtils.isEmpty(bodyPath)) {
            msg.addExt(new MessageExtDelayed("local_path", bodyPath));
        }
        return msg;
    }

    /**
     * Unlike content in the text builder, failures here are thrown to the caller rather than
     * stored in mException.
     */
    public IMessageBuilder byInfo(FILE_INFO fileInfo) throws IMCoreException {
        ((FileBody) mBody).initFromInfo(fileInfo);
        return this;
    }

    public IMessageBuilder byPath(String path) throws IMCoreException {
        ((FileBody) mBody).initFromPath(path);
        return this;
    }
}
