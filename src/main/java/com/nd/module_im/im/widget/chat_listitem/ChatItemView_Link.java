package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;

import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat list's row of a link message (link/xml): its title, summary, picture and source; a tap opens its address
 * (a cmp:// page, or a web address as the IM white list allows).
 */
public class ChatItemView_Link extends LinearLayout implements IChatListItem {
    private final TextView mTitle;
    private final TextView mSummary;
    private final ImageView mPicture;
    private final TextView mFrom;
    private ISDPMessage mMessage;

    public ChatItemView_Link(Context context, boolean isOwn) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.im_chat_listitem_chat_link, this, true);
        mTitle = (TextView) findViewById(R.id.tv_chat_link_title);
        mSummary = (TextView) findViewById(R.id.tv_chat_link_summary);
        mPicture = (ImageView) findViewById(R.id.iv_chat_link_picture);
        mFrom = (TextView) findViewById(R.id.tv_chat_link_from);
    }

    @Override
    public void setData(ISDPMessage message) {
        mMessage = message;
        Object body = ((UnknownMessageImpl) message).getIMMessage().getBody();
        if (!(body instanceof LinkMessageBody)) {
            return;
        }
        final LinkMessageBody link = (LinkMessageBody) body;
        mTitle.setText(link.getTitle());
        show(mSummary, link.getSummary());
        show(mFrom, link.getFrom());
        mPicture.setVisibility(link.getImageBody() == null ? GONE : VISIBLE);
        if (link.getImageBody() != null) {
            ChatItemView_Picture.showPicture(link.getImageBody(), mPicture);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.handleUrlEventCMPAndHttpByWhiteList(getContext(), link.getUrl());
            }
        });
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }
}
