/*
 * Builds link messages. The constructor creates a LinkMessageBody from the title, body, picture,
 * link, app name, footer and blank value, and remembers the picture's local path. build adds that
 * path as a delayed extension when the file is present.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.io.File;

class LinkMessageBuilder extends BaseMessageBuilder {
    private String localPath;

    /**
     * The six-argument form passes "false" as the blank value.
     */
    LinkMessageBuilder(String title, String body, IMessagePictureInfo picInfo, String link, String appName,
                       String footer) throws IMCoreException {
        this(title, body, picInfo, link, appName, footer, "false");
    }

    LinkMessageBuilder(String title, String body, IMessagePictureInfo picInfo, String link, String appName,
                       String footer, String blank) throws IMCoreException {
        mBody = LinkMessageBody.newInstance(title, body, picInfo, link, appName, footer, blank);
        // Without a picture, localPath stays null and build adds no extension.
        if (picInfo != null) {
            localPath = picInfo.getPath();
        }
    }

    @Override
    public IMessage build() {
        IMMessage message = (IMMessage) super.build();
        // Existence is checked at build time, so a picture file deleted after construction adds no
        // local_path extension.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            message.addExt(new MessageExtDelayed("local_path", localPath));
        }
        return message;
    }
}
