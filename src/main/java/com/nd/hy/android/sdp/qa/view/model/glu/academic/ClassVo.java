/*
 * Holds one class's id and name and carries them across Android Parcels. writeToParcel and the
 * Parcel constructor must use the same order, id first and then name, or the two strings come back
 * swapped.
 */
package com.nd.hy.android.sdp.qa.view.model.glu.academic;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassVo implements Parcelable{
    private String class_id;
    private String class_name;
    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.class_id);
        dest.writeString(this.class_name);
    }

    public ClassVo() {
    }

    protected ClassVo(Parcel in) {
        this.class_id = in.readString();
        this.class_name = in.readString();
    }

    /**
     * Used by Parcel readers, including UserSchoolQaVo's createTypedArrayList, to rebuild single
     * ClassVo objects and arrays of them.
     */
    public static final Parcelable.Creator<ClassVo> CREATOR = new Parcelable.Creator<ClassVo>() {
        @Override
        public ClassVo createFromParcel(Parcel source) {
            return new ClassVo(source);
        }

        @Override
        public ClassVo[] newArray(int size) {
            return new ClassVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
