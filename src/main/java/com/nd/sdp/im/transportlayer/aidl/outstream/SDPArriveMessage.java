/*
 * Represents one message delivered to this client, exposed through the IArriveMessage getters and
 * carried between processes as a Parcelable. A sender fills an instance through the no-argument
 * constructor and setters, and writeToParcel flattens all seventeen fields in a fixed order.
 * CREATOR rebuilds an instance through the Parcel constructor, which reads the same order. Both
 * constructors start from the same defaults: empty strings for text, zero for numbers and false
 * for flags.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.im.transportlayer.aidl.instream.IArriveMessage;

/**
 * 消息接口
 */
public class SDPArriveMessage implements Parcelable, IArriveMessage {

    /**
     * 消息发送者ID
     */
    private String strSenderUri = "";
    /**
     * 消息内容
     */
    private String strContent = "";
    /**
     * 消息ID
     */
    private long lMsgId = 0;

    /**
     * 消息接收时间
     */
    private long lTime = 0;

    /**
     * 接收者收件箱ID，表示在同一个接收者的消息内的序号
     */
    private long lInboxMsgId = 0;
    /**
     * 会话ID
     */
    private String strConversationId = "";

    /**
     * 会话类型(由Tag 个人会话和公共会话组成)
     */
    private int nConvType;

    /**
     * 是否已读
     */

    private boolean isRead;

    /**
     * 是否需要回执
     */
    private boolean isNeedAck;

    /**
     * 是否用户可见
     */
    private boolean isListen;

    /**
     * 是否消息撤回
     */
    private boolean isRecall;

    /**
     * 发送者平台类型
     */
    private int nPlatformType;

    /**
     * 所属者Uid
     */
    private long lOwnerUid;

    /**
     * 消息在接收方中的序列号，用于判断消息是否重复及接收是否连续
     */
    private long lMsgSeq;

    /**
     * 消息进队列的方式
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
    private String attrs;


    /**
     * Covers the fields that lack initializers, so a message built from setters alone starts with
     * attrs as an empty string. strSenderUri, strContent and strConversationId already get their
     * empty-string defaults from their declarations.
     */
    public SDPArriveMessage() {
        nConvType = 0;
        isRead = false;
        isNeedAck = false;
        isListen = false;
        isRecall = false;
        nPlatformType = 0;
        lOwnerUid = 0;
        lMsgSeq = 0;
        mQosFlag = 0;
        mFlag = 0;
        attrs = "";
    }

    /**
     * Starts from the same defaults as the public constructor, then assigns each field from the
     * parcel. Every read here must stay one-for-one with the matching write in writeToParcel, or
     * all later fields shift.
     */
    protected SDPArriveMessage(Parcel in) {
        nConvType = 0;
        isRead = false;
        isNeedAck = false;
        isListen = false;
        isRecall = false;
        nPlatformType = 0;
        lOwnerUid = 0;
        lMsgSeq = 0;
        mQosFlag = 0;
        mFlag = 0;
        attrs = "";

        strSenderUri = in.readString();
        strContent = in.readString();
        lMsgId = in.readLong();
        lTime = in.readLong();
        lInboxMsgId = in.readLong();
        strConversationId = in.readString();
        nConvType = in.readInt();
        // Each of the four booleans occupies one byte, and any nonzero byte reads as true.
        isRead = in.readByte() != 0;
        isNeedAck = in.readByte() != 0;
        isListen = in.readByte() != 0;
        isRecall = in.readByte() != 0;
        nPlatformType = in.readInt();
        lOwnerUid = in.readLong();
        lMsgSeq = in.readLong();
        mQosFlag = in.readInt();
        // The bits listed at mFlag arrive unchanged; for example, 0x00000006 means both
        // C_MSG_FLAG_NotStore (0x2) and C_MSG_FLAG_NoBreak (0x4) are set.
        mFlag = in.readInt();
        attrs = in.readString();
    }

    public static final Creator<SDPArriveMessage> CREATOR = new Creator<SDPArriveMessage>() {
        @Override
        public SDPArriveMessage createFromParcel(Parcel in) {
            return new SDPArriveMessage(in);
        }

        @Override
        public SDPArriveMessage[] newArray(int size) {
            return new SDPArriveMessage[size];
        }
    };

    /**
     * 消息发送者ID
     *
     * @return sender uri
     */
    @Override
    public String getSenderUri() {
        return strSenderUri;
    }

    public void setSenderUri(String strSenderUri) {
        this.strSenderUri = strSenderUri;
    }

    /**
     * 消息内容
     * @return content
     */
    @Override
    public String getContent() {
        return strContent;
    }

    public void setContent(String strContent) {
        this.strContent = strContent;
    }

    /**
     * 消息ID
     * @return message id
     */
    @Override
    public long getMsgId() {
        return lMsgId;
    }

