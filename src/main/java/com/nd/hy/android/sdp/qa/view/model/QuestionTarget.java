package com.nd.hy.android.sdp.qa.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Where a question is asked in the academic Q&A: a school ("school", no target id) or one of its classes
 * ("class"), within the custom scope; two targets are the same when all four agree (targets key the map of a
 * school's classes).
 */
public class QuestionTarget implements Parcelable {

    private final String customId;
    private final String targetId;
    private final String targetName;
    private final String type;

    public QuestionTarget(String customId, String targetId, String targetName, String type) {
        this.customId = customId;
        this.targetId = targetId;
        this.targetName = targetName;
        this.type = type;
    }

    protected QuestionTarget(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<QuestionTarget> CREATOR = new Creator<QuestionTarget>() {
        @Override
        public QuestionTarget createFromParcel(Parcel in) {
            return new QuestionTarget(in);
        }

        @Override
        public QuestionTarget[] newArray(int size) {
            return new QuestionTarget[size];
        }
    };

    public String getCustomId() {
        return customId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customId);
        dest.writeString(targetId);
        dest.writeString(targetName);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuestionTarget)) {
            return false;
        }
        QuestionTarget that = (QuestionTarget) o;
        return Objects.equals(customId, that.customId) && Objects.equals(targetId, that.targetId)
                && Objects.equals(targetName, that.targetName) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customId, targetId, targetName, type);
    }
}
