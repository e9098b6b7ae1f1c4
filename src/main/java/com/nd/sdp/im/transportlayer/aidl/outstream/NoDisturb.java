/*
 * Holds a do-not-disturb setting for a conversation: who changed it, the policy type, the on/off
 * state and the effective time. The setting moves across processes as a Parcelable. writeToParcel,
 * the Parcel constructor used by CREATOR and readFromParcel all share one field order, so an
 * existing instance can also be refilled in place.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 免打扰实体
 */
public class NoDisturb implements Parcelable {
    /**
     * These are command name constants, and each one's value spells its own identifier.
     */
    public static final String CMD_GetUserNoDisturbByTime  = "CMD_GetUserNoDisturbByTime";
    public static final String CMD_GetUserNoDisturbByConv  = "CMD_GetUserNoDisturbByConv";
    public static final String CMD_SetUserNoDisturb  = "CMD_SetUserNoDisturb";

    private  String convid   = "";          // 会话
    private int    policy_type ;            // 策略类型
    private  String uid      = "";          // 修改者的uid
    private boolean status      ;           // 免打扰状态
    private long    effective_time  ;       // 生效时间

    /**
     * Leaves convid and uid as empty strings, policy_type at 0, status false and effective_time 0
     * until the setters run.
     */
    public NoDisturb(){}

    protected NoDisturb(Parcel in) {
        convid = in.readString();
        policy_type = in.readInt();
        uid = in.readString();
        // The boolean travels as one byte, and any nonzero byte reads as true.
        status = in.readByte() != 0;
        effective_time = in.readLong();
    }

    public static final Creator<NoDisturb> CREATOR = new Creator<NoDisturb>() {
        @Override
        public NoDisturb createFromParcel(Parcel in) {
            return new NoDisturb(in);
        }

        @Override
        public NoDisturb[] newArray(int size) {
            return new NoDisturb[size];
        }
    };

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public int getPolicy_type() {
        return policy_type;
    }

    public void setPolicy_type(int policy_type) {
        this.policy_type = policy_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public long getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(long effective_time) {
        this.effective_time = effective_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(convid);
        dest.writeInt(policy_type);
        dest.writeString(uid);
        // true is written as 1 and false as 0, which matches the != 0 test on the read side.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeLong(effective_time);
    }

    /**
     * Refills this existing instance from a parcel, in the same order writeToParcel uses. The
     * parcel's read position must already sit at the start of this object's data, or every field
     * after the first misread is shifted.
     */
    public void readFromParcel(Parcel dest) {
        convid = dest.readString();
        policy_type = dest.readInt();
        uid = dest.readString();
        status = dest.readByte() != 0;
        effective_time = dest.readLong();
    }
}
