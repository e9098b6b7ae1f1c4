/*
 * Models an article/xml message: a list of items plus header, ads and visible-count attributes,
 * all filled through the XML annotations. Display and search text come from the first item, and
 * the push text is a fixed localizable key. The display_header string is parsed into an
 * ArticleAvatarHeader on each call. Messages of this type are counted.
 */
package com.nd.android.coresdk.message.body.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import java.util.ArrayList;

@XmlSerializable(root = "article")
public class ArticleMessageBody extends BaseXmlBody{
    @XmlObject(tag = "item")
    private ArrayList<ArticleItem> items = new ArrayList<ArticleItem>();
    
    @XmlAttribute(name = "display_header")
    private String displayHeader = "";
    
    @XmlAttribute(name = "ads")
    private String ads;
    
    @XmlAttribute(name = "ads-icon")
    private String adsIcon;

    /**
     * Kept as a string; getMaxVisibleItem restores the default of two whenever the value is empty.
     */
    @XmlAttribute(name = "maxVisibleItem")
    private String maxVisibleItem = "2";
    
    public ArticleMessageBody(){
        mContentType = "article/xml";
    }
    
    public String getAds(){
    	return ads;
    }
    
    public String getAdsIcon() {
    	return adsIcon;
    }
    
    /**
     * Parses displayHeader anew on every call, so the returned object is never cached and changes
     * to it are not kept.
     */
    public ArticleAvatarHeader getDisplayHeader() {
    	return new ArticleAvatarHeader(displayHeader);
    }
    
    public String getDisplayText() {
        // With no items the raw content is shown; otherwise the first item's title is shown, even
        // when that title is null.
        if(items.isEmpty()) {
            return mContent;
        }
        return items.get(0).title;
    }

    public ArrayList<ArticleItem> getItems() {
        // A null list is replaced by an empty one, and the empty list is stored, so the returned
        // list is never null.
        if(items==null) {
            items = new ArrayList<ArticleItem>();
        }
        return items;
    }

    public String getMaxVisibleItem() {
        if(TextUtils.isEmpty(maxVisibleItem)) {
            maxVisibleItem = "2";
        }
        return maxVisibleItem;
    }

    @Override
    public String getPushContent(String... authInfos) {
        return "[localizable:article/xml]";
    }

    @Override
    public String getSearchText() {
        String searchText = null;
        // Only the first item is indexed, as its title and summary joined by CRLF; a null field
        // appears as the text null. With no items the result stays null.
        if (!ArrayUtils.isEmpty(items)) {
            searchText = items.get(0).title + "\r\n" + items.get(0).summary;
        }
        return searchText;
    }
    
    @Override
    public boolean shouldBeCounted() {
    	return true;
    }

}
