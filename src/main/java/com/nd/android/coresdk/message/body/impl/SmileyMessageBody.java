/*
 * Models a smiley/xml message with a thumbnail and an original image, each with its own source and
 * MIME type, plus thumbnail size, summary and a forwardable flag, all mapped by the XML
 * annotations. newInstance checks every required input before it builds a body. The summary also
 * serves as the push text. The message counts.
 */
package com.nd.android.coresdk.message.body.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

@XmlSerializable(root = "smiley")
public class SmileyMessageBody extends BaseXmlBody {
    /**
     * Thumb and original fields share the attribute names src and mime but sit under different
     * tags, and both sources are URL-encoded.
     */
    @XmlAttribute(tag = "thumb", name = "src", isUrlEncode = true)
    private String thumbSrc;

    @XmlAttribute(tag = "original", name = "src", isUrlEncode = true)
    private String originalSrc;

    @XmlAttribute(tag = "thumb", name = "mime")
    private String thumbMime;

    @XmlAttribute(tag = "original", name = "mime")
    private String originalMime;

    @XmlAttribute(tag = "thumb", name = "width")
    private int thumbWidth;

    @XmlAttribute(tag = "thumb", name = "height")
    private int thumbHeight;

    @XmlAttribute(name = "summary")
    private String summary;

    /**
     * False by default; newInstance sets it from its argument.
     */
    @XmlAttribute(name = "forwardable")
    private boolean forwardable = false;

    public SmileyMessageBody() {
        mContentType = "smiley/xml";
    }

    /**
     * 创建一个smiley消息
     *
     * @param thumbSrc
     * @param originSrc
     * @param thumbMime
     * @param originalMime
     * @param summary
     * @param width
     * @param height
     * @param forwardable
     * @throws IMCoreException
     */
    public static SmileyMessageBody newInstance(
            String thumbSrc, String originSrc,
            String thumbMime, String originalMime,
            String summary,
            int width, int height,
            boolean forwardable) throws IMCoreException {

        // Both sources must be non-empty, so null and empty strings both throw.
        if (TextUtils.isEmpty(thumbSrc) || TextUtils.isEmpty(originSrc)) {
            throw new IMCoreException("smiley thumbSrc or originalSrc can't be null");
        }

        if (TextUtils.isEmpty(thumbMime) || TextUtils.isEmpty(originalMime)) {
            throw new IMCoreException("smiley thumbMime or originalMime can't be null");
        }

        // Both sizes must be at least 1. For example, width 64 with height 0 throws, while 1 by 1
        // passes.
        if (width < 1 || height < 1) {
            throw new IMCoreException("smiley width or height can't be 0 or less ");
        }

        SmileyMessageBody smileyBody = new SmileyMessageBody();
        // Width and height apply to the thumbnail only; no size is kept for the original.
        smileyBody.thumbWidth = width;
        smileyBody.thumbHeight = height;
        smileyBody.forwardable = forwardable;

        smileyBody.thumbSrc = thumbSrc;
        smileyBody.originalSrc = originSrc;

        smileyBody.thumbMime = thumbMime;
        smileyBody.originalMime = originalMime;

        // The summary is never checked and may be null, in which case getPushContent also returns
        // null.
        smileyBody.summary = summary;

        return smileyBody;
    }

    public String getOriginalMime() {
        return originalMime;
    }

    public String getOriginalSrc() {
        return originalSrc;
    }

    @Override
    public String getPushContent(String... token) {
        return getSummary();
    }

    public String getSummary() {
        return summary;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbMime() {
        return thumbMime;
    }

    public String getThumbSrc() {
        return thumbSrc;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public boolean isForwardable() {
        return forwardable;
    }
    
    @Override
    public boolean shouldBeCounted() {
    	return true;
    }

}
