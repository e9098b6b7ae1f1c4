package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A privilege that a package asks of its user: "VIP" or "RANK", with the level in its ext.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege implements Parcelable {

    @JsonProperty("name")
    private String name;
    @JsonProperty("ext")
    private ExtBean ext;

    public Privilege() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ExtBean getExt() { return ext; }
    public void setExt(ExtBean ext) { this.ext = ext; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtBean {
        @JsonProperty("level")
        private int level;

        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
    }

    protected Privilege(Parcel in) {
        name = in.readString();
        if (in.readInt() == 1) {
            ext = new ExtBean();
            ext.level = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(ext == null ? 0 : 1);
        if (ext != null) {
            dest.writeInt(ext.level);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Privilege> CREATOR = new Creator<Privilege>() {
        @Override
        public Privilege createFromParcel(Parcel in) {
            return new Privilege(in);
        }

        @Override
        public Privilege[] newArray(int size) {
            return new Privilege[size];
        }
    };
}
