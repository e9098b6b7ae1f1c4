/*
 * Builds video messages whose body comes from either byInfo or byPath. build then adds the local
 * path extension when one is set, writes a short or normal video type into the body, and
 * optionally marks the video for compression with a delayed compress extension. Without a body,
 * the inherited build returns null.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageVideoInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;

public class VideoMessageBuilder extends BaseMessageBuilder implements IVideoMessageBuilder {
	/**
	 * Defaults to false, so a builder that never calls setShort marks the video normal.
	 */
	private boolean isShort = false;
	private boolean compressEnabled = false;
	private String localPath;

	@Override
	public IMessage build() {
		IMMessage msg = (IMMessage) super.build();
		// `localPath` is set only by `byPath`. `byInfo` clears a path left by an earlier
		// `byPath`.
		if (!TextUtils.isEmpty(localPath)) {
			msg.addExt(new MessageExtDelayed("local_path", localPath));
		}
        // setShort(true) writes "short" and anything else writes "normal"; the type is written on
        // every build.
        if (isShort) {
            ((VideoMessageBody) msg.getBody()).getVideoBody().setVideoType("short");
        } else {
            ((VideoMessageBody) msg.getBody()).getVideoBody().setVideoType("normal");
        }
		if (compressEnabled) {
            ((VideoMessageBody) msg.getBody()).getVideoBody().setNeedCompress();
			msg.addExt(new MessageExtDelayed("compress", "true"));
		}
		return msg;
	}

	@Override
	public VideoMessageBuilder byInfo(IMessageVideoInfo videoInfo,
			IMessagePictureInfo coverInfo) throws IMCoreException {
        // A new body replaces any earlier one, so the last of byInfo or byPath wins.
        mBody = new VideoMessageBody();
        ((VideoMessageBody) mBody).initFromInfo(videoInfo, coverInfo);
        localPath = null;
		return this;
	}

	@Override
	public VideoMessageBuilder byPath(String videoPath, String coverPath)
			throws IMCoreException {
        // Body and path are assigned only after initFromPath returns, so if it throws, the earlier
        // body and localPath stay as they were.
        VideoMessageBody body = new VideoMessageBody();
        body.initFromPath(videoPath, coverPath);
		// The body's combined path, not videoPath alone, becomes the local_path extension.
		localPath = body.getCombinedPath();
        mBody = body;
		return this;
	}

	@Override
	public VideoMessageBuilder needCompress() {
		compressEnabled = true;
		return this;
	}

	@Override
	public VideoMessageBuilder setShort(boolean isShort) {
		this.isShort = isShort;
		return this;
	}
	
}
