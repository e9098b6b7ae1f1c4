/*
 * Describes a tab by its show flag, scopes, business type and context id. It can be read from JSON
 * through Jackson and passed between Android components as a Parcelable. Both paths carry the same
 * four string fields.
 */
package com.nd.sdp.social3.activitypro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Getter and setter detection is off, so Jackson maps only the annotated fields, using JSON names
 * such as "sdp-biz-type" that are not valid Java identifiers.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtActTab implements Parcelable {
    @JsonProperty("show")
    private String show;
    @JsonProperty("scopes")
    private String scopes;

    @JsonProperty("sdp-biz-type")
    private String sdpBizType;

    @JsonProperty("bizContextId")
    private String bizContextId;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getScopes() {
        return scopes;
    }

    public void setScopes(String scopes) {
        this.scopes = scopes;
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

    public ExtActTab() {
    }

    /**
     * Leaves sdpBizType null; it is only filled by JSON, the setter or a parcel.
     */
    public ExtActTab(String show, String scopes, String bizContextId) {
        this.show = show;
        this.scopes = scopes;
        this.bizContextId = bizContextId;
    }

    /**
     * Must read fields in the same order writeToParcel writes them (show, scopes, sdpBizType,
     * bizContextId); changing the order on one side only would swap values between fields.
     */
    protected ExtActTab(Parcel in) {
        show = in.readString();
        scopes = in.readString();
        sdpBizType = in.readString();
        bizContextId = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(show);
        dest.writeString(scopes);
        dest.writeString(sdpBizType);
        dest.writeString(bizContextId);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<ExtActTab> CREATOR = new Creator<ExtActTab>() {
        @Override
        public ExtActTab createFromParcel(Parcel in) {
            return new ExtActTab(in);
        }

        @Override
        public ExtActTab[] newArray(int size) {
            return new ExtActTab[size];
        }
    };
}
