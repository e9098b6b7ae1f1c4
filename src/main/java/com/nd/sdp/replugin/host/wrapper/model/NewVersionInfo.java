/*
 * Parcelable result of a plugin version check: the plugin name, whether a newer version exists,
 * and that version's size and update time as strings.
 */
package com.nd.sdp.replugin.host.wrapper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewVersionInfo implements Parcelable {
    public String pluginName;
    public boolean hasNewVersion;
    public String newUpdateTime;
    public String newVersionSize;

    public NewVersionInfo(String pluginName, boolean hasNewVersion, String newVersionSize, String newUpdateTime) {
        this.pluginName = pluginName;
        this.hasNewVersion = hasNewVersion;
        this.newVersionSize = newVersionSize;
        this.newUpdateTime = newUpdateTime;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pluginName);
        // The boolean travels as a byte, 1 or 0; the reader treats any non-zero value as true.
        dest.writeByte(this.hasNewVersion ? (byte) 1 : (byte) 0);
        // Parcel order is name, flag, time, size, unlike the constructor's size-then-time order;
        // the Parcel constructor must read in this same order.
        dest.writeString(this.newUpdateTime);
        dest.writeString(this.newVersionSize);
    }

    public static final Creator<NewVersionInfo> CREATOR = new Creator<NewVersionInfo>() {
        public NewVersionInfo createFromParcel(Parcel source) {
            return new NewVersionInfo(source);
        }

        public NewVersionInfo[] newArray(int size) {
            return new NewVersionInfo[size];
        }
    };

    protected NewVersionInfo(Parcel in) {
        this.pluginName = in.readString();
        this.hasNewVersion = in.readByte() != 0;
        this.newUpdateTime = in.readString();
        this.newVersionSize = in.readString();
    }
}
