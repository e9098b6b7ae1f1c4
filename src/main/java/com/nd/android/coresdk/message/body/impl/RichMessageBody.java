/*
 * Models a rich/xml message whose content is HTML inside a div, with img elements mapped to
 * ImageBody objects. Recall and search text both come from toPlainText.
 */
package com.nd.android.coresdk.message.body.impl;

import android.text.Html;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

@XmlSerializable(root="div")
public class RichMessageBody extends BaseBody {

    @XmlObject(tag = "img", parent = "div")
    private List<ImageBody> imageBodies = new ArrayList<ImageBody>();

    public RichMessageBody() {
    	mContentType = "rich/xml";
    }

    /**
     * Returns a copy so callers cannot change the stored list; a null list yields a new empty one.
     */
    public List<ImageBody> getImageBodies() {
        if (imageBodies == null) {
            return new ArrayList<ImageBody>();
        }

        return new ArrayList<ImageBody>(imageBodies);
    }

    @Override
    public String getRecallMsg() {
        return toPlainText();
    }

    @Override
    public String getSearchText() {
        return toPlainText();
    }

    // 将富文本内容转为纯文本，仅保留换行
    private String toPlainText() {
        // Carriage-return entities and newlines become br tags first, so the br-only whitelist
        // keeps them as the sole markup and Html.fromHtml turns them back into line breaks.
        // mContent must not be null here.
        String html = mContent.replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");
        Whitelist whitelist = new Whitelist();
        whitelist.addTags("br");
        html = Jsoup.clean(html, whitelist);
        return Html.fromHtml(html).toString();
    }
}