    public void setMsgId(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    /**
     * 消息接收时间
     * @return message arrive time
     */
    @Override
    public long getTime() {
        return lTime;
    }

    public void setTime(long lTime) {
        this.lTime = lTime;
    }

    /**
     * 接收者收件箱ID，表示在同一个接收者的消息内的序号
     * @return inbox msg id
     */
    @Override
    public long getInboxMsgId() {
        return lInboxMsgId;
    }

    public void setInboxMsgId(long lInboxMsgId) {
        this.lInboxMsgId = lInboxMsgId;
    }

    /**
     * 会话ID
     * @return conversation  id
     */
    @Override
    public String getConversationId() {
        return strConversationId;
    }

    public void setConversationId(String strConversationId) {
        this.strConversationId = strConversationId;
    }

    /**
     * 是否已读
     * @return is read
     */
    @Override
    public boolean isRead() {
        // Returns the stored read state, which defaults to false and changes only through setRead
        // or a parcel read.
        return isRead;

    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * 会话类型(由Tag 个人会话和公共会话组成)
     * @return  conv type
     */
    @Override
    public int getConvType() {
        return nConvType;
    }

    public void setConvType(int nConvType) {
        this.nConvType = nConvType;
    }

    /**
     * 是否需要回执
     * @return
     */
    @Override
    public boolean isNeedAck() {
        return isNeedAck;
    }

    public void setNeedAck(boolean isNeedAck) {
        this.isNeedAck = isNeedAck;
    }

    /**
     * 是否用户可见
     * @return is listen
     */
    @Override
    public boolean isListen() {
        return isListen;
    }

    public void setListen(boolean isListen) {
        this.isListen = isListen;
    }

    /**
     * 是否消息撤回
     * @return is recall
     */
    @Override
    public boolean isRecall() {
        return isRecall;
    }

    /**
     * 发送者平台类型
     * @return
     */
    @Override
    public int getPlatformType() {
        return nPlatformType;
    }

    public void setPlatformType(int nPlatformType) {
        this.nPlatformType = nPlatformType;
    }

    /**
     * Recall state is set apart from construction and travels in the parcel as the fourth boolean
     * byte.
     */
    public void setRecall(boolean recall) {
        isRecall = recall;
    }


    /**
     * 所属者Uid
     * @return  owner uid
     */
    @Override
    public long getOwnerUid() {
        return lOwnerUid;
    }

    /**
     * 消息在接收方中的序列号，用于判断消息是否重复及接收是否连续
     */
    @Override
    public long getMsgSeq() {
        return lMsgSeq;
    }

    /**
     * flag
     * @return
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
        return attrs;
    }

    /**
     * flag
     * @param flag
     */
    public void setFlag(int flag) {
        mFlag = flag;
    }

    /**
     * 附加属性
     * @param attrs
     */
    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    /**
     * qos flag
     * @return
     */
    @Override
    public int getQosFlag() {
        return mQosFlag;
    }

    /**
     * qos flag
     * @param flag
     */
    public void setQosFlag(int flag){
        mQosFlag = flag;
    }

    /**
     * 所属者Uid
     */
    public void setOwnerUid(long ownerUid) {
        lOwnerUid = ownerUid;
    }

    /**
     * 消息在接收方中的序列号，用于判断消息是否重复及接收是否连续
     *
     * @param msgSeq
     */
    public void setMsgSeq(long msgSeq) {
        // Stored as given; this class does no duplicate or gap check on the sequence number.
        lMsgSeq = msgSeq;
    }

    @Override
    public String toString() {
        // Logs only the identifying fields and leaves out content, time and attrs, giving text
        // such as {strSenderUri='u1', lMsgId=5, lInboxMsgId=9, strConversationId='c1', mFlag=0}.
        return "{" +
                "strSenderUri='" + strSenderUri + '\'' +
                ", lMsgId=" + lMsgId +
                ", lInboxMsgId=" + lInboxMsgId +
                ", strConversationId='" + strConversationId + '\'' +
                ", mFlag=" + mFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: sender, content, message id, time, inbox id,
        // conversation id, conversation type, four boolean bytes, platform type, owner uid,
        // sequence, QoS flag, flag, and then attrs. A new field must be added at the same point
        // both here and in the Parcel constructor.
        dest.writeString(strSenderUri);
        dest.writeString(strContent);
        dest.writeLong(lMsgId);
        dest.writeLong(lTime);
        dest.writeLong(lInboxMsgId);
        dest.writeString(strConversationId);
        dest.writeInt(nConvType);
        // The booleans are written as 1 or 0 bytes in the order read, needAck, listen, recall,
        // which matches the reads in the Parcel constructor.
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (isNeedAck ? 1 : 0));
        dest.writeByte((byte) (isListen ? 1 : 0));
        dest.writeByte((byte) (isRecall ? 1 : 0));
        dest.writeInt(nPlatformType);
        dest.writeLong(lOwnerUid);
        dest.writeLong(lMsgSeq);
        dest.writeInt(mQosFlag);
        dest.writeInt(mFlag);
        dest.writeString(attrs);
    }
}
