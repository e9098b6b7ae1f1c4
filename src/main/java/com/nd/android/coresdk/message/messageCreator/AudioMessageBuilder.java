package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageAudioInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;

/**
 * Builds a voice message.
 */
class AudioMessageBuilder extends BaseFileMessageBuilder<AudioBody, IMessageAudioInfo> implements IAudioMessageBuilder {
    @Override
    public IMessageBuilder byInfo(IMessageAudioInfo audioInfo) throws IMCoreException {
        return super.byInfo(audioInfo);
    }
}
