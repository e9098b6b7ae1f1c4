package com.nd.sdp.live.core.play.entity;

/**
 * What the player tells its page when a broadcast has loaded: whether it is live, the broadcast (object) id, its
 * anchor (zhubo) and conversation, and the kinds of reward that the organisation allows ("a,b,").
 */
public class LivePlayMsg {
    private boolean live;
    private String objectId;
    private String zhuboId;
    private String zhuboName;
    private String convid;
    private String rewardType;

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getZhuboId() {
        return zhuboId;
    }

    public void setZhuboId(String zhuboId) {
        this.zhuboId = zhuboId;
    }

    public String getZhuboName() {
        return zhuboName;
    }

    public void setZhuboName(String zhuboName) {
        this.zhuboName = zhuboName;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
