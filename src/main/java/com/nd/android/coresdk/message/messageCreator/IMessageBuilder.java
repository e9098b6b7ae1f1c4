package com.nd.android.coresdk.message.messageCreator;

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
