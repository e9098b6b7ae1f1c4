/*
 * Conference parameters that store the conference ID as the inherited channel ID, so
 * getConferenceId and setConferenceId only pass through to the channel accessors. CREATOR restores
 * an instance by deserializing one Serializable object from the parcel.
 */
package com.nd.rtc.client.ui.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.rtc.client.sdk.adapter.ChannelParams;

import java.io.Serializable;

/**
 * 会议频道参数
 *
 */

public class ConfParams extends ChannelParams implements Serializable {
    public static final Parcelable.Creator<ConfParams> CREATOR
            = new Parcelable.Creator<ConfParams>() {
        public ConfParams createFromParcel(Parcel in) {
            return (ConfParams)in.readSerializable();
        }

        public ConfParams[] newArray(int size) {
            return new ConfParams[size];
        }
    };

    /**
     * Leaves the channel ID unset; it is protected, so only subclasses and the package can build
     * an instance without an ID.
     */
    @SuppressWarnings("UnusedDeclaration")
    protected ConfParams() {}

    public ConfParams(String conferenceId) {
        setChannelId(conferenceId);
    }

    public String getConferenceId() {
        return super.getChannelId();
    }

    public void setConferenceId(String conferenceId) {
        super.setChannelId(conferenceId);
    }
}
