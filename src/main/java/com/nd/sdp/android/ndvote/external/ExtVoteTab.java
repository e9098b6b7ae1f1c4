/*
 * A data object for four string fields, filled by Jackson and passed between components as an
 * Android Parcelable. Getter and setter auto-detection is turned off, so the JSON keys come only
 * from the field annotations, and unknown keys are ignored. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them. All four fields may be null.
 */
package com.nd.sdp.android.ndvote.external;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 外部调用投票角标实体
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtVoteTab implements Parcelable{
    @JsonProperty("show")
    private String show;
    @JsonProperty("type")
    private String type;
    /**
     * The JSON key "sdp-biz-type" differs from the field name, so it is mapped explicitly.
     */
    @JsonProperty("sdp-biz-type")
    private String sdpBizType;
    @JsonProperty("bizContextId")
    private String  bizContextId;



    /**
     * A no-argument constructor that Jackson can use to create the object before setting its
     * fields.
     */
    public ExtVoteTab(){}

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSdpBizType() {
        return sdpBizType;
    }

    public void setSdpBizType(String sdpBizType) {
        this.sdpBizType = sdpBizType;
    }

    public String getBizContextId() {
        return bizContextId;
    }

    public void setBizContextId(String bizContextId) {
        this.bizContextId = bizContextId;
    }

    /**
     * Reads in the same order as writeToParcel (show, type, sdpBizType, bizContextId); changing
     * one order without the other mixes the fields up.
     */
    protected ExtVoteTab(Parcel in) {
        show = in.readString();
        type = in.readString();
        sdpBizType = in.readString();
        bizContextId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(show);
        dest.writeString(type);
        dest.writeString(sdpBizType);
        dest.writeString(bizContextId);
    }

    /**
     * Returns only the show field, which may be null.
     */
    @Override
    public String toString() {
        return show;
    }

    /**
     * Android's Parcelable contract requires this static CREATOR, which rebuilds instances from a
     * Parcel.
     */
    public static final Creator<ExtVoteTab> CREATOR = new Creator<ExtVoteTab>() {
        @Override
        public ExtVoteTab createFromParcel(Parcel in) {
            return new ExtVoteTab(in);
        }

        @Override
        public ExtVoteTab[] newArray(int size) {
            return new ExtVoteTab[size];
        }
    };
}
