// Stand-in for the maker's backpack SDK (not served by any registry): a flower message that the user set (type 0 asks
// for flowers, 1 thanks for them): text (msgType 0) or a voice recording (msgType 1, msgText its content-service id).
package com.nd.android.backpacksystem.sdk.bean;

import android.text.TextUtils;

public class FlowerMsgSet {
    private long uid;
    private int type;
    private int msgType;
    private String msgText;
    private String msgPath;
    private String md5;
    private long size;
    private long duration;
    private long upadateTime;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public String getMsgText() { return msgText; }
    public void setMsgText(String msgText) { this.msgText = msgText; }
    public String getMsgPath() { return msgPath; }
    public void setMsgPath(String msgPath) { this.msgPath = msgPath; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getUpadateTime() { return upadateTime; }
    public void setUpadateTime(long upadateTime) { this.upadateTime = upadateTime; }

    /** Whether the other holds the same message. */
    public boolean equalText(FlowerMsgSet other) {
        return other != null && msgType == other.msgType && TextUtils.equals(msgText, other.msgText);
    }
}
