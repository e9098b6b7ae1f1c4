/*
 * Holds the metadata of a stream/xml message: MD5, session, type and file name, each marked with
 * the ORM Transient annotation. encode returns null, so no content string is produced for sending.
 * The fields are set only through the setters.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.common.orm.frame.annotation.Transient;

/**
 * 流模式的消息体
 */
public class StreamMessageBody extends BaseBody {

    @Transient
    private String md5;
    @Transient
    private String session;

    @Transient
    private int type;

    @Transient
    private String fileName;

    public StreamMessageBody(){
        mContentType = "stream/xml";
    }

    @Override
    public String encode() {
        return null;//流模式的消息体无需做content解析
    }

    public String getFileName() {
        // Null becomes an empty string, so callers can use the name directly.
        if(fileName==null) {
            return "";
        }
        return fileName;
    }

    public String getMd5() {
        return md5;
    }


    public String getSession() {
        return session;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Keeps the parent's content-only hash; equals is inherited too, so the metadata fields
        // play no part.
        return super.hashCode();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMd5(String fileMd5) {
        md5 = fileMd5;
    }

    public void setSession(String sendSession) {
        session = sendSession;
    }

    public void setType(int type) {
        this.type = type;
    }
    
}
