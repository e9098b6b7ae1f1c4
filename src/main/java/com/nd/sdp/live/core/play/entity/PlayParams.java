/*
 * Holds the playback details of a live broadcast: the stream url, hid and heart_rate read from
 * JSON, plus a watch type chosen in the app. VideoLiveBroadcast keeps one of these, reads its url
 * through isVaild/getPlayurl, and reads its watch type through getCurrentWatchType. Only playurl
 * and hid travel through a Parcel.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.smartcan.commons.util.language.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayParams implements Parcelable {
    @JsonProperty ("playurl")
    String             playurl        = "";
    @JsonProperty ("hid")
    String             hid            = "";
    @JsonProperty ("heart_rate")
    int                heart_rate     = 0;
    /**
     * A value of -1 means no watch type has been chosen yet.
     * VideoLiveBroadcast.getCurrentWatchType treats any negative value as a signal to use the
     * broadcast's default watch type instead.
     */
    private int        currentWatchType;

    public static final Creator<PlayParams> CREATOR = new Creator<PlayParams>() {
        @Override
        public PlayParams createFromParcel(Parcel in) {
            return new PlayParams(in);
        }

        @Override
        public PlayParams[] newArray(int size) {
            return new PlayParams[size];
        }
    };

    public PlayParams() {
        currentWatchType= -1;
    }

    /**
     * Reads the two strings in the same order that writeToParcel writes them. currentWatchType is
     * not in the parcel, so it comes back as -1, and heart_rate keeps its initial value of 0.
     */
    protected PlayParams(Parcel in) {
        currentWatchType= -1;
        playurl = in.readString();
        hid = in.readString();
    }

    public PlayParams(String playurl, String hid,int watch) {
        currentWatchType=watch;
        this.playurl = playurl;
        this.hid=hid;
    }



    public String getPlayurl() {
        return playurl;
    }

    public String getHid() {
        return hid;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playurl);
        dest.writeString(hid);
    }

    public int getCurrentWatchType() {
        return currentWatchType;
    }

    public void setCurrentWatchType(int currentWatchType) {
        this.currentWatchType = currentWatchType;
    }

    public int getHeartRate(){
        return  heart_rate;
    }

    /**
     * Only playurl is checked, and it only has to be non-empty. VideoLiveBroadcast.getPlayPath
     * relies on this check to return the url or an empty string.
     */
    public boolean isVaild() {
        AppDebugUtils.logd(this.getClass().getSimpleName(),"isVaild playurl = "+playurl);
        return !StringUtils.isEmpty(playurl);
    }

    @Override
    public String toString() {
        return "playurl:" + playurl + " ---- hid:" + hid + " ---- currentWatchType" + currentWatchType;
    }
}
