package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

public interface IMessageBuilder {
    IMessage build();

    IMessageBuilder setBlinkCode(int blinkCode);

    IMessageBuilder setBurnTime(int burnTime);

    IMessageBuilder setFlag(int flag);

    IMessageBuilder setIsOffline(boolean isOffline);

    IMessageBuilder setIsSendInOrder(boolean isSendInOrder);

    IMessageBuilder setIsTimer(boolean isTimer);

    IMessageBuilder setLocalOnly();
}
