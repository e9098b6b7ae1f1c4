/*
 * Audio message body: a file body with a duration stored in the "dura" XML attribute. setBurn
 * switches the content type to a burn variant, which also changes the push text. The duration
 * comes from the media file in initFromPath, is copied from another body in initFromBody, or is
 * taken from file info when it is still zero.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageAudioInfo;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

@XmlSerializable(root = "audio")
public class AudioBody extends FileBody<IMessageAudioInfo, AudioBody> {

	@XmlAttribute(name = "dura")
	private int duration;

	public AudioBody() {
		mContentType = "audio/xml";
	}

	public int getDuration() {
		return duration;
	}

	@Override
	public TransmitFileType getFileType() {
		return TransmitFileType.AUDIO;
	}

	@Override
	public String getPushContent(String... args) {
		// The burn content type selects the shared burn push text; any other type gets the
		// localizable audio key.
		return "audio-burn/xml".equals(mContentType) ? BURN_PUSH_CONTENT :
				"[localizable:audio/xml]";
	}

	@Override
	public boolean shouldBeCounted() {
		return true;
	}

	@Override
	public boolean isNeedAutoResend() {
		// Automatic resend is allowed only when this body can still be uploaded.
		return isUploadable(this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requires the exact class, so a subclass instance is never equal to an AudioBody.
		if (o == null || AudioBody.class != o.getClass()) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		AudioBody bean = (AudioBody) o;

		return duration == bean.duration;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + duration;
		return result;
	}

	@Override
	public void setBurn() {
		mContentType = "audio-burn/xml";
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public int getDefaultRemainTime() {
		return 6;
	}

	@Override
	public void initFromPath(String fileFullPath) throws IMCoreException {
		super.initFromPath(fileFullPath);
		// The first element of the media info is used as the duration; a null array or a value of
		// zero or less rejects the file with an exception, after the base initialisation has
		// already run.
		int[] duraBits = IMFileUtils.getMediaInfo(fileFullPath);
		if (duraBits != null && duraBits[0] > 0) {
			int dura = duraBits[0];
			duration = dura;
		} else {
			throw new IMCoreException("Audio file invaild exception");
		}
	}

	@Override
	public void initFromBody(AudioBody body) {
		super.initFromBody(body);
		duration = body.getDuration();
	}

    @Override
    public void initFromInfo(IMessageAudioInfo info) throws IMCoreException {
        super.initFromInfo(info);
        // Keeps a duration that was already set, e.g. by initFromPath, and requires the base
        // initialisation to have produced a mime type.
        if (duration == 0) {
            duration = info.getDuration();
        }

        if (TextUtils.isEmpty(mimeType)) {
            throw new IMCoreException(" mime is empty ");
        }
    }
}
