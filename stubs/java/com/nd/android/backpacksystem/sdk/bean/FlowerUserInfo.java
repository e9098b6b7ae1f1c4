// Stand-in for the maker's backpack SDK (not served by any registry): a person to send flowers to.
package com.nd.android.backpacksystem.sdk.bean;

public class FlowerUserInfo {
    private long uid;
    private String nickName;
    private boolean isSend;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public boolean isSend() { return isSend; }
    public void setIsSend(boolean isSend) { this.isSend = isSend; }
}
