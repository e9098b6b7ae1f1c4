package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded broadcast (replay) that a page plays: its id, name, cover and length (seconds), its address, its chat
 * room (gid), scope, banner (mask) and source broadcast's owner.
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
            entity.replay_path = in.readString();
            entity.gid = in.readString();
            entity.scope_type = in.readLong();
            entity.mask.banner_url = in.readString();
            entity.source.owner_id = in.readString();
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
    private String replay_path;
    private String gid;
    private long scope_type;
    private Mask mask = new Mask();
    private Source source = new Source();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Mask {
        public String banner_url;

        public String getBanner_url() {
            return banner_url;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Source {
        public String owner_id;

        public String getOwner_id() {
            return owner_id;
        }
    }

    public String getReplayName() {
        return name;
    }

    public String getReplayPath() {
        return replay_path == null ? "" : replay_path;
    }

    public void setReplay_path(String replay_path) {
        this.replay_path = replay_path;
    }

    public String getGid() {
        return gid;
    }

    public long getScope_type() {
        return scope_type;
    }

    public Mask getMask() {
        return mask;
    }

    public Source getSource() {
        return source;
    }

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
        dest.writeString(replay_path);
        dest.writeString(gid);
        dest.writeLong(scope_type);
        dest.writeString(mask == null ? null : mask.banner_url);
        dest.writeString(source == null ? null : source.owner_id);
    }
}
