/*
 * Carries three login credential strings across a Binder boundary as a Parcelable. The public
 * constructor fills them and writeToParcel flattens them in a fixed order. CREATOR rebuilds an
 * instance through the protected Parcel constructor, which must read the fields back in that same
 * order.
 */
package com.nd.sdp.im.transportlayer.aidl.instream.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登陆鉴权信息
 */
public class AuthInfo implements Parcelable {
    /**
     * 登陆鉴权
     */
    private String loginAuth;
    /**
     * 客户端从服务器获得的登录信息结构
     */
    private String loginInfo;
    /**
     * 从OS获取的当前移动应用的唯一ID
     */
    private String uniqueId;

    /**
     * @param loginAuth 登陆鉴权
     * @param loginInfo 客户端从服务器获得的登录信息结构
     * @param uniqueId 从OS获取的当前移动应用的唯一ID
     */
    public AuthInfo(String loginAuth, String loginInfo, String uniqueId) {
        this.loginAuth = loginAuth;
        this.loginInfo = loginInfo;
        this.uniqueId = uniqueId;
    }

    public String getLoginAuth() {
        return loginAuth;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public String getUniqueId() {
        return uniqueId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: loginAuth, then loginInfo, then uniqueId. The
        // Parcel constructor reads in exactly this sequence, so reordering either side would swap
        // the values.
        dest.writeString(this.loginAuth);
        dest.writeString(this.loginInfo);
        dest.writeString(this.uniqueId);
    }

    /**
     * Reached only through CREATOR; a null string written by writeString comes back as null from
     * readString, so null fields survive the round trip.
     */
    protected AuthInfo(Parcel in) {
        this.loginAuth = in.readString();
        this.loginInfo = in.readString();
        this.uniqueId = in.readString();
    }

    public static final Parcelable.Creator<AuthInfo> CREATOR = new Parcelable.Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel source) {
            return new AuthInfo(source);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };
}
