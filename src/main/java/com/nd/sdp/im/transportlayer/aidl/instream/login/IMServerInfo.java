/*
 * Packs an IM server address and port into a Parcelable so connection settings can cross process
 * boundaries. writeToParcel and the protected Parcel constructor, reached through CREATOR, must
 * agree on the string-then-int order.
 */
package com.nd.sdp.im.transportlayer.aidl.instream.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IM服务连接信息
 */
public class IMServerInfo implements Parcelable {

    /**
     * IM服务器地址
     */
    private String mServerUrl;
    /**
     * IM服务器端口
     */
    private int mPort;

    /**
     *
     * @param serverUrl IM服务器地址
     * @param port IM服务器端口
     */
    public IMServerInfo(String serverUrl, int port){
        mServerUrl = serverUrl;
        mPort = port;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The address goes first, then the port as a 4-byte int; reading the int before the string
        // on the other side would misread the stream.
        dest.writeString(this.mServerUrl);
        dest.writeInt(this.mPort);
    }

    protected IMServerInfo(Parcel in) {
        this.mServerUrl = in.readString();
        this.mPort = in.readInt();
    }

    public static final Parcelable.Creator<IMServerInfo> CREATOR = new Parcelable.Creator<IMServerInfo>() {

        @Override
        public IMServerInfo createFromParcel(Parcel source) {
            return new IMServerInfo(source);
        }

        @Override
        public IMServerInfo[] newArray(int size) {
            return new IMServerInfo[size];
        }
    };
}
