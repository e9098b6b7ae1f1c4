// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker): the pictures picked, as paths and
// as content addresses, handed back in the picker's answer ("SELECTED_PHOTOS_V2").
package com.nd.android.sdp.common.photopicker.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoPickerResult implements Parcelable {
    private final ArrayList<String> pathList;
    private final ArrayList<Uri> uriList;
    private final boolean original;

    public PhotoPickerResult(ArrayList<String> pathList, ArrayList<Uri> uriList, boolean original) {
        this.pathList = pathList == null ? new ArrayList<String>() : pathList;
        this.uriList = uriList == null ? new ArrayList<Uri>() : uriList;
        this.original = original;
    }

    protected PhotoPickerResult(Parcel in) {
        this(in.createStringArrayList(), in.createTypedArrayList(Uri.CREATOR), in.readInt() != 0);
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public ArrayList<Uri> getUriList() {
        return uriList;
    }

    public boolean isOriginal() {
        return original;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(pathList);
        dest.writeTypedList(uriList);
        dest.writeInt(original ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            return new PhotoPickerResult(in);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
