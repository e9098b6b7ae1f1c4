/*
 * Carries a message type plus either text and voice content or a uid with a force-network flag.
 * Each constructor fills only its own fields, so the rest stay null or false.
 */
package com.nd.android.flower.bean;

public class FlowerMsgAskTaskBean {

    public String mType;

    public String mTextMsg;
    public String mVoiceMsg;

    public String mUid;
    /**
     * Defaults to false, and only the uid constructor sets it.
     */
    public boolean mForceNet = false;

    public FlowerMsgAskTaskBean(String mtype, String textMsg, String voiceMsg) {
        mType = mtype;
        mTextMsg = textMsg;
        mVoiceMsg = voiceMsg;
    }

    public FlowerMsgAskTaskBean(String mtype, String mUid, boolean mForceNet) {
        mType = mtype;
        this.mUid = mUid;
        this.mForceNet = mForceNet;
    }

    public FlowerMsgAskTaskBean(String mtype) {
        mType = mtype;
    }

    public String getType() {
        return mType;
    }

    public String getTextMsg() {
        return mTextMsg;
    }

    public String getVoiceMsg() {
        return mVoiceMsg;
    }

    public String getUid() {
        return mUid;
    }

    public boolean isForceNet() {
        return mForceNet;
    }

}
