/*
 * Turns an image builder's message into one that may be flagged for compression. When needCompress
 * was called, build marks the image body for compression and adds a delayed compress extension.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessagePathBuilder;

/**
 * Wraps an ImageMessageBuilder. `build` uses only the wrapped builder, so each setter hands on to it.
 */
class ImageMessagePathBuilder extends BaseMessageBuilder implements IImageMessagePathBuilder {
	private boolean compressEnabled = false;
	/**
	 * Receives all the forwarded options. This builder's own inherited fields stay at their
	 * defaults and are not read by build.
	 */
	private ImageMessageBuilder imageBuilder;

	ImageMessagePathBuilder(ImageMessageBuilder imageBuilder) {
		this.imageBuilder = imageBuilder;
	}

	@Override
	public IMessage build() {
		IMMessage msg = (IMMessage) imageBuilder.build();
		// The body is cast to ImageBody only when compression is on, so without needCompress the
		// wrapped message is returned as built.
		if (compressEnabled) {
			((ImageBody) msg.getBody()).setNeedCompress();
			msg.addExt(new MessageExtDelayed("compress", "true"));
		}
		return msg;
	}

	@Override
	public IMessageBuilder needCompress() {
		compressEnabled = true;
		return this;
	}

	@Override
	public IMessageBuilder setBlinkCode(int blinkCode) {
		imageBuilder.setBlinkCode(blinkCode);
		return this;
	}

	@Override
	public IMessageBuilder setBurnTime(int burnTime) {
		imageBuilder.setBurnTime(burnTime);
		return this;
	}

	@Override
	public IMessageBuilder setFlag(int flag) {
		imageBuilder.setFlag(flag);
		return this;
	}

	@Override
	public IMessageBuilder setIsOffline(boolean isOffline) {
		imageBuilder.setIsOffline(isOffline);
		return this;
	}

	@Override
	public IMessageBuilder setIsSendInOrder(boolean isSendInOrder) {
		imageBuilder.setIsSendInOrder(isSendInOrder);
		return this;
	}

	@Override
	public IMessageBuilder setIsTimer(boolean isTimer) {
		imageBuilder.setIsTimer(isTimer);
		return this;
	}

	@Override
	public IMessageBuilder setLocalOnly() {
		imageBuilder.setLocalOnly();
		return this;
	}

}
