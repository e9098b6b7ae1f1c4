package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;

public interface IMessageBuilderFactory {
    IAudioMessageBuilder audio();

    IMessageBuilder customMessage(IMessageBody body);

    IFileMessageBuilder file();

    IImageMessageBuilder image();

    IMessageBuilder text(String text);

    IVideoMessageBuilder video();
}
