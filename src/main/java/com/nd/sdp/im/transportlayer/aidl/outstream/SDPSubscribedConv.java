/*
 * Bundles one subscribed conversation for transfer across processes: its id, its type, its
 * SDPConvMessage list and a read cursor. Setters return this so calls can be chained, as in new
 * SDPSubscribedConv().setConvId(id).setConvType(t). writeToParcel and the Parcel constructor
 * behind CREATOR share one field order, with the message list in the middle.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订阅消息同时的已订阅的相关conv
 */
public class SDPSubscribedConv implements Parcelable {
    private String convId;
    private int convType;
    private List<SDPConvMessage> msgList;
    private long readCursor;

    public SDPSubscribedConv() {
    }

    protected SDPSubscribedConv(Parcel in) {
        convId = in.readString();
        convType = in.readInt();
        // createTypedArrayList rebuilds each element with SDPConvMessage.CREATOR. A list written
        // as null comes back as null, and an empty list comes back as a new empty ArrayList.
        msgList = in.createTypedArrayList(SDPConvMessage.CREATOR);
        readCursor = in.readLong();
    }

    public static final Creator<SDPSubscribedConv> CREATOR = new Creator<SDPSubscribedConv>() {
        @Override
        public SDPSubscribedConv createFromParcel(Parcel in) {
            return new SDPSubscribedConv(in);
        }

        @Override
        public SDPSubscribedConv[] newArray(int size) {
            return new SDPSubscribedConv[size];
        }
    };

    public String getConvId() {
        return convId;
    }

    public SDPSubscribedConv setConvId(String convId) {
        this.convId = convId;
        return this;
    }

    public int getConvType() {
        return convType;
    }

    public SDPSubscribedConv setConvType(int convType) {
        this.convType = convType;
        return this;
    }

    public List<SDPConvMessage> getMsgList() {
        // Returns the held list itself rather than a copy, so changes made through it show in this
        // object and in any later parcel write.
        return msgList;
    }

    public SDPSubscribedConv setMsgList(List<SDPConvMessage> msgList) {
        // Stores the caller's list reference as-is, so the caller and this object share it.
        this.msgList = msgList;
        return this;
    }

    public long getReadCursor() {
        return readCursor;
    }

    public SDPSubscribedConv setReadCursor(long readCursor) {
        this.readCursor = readCursor;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(convId);
        dest.writeInt(convType);
        // The list is written as its length followed by each message's own parcel data, and it
        // must stay between convType and readCursor to match the read side.
        dest.writeTypedList(msgList);
        dest.writeLong(readCursor);
    }
}
