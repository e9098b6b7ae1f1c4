/*
 * Pairs the highest message id in a conversation that got a receipt for the current user with that
 * conversation's unread count, and carries the pair across processes as a Parcelable.
 * writeToParcel writes the long and then the int. The Parcel constructor, reached through CREATOR,
 * reads them back in that order.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiptSummary implements Parcelable {
    // 会话中当前用户被回执的最大消息id
    private long mConvMsgId;
    // 当前会话未读数
    private int mUnreadNum;

    public ReceiptSummary(long convMsgId, int unreadNum) {
        this.mConvMsgId = convMsgId;
        this.mUnreadNum = unreadNum;
    }


    public long getConvMsgId() {
        return mConvMsgId;
    }

    public void setConvMsgId(long convMsgId) {
        this.mConvMsgId = convMsgId;
    }


    public int getUnreadNum() {
        return mUnreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.mUnreadNum = unreadNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long comes first, then the int; swapping the order on only one side would misalign
        // the 8-byte and 4-byte reads.
        dest.writeLong(this.mConvMsgId);
        dest.writeInt(this.mUnreadNum);
    }

    protected ReceiptSummary(Parcel in) {
        this.mConvMsgId = in.readLong();
        this.mUnreadNum = in.readInt();
    }

    public static final Creator<ReceiptSummary> CREATOR = new Creator<ReceiptSummary>() {

        @Override
        public ReceiptSummary createFromParcel(Parcel source) {
            return new ReceiptSummary(source);
        }

        @Override
        public ReceiptSummary[] newArray(int size) {
            return new ReceiptSummary[size];
        }
    };

    @Override
    public String toString() {
        // Produces text such as ReceiptSummary{mConvMsgId=42, mUnreadNum=3} for logging.
        return "ReceiptSummary{" +
                "mConvMsgId=" + mConvMsgId +
                ", mUnreadNum=" + mUnreadNum +
                '}';
    }
}
