package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plugin that a component is loaded from: its name and the description shown while it loads. The upgrade page
 * gets it in its intent.
 */
public class PluginInfo implements Parcelable {
    public String pluginName;
    public String pluginDesc;

    public PluginInfo(String pluginName, String pluginDesc) {
        this.pluginName = pluginName;
        this.pluginDesc = pluginDesc;
    }

    protected PluginInfo(Parcel in) {
        pluginName = in.readString();
        pluginDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pluginName);
        dest.writeString(pluginDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
        @Override
        public PluginInfo createFromParcel(Parcel source) {
            return new PluginInfo(source);
        }

        @Override
        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };
}
