package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat list's row of a picture message (img/xml): the picture, from the device where the message keeps its file
 * (a picture that the user sent), else from the content service by its entry's id.
 */
public class ChatItemView_Picture extends LinearLayout implements IChatListItem {
    private final ImageView mPicture;
    private ISDPMessage mMessage;

    public ChatItemView_Picture(Context context, boolean isOwn) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.im_chat_listitem_chat_picture, this, true);
        mPicture = (ImageView) findViewById(R.id.iv_chat_picture);
    }

    @Override
    public void setData(ISDPMessage message) {
        mMessage = message;
        Object body = ((UnknownMessageImpl) message).getIMMessage().getBody();
        if (body instanceof ImageBody) {
            showPicture((ImageBody) body, mPicture);
        }
    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }

    /** Shows the picture of a message's body (a picture message's, or a link's) in the view. */
    public static void showPicture(ImageBody picture, ImageView view) {
        String url = CsManager.getDownCsUrlByRangeDen(picture.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_480);
        ImageLoader.getInstance().displayImage(url, picture.getPath(), view, null, null);
    }
}
