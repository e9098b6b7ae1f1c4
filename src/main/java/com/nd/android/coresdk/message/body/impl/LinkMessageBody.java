/*
 * Models a link/xml message: a URL and a PC URL from attributes, title, summary, source and a
 * video flag from tags, and an optional image. newInstance requires the URL, converts a picture
 * info into an ImageBody and applies length limits to the texts. Display, push and search text are
 * all built from the title and summary. isNeedAutoResend depends on whether the image still lacks
 * a dentry id.
 */
package com.nd.android.coresdk.message.body.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

@XmlSerializable(root = "link")
public class LinkMessageBody extends BaseXmlBody {
    @XmlAttribute(name = "data-href")
    private String url;

    @XmlAttribute(name = "pc-href")
    private String pcUrl;

    @XmlAttribute(tag = "title")
    private String title;

    @XmlAttribute(tag = "summary")
    private String summary;

    @XmlAttribute(tag = "from")
    private String from;

    @XmlObject(tag = "img")
    private ImageBody imageBody;
    
    /**
     * Stored as a string; the shorter newInstance passes "false".
     */
    @XmlAttribute(tag = "video")
    private String video;
    
    

    public LinkMessageBody() {
        mContentType = "link/xml";
    }

    /**
     * An image with no dentry id is returned as the file still to upload. An image that has one,
     * or no image at all, gives null.
     */
    private ImageBody getUploadFile() {
        if (imageBody != null && TextUtils.isEmpty(imageBody.getDentryId())) {
            return imageBody;
        } else {
            return null;
        }
    }

    /**
     * 创建一个链接消息
     *
     * @param url         链接地址
     * @param pcUrl       pc端链接地址
     * @param imagePathc  图片信息
     * @param title       标题
     * @param summary     摘要
     * @param source      来源
     * @throws IMCoreException
     */
    public static IMessageBody newInstance(
            String url, String pcUrl, IMessagePictureInfo imagePathc,
            String title, String summary, String source) throws IMCoreException {
        // Delegates to the full form with video set to the string false.
        return newInstance(url, pcUrl, imagePathc, title, summary, source, "false");
    }
    
    
    /**
     * 创建一个链接消息
     *
     * @param url         链接地址
     * @param pcUrl       pc端链接地址
     * @param imagePathc  图片信息
     * @param title       标题
     * @param summary     摘要
     * @param source      来源
     * @param video   是否是视频
     * @throws IMCoreException
     */
    public static IMessageBody newInstance(
            String url, String pcUrl, IMessagePictureInfo imagePathc,
            String title, String summary, String source,
            String video) throws IMCoreException {
        // Only the URL is required; a null or empty URL throws before any body is built.
        if (TextUtils.isEmpty(url)) {
            throw new IMCoreException("a link must be assigned in a link message");
        }
        LinkMessageBody linkMessageBody = new LinkMessageBody();
        linkMessageBody.url = url;
        linkMessageBody.pcUrl = pcUrl;
        if (imagePathc != null) {
            ImageBody imageBody = new ImageBody();
            // A picture that fails to convert is printed and dropped, so the link is still
            // created, just without an image.
            try {
                imageBody.initFromInfo(imagePathc);
                linkMessageBody.imageBody = imageBody;
            } catch (IMCoreException e) {
                e.printStackTrace();
            }
        }
        // Title and source are passed to StringUtils.subString with a limit of 100, and the
        // summary with a larger limit of 300.
        linkMessageBody.title = StringUtils.subString(title, 100);
        linkMessageBody.summary = StringUtils.subString(summary, 300);
        linkMessageBody.from = StringUtils.subString(source, 100);
        linkMessageBody.video = video;
        return linkMessageBody;
    }

    /**
     * Falls back from title to summary to an empty string, so the result is never null.
     */
    public String getDisplayText() {
        if (!TextUtils.isEmpty(getTitle())) {
            return getTitle();
        } else if (!TextUtils.isEmpty(getSummary())) {
            return getSummary();
        }
        return "";
    }

    public String getFrom() {
        return from;
    }

    public ImageBody getImageBody() {
        return imageBody;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    @Override
    public String getPushContent(String... token) {
        // A null title gives the key followed by the text null.
        return "[localizable:link/xml]" + getTitle();
    }

    @Override
    public String getSearchText() {
        // Unlike getDisplayText, null fields appear here as the word null, for example
        // "title\r\nnull".
        return title + "\r\n" + summary;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
    
    public String getVideo(){
    	return video;
    }

    @Override
    public boolean isNeedAutoResend() {
        // With no image awaiting upload the answer is true at once; otherwise the answer comes
        // from the parent class.
        return getUploadFile() == null || super.isNeedAutoResend();
    }


    @Override
    public boolean shouldBeCounted() {
    	return true;
    }
}
