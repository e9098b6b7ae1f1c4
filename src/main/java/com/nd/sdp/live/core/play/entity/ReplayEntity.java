package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded broadcast (replay) that a page plays: its id, name, cover and length (seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayEntity implements Parcelable {
    public static final Creator<ReplayEntity> CREATOR = new Creator<ReplayEntity>() {
        @Override
        public ReplayEntity createFromParcel(Parcel in) {
            ReplayEntity entity = new ReplayEntity();
            entity.replay_id = in.readString();
            entity.name = in.readString();
            entity.cover_url = in.readString();
            entity.duration = in.readLong();
            return entity;
        }

        @Override
        public ReplayEntity[] newArray(int size) {
            return new ReplayEntity[size];
        }
    };

    private String replay_id;
    private String name;
    private String cover_url;
    private long duration;

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(replay_id);
        dest.writeString(name);
        dest.writeString(cover_url);
        dest.writeLong(duration);
    }
}
