/*
 * Holds one conversation message behind the IConvMessage getters and moves it across processes as
 * a Parcelable. The message has a sender uid, id, millisecond timestamp, raw JSON content, recall
 * state, platform type, QoS and delivery flags, and attributes. Instances come from the
 * seven-argument constructor, optionally adjusted by the few setters, or from CREATOR, which
 * rebuilds them through the Parcel constructor in writeToParcel's field order. It is also the
 * element type of the message list in SDPSubscribedConv.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.im.transportlayer.aidl.instream.IConvMessage;

public class SDPConvMessage implements Parcelable, IConvMessage {

    /**
     * 消息体的uri(ucs.audience.platform或其他)
     */
    private String strSendUid = "";

    /**
     * 消息ID
     */
    private long lConvMsgID = 0;

    /**
     * 时间戳, ms
     */
    private long lMsgTime = 0;

    /**
     * 消息体  Json(服务器发过来的原始消息)
     */
    private String strContent = "";

    /**
     * 是否消息撤回
     */
    private boolean isRecall = false;

    /**
     * 平台类型 PlatformType 由请求接口传递(无效字段)
     */
    private int platformType = 0;

    /**
     * 消息权重位置，用户进队列
     * C_MQ_HEAD = 0x00000001,  // 队列头部
     * C_MQ_LEVEL = 0x00000002, // 队列低权重
     * C_MQ_MID = 0x00000004,   // 队列中权重
     * C_MQ_HIGH = 0x00000008,  // 队列高权重
     */
    private int mQosFlag;


    /**
     * C_MSG_FLAG_Dispatch = 0x00000001,  // 是否全部投递，默认为0 {0: 全部投递， 1: 单设备}
     * C_MSG_FLAG_NotStore = 0x00000002,  // 是否要存储 默认为0{0: 要存储， 1: 不存储}
     * C_MSG_FLAG_NoBreak = 0x00000004,   // 是否打断 默认为 0{0：打断 1：不打断}
     * C_MSG_FLAG_PUSH = 0x00000008,    // 是否推送 默认值为0 C_MSG_FLAG_SAVE =1<<7,         // 表示是否要存储服务器
     */

    private int mFlag;

    /**
     * 附加属性
     */
    private String mAttrs;

    /**
     * Keeps the field initializer values: empty sender and content, zero id and time, not
     * recalled, and platform type 0. mQosFlag and mFlag are 0, and mAttrs is null because it has
     * no initializer.
     */
    public SDPConvMessage() {
    }

    /**
     * Reads nine values in writeToParcel's order: sender, id, time, content, recall byte, platform
     * type, QoS flag, flag and attrs.
     */
    protected SDPConvMessage(Parcel in) {
        strSendUid = in.readString();
        lConvMsgID = in.readLong();
        lMsgTime = in.readLong();
        strContent = in.readString();
        isRecall = in.readByte() != 0;
        platformType = in.readInt();
        mQosFlag = in.readInt();
        mFlag = in.readInt();
        mAttrs = in.readString();
    }

    /**
     * Sets every field except platformType and mQosFlag, which keep their value of 0 until
     * setPlatformType or setQosFlag is called.
     */
    public SDPConvMessage(String strSendUid, long lConvMsgID, long lMsgTime, String strContent, boolean isRecall, int mFlag, String attrs) {
        this.strSendUid = strSendUid;
        this.lConvMsgID = lConvMsgID;
        this.lMsgTime = lMsgTime;
        this.strContent = strContent;
        this.isRecall = isRecall;
        this.mFlag = mFlag;
        this.mAttrs = attrs;
    }


    /**
     * 发送者UID
     *
     * @return send uid
     */
    @Override
    public String getSendUid() {
        return strSendUid;
    }

    /**
     * 消息ID
     */
    @Override
    public long getConvMsgID() {
        return lConvMsgID;
    }

    /**
     * 时间戳, ms
     */
    @Override
    public long getMsgTime() {
        return lMsgTime;
    }

    /**
     * 消息体
     */
    @Override
    public String getContent() {
        return strContent;
    }

    /**
     * 是否消息撤回
     *
     * @return is recall
     */
    @Override
    public boolean isRecall() {
        return isRecall;
    }

    @Override
    public int getPlatformType() {
        return platformType;
    }

    /**
     * qos flag
     *
     * @return qos flag
     */
    @Override
    public int getQosFlag() {
        return mQosFlag;
    }

    /**
     * flag
     * @return flag
     */
    @Override
    public int getFlag() {
        return mFlag;
    }

    /**
     * 附加属性
     * @return attrs
     */
    @Override
    public String getAttrs() {
        return mAttrs;
    }

    /**
     * Values follow the C_MQ_ constants listed at mQosFlag; for example, 0x00000008 places the
     * message at high weight.
     */
    public void setQosFlag(int qosFlag) {
        mQosFlag = qosFlag;
    }

    public void setPlatformType(int type) {
        platformType = type;
    }

    public void setStrSendUid(String strSendUid) {
        this.strSendUid = strSendUid;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;

    }

    @Override
    public String toString() {
        return "{" +
                "strSenderUri='" + strSendUid + '\'' +
                ", lMsgId=" + lConvMsgID +
                ", lMsgTime=" + lMsgTime +
                ", mFlag=" + mQosFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strSendUid);
        dest.writeLong(lConvMsgID);
        dest.writeLong(lMsgTime);
        dest.writeString(strContent);
        // Recall travels as a single byte, 1 for true and 0 for false, and is read back with a
        // nonzero test.
        dest.writeByte((byte) (isRecall ? 1 : 0));
        dest.writeInt(platformType);
        dest.writeInt(mQosFlag);
        dest.writeInt(mFlag);
        // mAttrs can be null after the no-argument constructor; writeString and readString carry
        // null through unchanged.
        dest.writeString(mAttrs);
    }

    public static final Creator<SDPConvMessage> CREATOR = new Creator<SDPConvMessage>() {
        @Override
        public SDPConvMessage createFromParcel(Parcel in) {
            return new SDPConvMessage(in);
        }

        @Override
        public SDPConvMessage[] newArray(int size) {
            return new SDPConvMessage[size];
        }
    };
}
