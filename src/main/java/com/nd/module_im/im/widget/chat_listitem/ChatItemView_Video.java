package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.video.LocalGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.NetGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.Collections;

import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat list's row of a video message (video/xml): its cover, as the picture row shows a picture, and its length; a
 * tap opens the video in the gallery, as the group invitation's video tile does (from the device where the message
 * keeps its file, else from the content service by its entry's id).
 */
public class ChatItemView_Video extends FrameLayout implements IChatListItem {
    private final ImageView mCover;
    private final TextView mDuration;
    private ISDPMessage mMessage;

    public ChatItemView_Video(Context context, boolean isOwn) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.im_chat_listitem_chat_video, this, true);
        mCover = (ImageView) findViewById(R.id.iv_chat_video_cover);
        mDuration = (TextView) findViewById(R.id.tv_chat_video_duration);
    }

    @Override
    public void setData(ISDPMessage message) {
        mMessage = message;
        Object body = ((UnknownMessageImpl) message).getIMMessage().getBody();
        final VideoBody video = body instanceof VideoMessageBody ? ((VideoMessageBody) body).getVideoBody()
                : body instanceof VideoBody ? (VideoBody) body : null;
        if (video == null) {
            mCover.setImageDrawable(null);
            mDuration.setText(null);
            setOnClickListener(null);
            return;
        }
        final ImageBody cover = body instanceof VideoMessageBody ? ((VideoMessageBody) body).getImageBody() : null;
        mCover.setImageDrawable(null);
        if (cover != null) {
            ChatItemView_Picture.showPicture(cover, mCover);
        }
        // the core keeps a video's length in milliseconds (the media player's)
        int seconds = video.getDuration() / 1000;
        mDuration.setText(getContext().getString(R.string.im_chat_video_duration, seconds / 60, seconds % 60));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play(video, cover);
            }
        });
    }

    private void play(VideoBody video, ImageBody cover) {
        Activity activity = StyleUtils.contextWrapperToActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String coverUrl = cover == null ? null : CsManager.getDownCsUrlByRangeDen(cover.getDentryId(),
                CsManager.CS_FILE_SIZE.SIZE_480);
        Uri preview = coverUrl == null ? null : Uri.parse(coverUrl);
        GalleryData data;
        if (!TextUtils.isEmpty(video.getPath()) && new File(video.getPath()).exists()) {
            data = LocalGalleryVideo.newLocalVideo(preview, Uri.fromFile(new File(video.getPath())));
        } else {
            String url = CsManager.getDownCsUrlByRangeDen(video.getDentryId());
            if (url == null) {
                return;
            }
            data = NetGalleryVideo.newVideo(preview, Uri.parse(url));
        }
        Gallery.with(activity).data(Collections.singletonList(data)).tapExit().start();
    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }
}
