package com.nd.sdp.module.improc;

import android.os.Parcel;
import android.os.Parcelable;

/** One line of /proc/[pid]/cgroup: "id:subsystems:group" (android-processes' ControlGroup). */
public class ControlGroup extends com.jaredrummler.android.processes.models.ControlGroup {

    public static final Parcelable.Creator<ControlGroup> CREATOR = new Parcelable.Creator<ControlGroup>() {
        @Override
        public ControlGroup createFromParcel(Parcel source) {
            return new ControlGroup(source);
        }

        @Override
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };

    protected ControlGroup(String line) {
        super(line);
    }

    protected ControlGroup(Parcel in) {
        super(in);
    }
}
