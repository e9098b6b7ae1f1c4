/*
 * Static entry points for creating message builders. Text-like kinds (sync, system, text, rich and
 * tel) create the builder and call content at once, so the body exists, or its failure is stored,
 * before any option is set. audio, image, video, file, associate and control return empty builders
 * typed by their own interfaces. box, smiley, link, dispatchEvent and pspEvent pass their
 * arguments to constructors, and smiley and link may throw IMCoreException. The caller then chains
 * options and calls build; for the content-based kinds, build yields null if body creation failed.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;

/**
 * 用来创建消息体
 */
public class MessageBuilder {

    public static IMessageBuilder sync(String cmd) {
        return new SyncMessageBuilder().content(cmd);
    }

    public static IAssociateMessageBuilder associate() {
        return new AssociateMessageBuilder();
    }

    public static IMessageBuilder system(String text) {
        return new SystemMessageBuilder().content(text);
    }

    public static IAudioMessageBuilder audio() {
        return new AudioMessageBuilder();
    }

    public static IImageMessageBuilder image() {
        return new ImageMessageBuilder();
    }

    public static IVideoMessageBuilder video() {
        return new VideoMessageBuilder();
    }

    public static IFileMessageBuilder file() {
        return new FileMessageBuilder();
    }


    public static IMessageBuilder text(String text) {
        return new TextMessageBuilder().content(text);
    }

    /**
     * 自定义富文本消息
     */
    public static IMessageBuilder rich(String content) {
        return new RichMessageBuilder().content(content);
    }

    public static IMessageBuilder tel(String text) {
        return new TelMessageBuilder().content(text);
    }

    public static IMessageBuilder box(String ticket) {
        return new BoxMessageBuilder(ticket);
    }

    /**
     * Arguments go to SmileyMessageBuilder by position, with groupId third and localPath fifth.
     */
    public static IMessageBuilder smiley(String packId, String smileyId, String groupId, String info, String localPath,
                                         int width, int height, boolean isGIF) throws IMCoreException {
        return new SmileyMessageBuilder(packId, smileyId, groupId,
                info, localPath, width, height, isGIF);
    }

    public static IMessageBuilder link(String title, String body, IMessagePictureInfo picInfo, String link, String appName, String footer) throws IMCoreException {
        // The blank value defaults to "false"; the seven-argument form lets the caller choose it.
        return link(title, body, picInfo, link, appName, footer, "false");
    }

    public static IMessageBuilder link(String title, String body, IMessagePictureInfo picInfo, String link,
                                       String appName, String footer, String blank) throws IMCoreException {
        return new LinkMessageBuilder(title, body, picInfo, link, appName, footer, blank);
    }

    public static IControlMessageBuilder control() {
        return new ControlMessageBuilder();
    }

    public static IMessageBuilder dispatchEvent(String eventName, String eventSubName, String eventInfo) {
        return new DispatchEventMessageBuilder(eventName, eventSubName, eventInfo);
    }

    public static IMessageBuilder pspEvent(String eventName, String eventInfo) {
        return new PspEventMessageBuilder(eventName, eventInfo);
    }

}
