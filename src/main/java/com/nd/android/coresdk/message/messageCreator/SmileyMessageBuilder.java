package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.SmileyMessageBody;

/**
 * Builds a message of a sticker of a sticker pack: the sticker is named by its pack and id, and is a GIF or a PNG.
 */
class SmileyMessageBuilder extends BaseMessageBuilder {
    SmileyMessageBuilder(String packId, String smileyId, String groupId, String info, String localPath,
                         int width, int height, boolean isGIF) throws IMCoreException {
        String src = "smiley://" + packId + "/" + smileyId;
        String mime = isGIF ? "gif" : "png";
        mBody = SmileyMessageBody.newInstance(src, src, mime, mime, info, width, height, true);
    }
}
