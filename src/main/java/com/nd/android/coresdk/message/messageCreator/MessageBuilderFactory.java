/*
 * Gives instance-based access to the message builders through IMessageBuilderFactory. audio, file,
 * image, text, video and associate go through the static MessageBuilder methods. box, control,
 * dispatchEvent, link, pspEvent, rich, smiley, sync and tel construct builders directly, with the
 * same calls MessageBuilder uses. customMessage exists only here and wraps a caller-supplied body.
 * Each method returns a new builder, so no state is shared between calls.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;

public class MessageBuilderFactory implements IMessageBuilderFactory {

    public IAssociateMessageBuilder associate() {
        return MessageBuilder.associate();
    }

    @Override
    public IAudioMessageBuilder audio() {
        return MessageBuilder.audio();
    }

    public IMessageBuilder box(String boxTicket) {
        return new BoxMessageBuilder(boxTicket);
    }

    public IControlMessageBuilder control() {
        return new ControlMessageBuilder();
    }

    @Override
    public IMessageBuilder customMessage(IMessageBody body) {
        // The supplied body is passed straight to a CustomMessageBuilder, with no check here.
        return new CustomMessageBuilder(body);
    }

    public IMessageBuilder dispatchEvent(String eventName, String eventSubName, String eventInfo) {
        return new DispatchEventMessageBuilder(eventName, eventSubName, eventInfo);
    }

    @Override
    public IFileMessageBuilder file() {
        return MessageBuilder.file();
    }

    @Override
    public IImageMessageBuilder image() {
        return MessageBuilder.image();
    }

    public IMessageBuilder link(String title, String body, IMessagePictureInfo picInfo, String link, String appName, String footer) throws IMCoreException {
        // Always uses "false" as the blank value; this factory has no seven-argument link.
        return new LinkMessageBuilder(title, body, picInfo, link, appName, footer);
    }

    public IMessageBuilder pspEvent(String eventName, String eventInfo) {
        return new PspEventMessageBuilder(eventName, eventInfo);
    }

    public IMessageBuilder rich(String content) {
        return new RichMessageBuilder().content(content);
    }

    /**
     * Parameters are passed by position to the same constructor that MessageBuilder.smiley uses,
     * which fills its third and fifth slots with groupId and localPath. The values reach those
     * slots whatever they are called here.
     */
    public IMessageBuilder smiley(String packId, String smileyId, String localPath, String info, String version,
                                  int w, int h, boolean isGIF) throws IMCoreException {
        return new SmileyMessageBuilder(packId, smileyId, localPath, info, version, w, h, isGIF);
    }

    public IMessageBuilder sync(String cmd) {
        return new SyncMessageBuilder().content(cmd);
    }

    public IMessageBuilder tel(String text) {
        return new TelMessageBuilder().content(text);
    }

    @Override
    public IMessageBuilder text(String text) {
        return MessageBuilder.text(text);
    }

    @Override
    public IVideoMessageBuilder video() {
        return MessageBuilder.video();
    }
}
