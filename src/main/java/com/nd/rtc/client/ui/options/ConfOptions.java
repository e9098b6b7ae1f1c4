/*
 * Conference channel options whose no-speaker flag starts as the opposite of the settings helper's
 * default speakerphone routing. CREATOR rebuilds an instance by reading one Serializable from the
 * parcel and casting it.
 */
package com.nd.rtc.client.ui.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.rtc.client.sdk.adapter.ChannelOptions;
import com.nd.rtc.client.ui.ConferenceManager;

import java.io.Serializable;

/**
 * 会议频道选项
 * 
 */
public class ConfOptions extends ChannelOptions implements Serializable {
    public static final Parcelable.Creator<ConfOptions> CREATOR
            = new Parcelable.Creator<ConfOptions>() {
        public ConfOptions createFromParcel(Parcel in) {
            // The cast throws ClassCastException if the parcel holds a Serializable of another
            // type.
            return (ConfOptions)in.readSerializable();
        }
        public ConfOptions[] newArray(int size) {
            return new ConfOptions[size];
        }
    };

    public ConfOptions(){
        setNoSpeaker(!ConferenceManager.getInstance().getConferenceSettingsHelper().isDefaultAudioRoutetoSpeakerphone());
    }

}
