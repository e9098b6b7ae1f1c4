/*
 * Builds control messages around a body supplied at construction, optionally filling its
 * parameters. For upload-to-server bodies it addresses the message to the current user and tags it
 * for the pc platform.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_UploadToServer;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.Map;

public class ControlMessageWithParamBuilder extends BaseMessageBuilder {

    ControlMessageWithParamBuilder(IMessageBody body) {
        mBody = body;
    }

    @Override
    public IMessage build() {
        IMMessage message = (IMMessage) super.build();
        // With a null body, super.build returns null and this check is false, so null is returned
        // unchanged.
        if (mBody instanceof ControlBody_UploadToServer) {
            // @到自己
            message.addHeader("Content-Receivers", IMSDKGlobalVariable.getCurrentUri());

            message.addHeader("Support-Platform", "pc");
        }
        return message;
    }

    /**
     * The body is cast to ControlBody, so a non-null body given to this builder must be one.
     */
    public IMessageBuilder withParam(Map<String, String> param) {
        if (mBody != null) {
            ((ControlBody) mBody).setParam(param);
        }
        return this;
    }
}
