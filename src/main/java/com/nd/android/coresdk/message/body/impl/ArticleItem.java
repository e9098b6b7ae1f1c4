/*
 * Holds one item element of an article message. The annotations map its fields to the title,
 * subtitle, summary and img tags and to the data-href and pc-href attributes, and both links are
 * URL-encoded.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import java.io.Serializable;

@XmlSerializable(root = "item")
public class ArticleItem implements Serializable {
    @XmlAttribute(tag = "title")
    public String title;

    @XmlAttribute(tag = "subtitle")
    public String subTitle;

    @XmlAttribute(tag = "summary")
    public String summary;

    @XmlObject(tag = "img")
    private ImageBody img;

    @XmlAttribute(name = "data-href", isUrlEncode = true)
    public String href;

    /**
     * Unlike href, this link also sets urlEnCodeIgnore.
     */
    @XmlAttribute(name = "pc-href" , urlEnCodeIgnore= true , isUrlEncode = true)
    public String pcHref;

    public ImageBody getImg() {
        return img;
    }
}
