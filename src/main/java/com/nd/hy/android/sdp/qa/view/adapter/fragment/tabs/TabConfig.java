/*
 * Carries a list of tab keys and two starting-tab keys in a Parcelable, so a tab setup can travel
 * in a Bundle.
 */
package com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TabConfig implements Parcelable {

    public ArrayList<String> tabs;

    public String initPositionTab;

    public String secondaryInitPositionTab;

    public TabConfig() {

    }

    /**
     * Fields are read in the exact order writeToParcel writes them. Reordering either side would
     * shift every following value.
     */
    protected TabConfig(Parcel in) {
        tabs = in.createStringArrayList();
        initPositionTab = in.readString();
        secondaryInitPositionTab = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A null list is written as a null marker, and createStringArrayList then restores it as
        // null.
        dest.writeStringList(tabs);

        dest.writeString(initPositionTab);
        dest.writeString(secondaryInitPositionTab);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TabConfig> CREATOR = new Creator<TabConfig>() {
        @Override
        public TabConfig createFromParcel(Parcel in) {
            return new TabConfig(in);
        }

        @Override
        public TabConfig[] newArray(int size) {
            return new TabConfig[size];
        }
    };
}
