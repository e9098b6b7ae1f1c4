/*
 * Turns the text of a "stream/xml" message into a StreamMessageBody that describes a transferred
 * file or folder. parseBody reads the session and action attributes of the stream tag and the
 * close_reason value. It builds a body only when the sender closed the stream with reason "1", and
 * returns null in every other case. Name and md5 come from a file tag, or from a folder tag when
 * the file tag yields nothing, and the type records which of the two matched.
 */
package com.nd.android.coresdk.message.parser.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.StreamMessageBody;
import com.nd.android.coresdk.message.messageCodec.ChatXmlUtils;

/**
 * 文件/文件夹消息
 */
public class StreamBodyParser extends BaseBodyParser<StreamMessageBody> {

    public StreamBodyParser() {
        // The content type passed to the base class is the one parseBody later stores on each body
        // through mContentType.
        super("stream/xml");
    }

    @Override
    public StreamMessageBody parseBody(String strContent) {
        if (TextUtils.isEmpty(strContent)) {
            return null;
        }

        final String KEY_SESSION = "session";
        final String KEY_ACTION = "action";
        final String KEY_FILE_NAME = "name";
        final String KEY_MD5 = "md5";

        String[] targets = ChatXmlUtils.getAttributeValueByTag(strContent,
                "stream", new String[] { KEY_SESSION, KEY_ACTION });
        // Both attributes are requested in one call, so any result other than a two-element array
        // means the tag could not be read and no body is built.
        if (targets == null || targets.length != 2) {
            return null;
        }
        String session = targets[0];
        String action = targets[1];
        if (session == null || action == null) {
            return null;
        }
        String switchnum = ChatXmlUtils
                .getValueByTag(strContent, "close_reason");
        // Only a finished send is accepted: close_reason must be exactly "1", and the action must
        // be "sender_close" in any letter case. For example, action "SENDER_CLOSE" with reason "1"
        // passes, while reason "2" returns null.
        if (!"1".equals(switchnum) || !"sender_close".equalsIgnoreCase(action)) {
            return null;
        }

        StreamMessageBody body = new StreamMessageBody();
        String[] attributeValues = ChatXmlUtils.getAttributeValueByTag(
                strContent, "file", new String[] { KEY_FILE_NAME, KEY_MD5 });
        // 0: 文件, 1: 文件夹
        int type = 0;
        String fileName = "";
        String md5 = "";
        // The folder tag is consulted only when the file tag gave no attributes, and type becomes
        // 1 only in that branch. If neither tag matches, name and md5 stay empty and type stays 0.
        if (attributeValues != null && attributeValues.length > 0) {
            fileName = attributeValues[0];
            md5 = attributeValues[1];
        } else {
            attributeValues = ChatXmlUtils.getAttributeValueByTag(strContent,
                    "folder", new String[] { KEY_FILE_NAME, KEY_MD5 });
            if (attributeValues != null && attributeValues.length > 0) {
                fileName = attributeValues[0];
                md5 = attributeValues[1];
                type = 1;
            }
        }

        body.setType(type);
        body.setMd5(md5);
        body.setFileName(fileName);
        body.setSession(session);
        body.setContentType(mContentType);
        // The raw content is stored on the body alongside the parsed fields.
        body.setContent(strContent);
        return body;
    }

}
