/*
 * Models a directory/xml message whose dentry id, name and url come from the src, name and url
 * attributes. The push text is a fixed localizable key, and the message counts.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

@XmlSerializable(root = "directory")
public class DirectoryMessageBody extends BaseXmlBody {

    /**
     * The src attribute carries the dentry id.
     */
    @XmlAttribute(name = "src")
    private String dentryId;

    @XmlAttribute(name = "name")
    private String name;

    @XmlAttribute(name = "url")
    private String url;

    public String getDentryId() {
        return dentryId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getPushContent(String... token) {
        return "[localizable:directory/xml ]";
    }
    
    @Override
    public boolean shouldBeCounted() {
    	return true;
    }

}
