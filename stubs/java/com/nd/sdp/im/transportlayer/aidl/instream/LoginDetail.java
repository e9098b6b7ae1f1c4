// Stand-in for the IM transport SDK (com.nd.sdp.im.transportlayer): where and when one of the user's logins is.
package com.nd.sdp.im.transportlayer.aidl.instream;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginDetail implements Parcelable {
    private final DeviceInfo deviceInfo;
    private final String loginAddr;
    private final long loginTime;

    public LoginDetail(DeviceInfo deviceInfo, String loginAddr, long loginTime) {
        this.deviceInfo = deviceInfo;
        this.loginAddr = loginAddr;
        this.loginTime = loginTime;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getLoginAddr() {
        return loginAddr;
    }

    public long getLoginTime() {
        return loginTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceInfo.getDeviceName());
        dest.writeString(deviceInfo.getNetworkType());
        dest.writeString(deviceInfo.getVersion());
        dest.writeInt(deviceInfo.getEncrypt());
        dest.writeInt(deviceInfo.getIsAgent());
        dest.writeString(loginAddr);
        dest.writeLong(loginTime);
    }

    public static final Creator<LoginDetail> CREATOR = new Creator<LoginDetail>() {
        @Override
        public LoginDetail createFromParcel(Parcel in) {
            DeviceInfo device = new DeviceInfo(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
            return new LoginDetail(device, in.readString(), in.readLong());
        }

        @Override
        public LoginDetail[] newArray(int size) {
            return new LoginDetail[size];
        }
    };
}
