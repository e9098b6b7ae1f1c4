package com.nd.module_im.viewInterface.chat.picture;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * Gives the picture gallery a chat's pictures, a page at a time around a message.
 */
public interface IPictureDataSupplier {
    FirstFrameData getFirstFrameMsgPicture();

    List<PictureKeyMessage> getNextFrameMsgPicture(long msgSeq, int pageSize);

    List<PictureKeyMessage> getLastFrameMsgPicture(long msgSeq, int pageSize);

    boolean isNeedPicListButton();
}
