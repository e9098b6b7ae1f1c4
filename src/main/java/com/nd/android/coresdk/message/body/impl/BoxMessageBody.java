/*
 * Models a box/xml message. The XML annotations read its summary, link, forward, replace,
 * business, style and count settings from attributes. encode returns the raw content, the push
 * text is empty, and the message always counts. replaceId identifies data to be replaced, and
 * replaceTime is read as a flag that is on unless it says FALSE.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

@XmlSerializable(root = "box")
public class BoxMessageBody extends BaseXmlBody {
    /**
     * Public constants for two display values of the style attribute; this class itself never
     * reads them.
     */
    public static final String CELL = "display:table-cell";
    public static final String TABLE_BLOCK = "display:table-block";

    @XmlAttribute(name = "data-summary")
    private String summary;

    @XmlAttribute(name = "data-href", isUrlEncode = true)
    private String dataHref;

    @XmlAttribute(name = "data-forward")
    private String dataForward;

    @XmlAttribute(name = "data-replaceid")
    private String replaceId;
    
    @XmlAttribute(name = "data-biz")
    private String business;

    @XmlAttribute(name = "data-replacetime")
    private String replaceTime;

    @XmlAttribute(name = "style")
    private String style;
    
    //是否需要统计
    @XmlAttribute(name = "data-needcount")
    private boolean needCount;

    /**
     * Sets the content type and starts needCount as true.
     */
    public BoxMessageBody() {
        mContentType = "box/xml";
        //默认需要统计
        needCount = true;
    }

    @Override
    public String encode() {
        return mContent;
    }

    public String getBusiness() {
		return business;
	}

    public String getDataForward() {
        return dataForward;
    }

    public String getDataHref() {
        return dataHref;
    }

    public boolean getNeedCount() {
    	return needCount;
    }

    /**
     * 获取需替换数据的唯一标识(replaceId)
     *
     * @return replaceId
     */
    public String getReplaceId() {
        return replaceId;
    }

    public String getStyle() {
    	// Null becomes an empty string, so callers can compare the style without a null check.
    	if(style==null) {
    		return "";
    	}
        return style;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isNeedReplaceTime() {
        // Only the text FALSE, in any case, gives false; null, empty or any other value gives
        // true. For example, "false" gives false and "no" gives true.
        return !"FALSE".equalsIgnoreCase(replaceTime);
    }
   
    @Override
    public String getPushContent(String... authInfos) {
        return "";
    }
    
    /**
     * Counted whatever needCount holds; getNeedCount reports that flag separately.
     */
    @Override
    public boolean shouldBeCounted() {
    	return true;
    }
}
