/*
 * Describes one logged-in connection point: its id, a platform code and a nested LoginDetail. An
 * instance is built empty and filled through setters, flattened by writeToParcel and rebuilt
 * through CREATOR. The nested LoginDetail travels as its own Parcelable inside this one.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.im.transportlayer.aidl.instream.LoginDetail;

/**
 * 登陆详细信息
 */
public class LoginDetailItem implements Parcelable {

    /**
     * 连接点ID
     * 长度：4字节，显示为无符号整型(4294967295)，为0表示释放所有接入点。
     */
    private long mPointId;

    /**
     * 登录的终端平台，android，ios，pc
     * 0：未知 1：android 2：ios 3：pc
     */
    private int mPlatform;

    /**
     * 登陆内部信息
     */
    private LoginDetail mLoginDetail;

    public long getPointId() {
        return mPointId;
    }

    public void setPointId(long pointId) {
        this.mPointId = pointId;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public void setPlatform(int platform) {
        this.mPlatform = platform;
    }

    public LoginDetail getLoginDetail() {
        return mLoginDetail;
    }

    public void setLoginDetail(LoginDetail loginDetail) {
        this.mLoginDetail = loginDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order differs from declaration order: platform first, then the nested detail, then
        // the point id. The Parcel constructor mirrors this exact sequence.
        dest.writeInt(this.mPlatform);
        // writeParcelable records the concrete class name ahead of the object's data, so a null
        // mLoginDetail is also written and reads back as null.
        dest.writeParcelable(this.mLoginDetail, flags);
        dest.writeLong(this.mPointId);
    }

    public LoginDetailItem() {
    }

    protected LoginDetailItem(Parcel in) {
        this.mPlatform = in.readInt();
        // The LoginDetail class loader is passed so that the class name written by writeParcelable
        // can be resolved on the receiving side.
        this.mLoginDetail = in.readParcelable(LoginDetail.class.getClassLoader());
        // A long holds the full unsigned 32-bit range of point ids; for example, 4294967295 would
        // not fit in a Java int.
        this.mPointId = in.readLong();
    }

    public static final Parcelable.Creator<LoginDetailItem> CREATOR = new Parcelable.Creator<LoginDetailItem>() {

        @Override
        public LoginDetailItem createFromParcel(Parcel source) {
            return new LoginDetailItem(source);
        }

        @Override
        public LoginDetailItem[] newArray(int size) {
            return new LoginDetailItem[size];
        }
    };
}
