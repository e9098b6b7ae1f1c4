/*
 * File body variant serialized under "folder", with its own content type and push text, whose name
 * gains an extension taken from the mime type or encoding.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

@XmlSerializable(root = "folder")
public class FolderBody extends FileBody {

    public FolderBody() {
        mContentType = "folder/xml";
    }

    @Override
    public String getName() {
        // For example, name "docs" with mime "zip" gives "docs.zip"; a name that is empty or
        // already has a dot follows the FileBody rules.
        if (!TextUtils.isEmpty(mName) && !mName.contains(".")) {
            // append an extension to a name without one, preferring the mime type over the encoding
            if (!TextUtils.isEmpty(mimeType)) {
                return mName.concat(".").concat(mimeType);
            } else if (!TextUtils.isEmpty(encoding)) {
                return mName.concat(".").concat(encoding);
            }
        }
        return super.getName();
    }

    @Override
    public String getPushContent(String... args) {
        return "[localizable:folder/xml]";
    }

    @Override
    public boolean shouldBeCounted() {
        return true;
    }

}
