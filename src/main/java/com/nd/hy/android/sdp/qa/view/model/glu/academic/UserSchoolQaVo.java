/*
 * Holds a school's id, name and its list of ClassVo classes, and parcels all three. The fields are
 * written and read in one fixed order: id, then name, then the typed class list. Each class in the
 * list is written through ClassVo's own writeToParcel and rebuilt through ClassVo.CREATOR.
 */
package com.nd.hy.android.sdp.qa.view.model.glu.academic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class UserSchoolQaVo implements Parcelable {
    private String school_id;
    private String school_name;
    private List<ClassVo> classes ;


    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public List<ClassVo> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassVo> classes) {
        this.classes = classes;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.school_id);
        dest.writeString(this.school_name);
        // A null list is written as a null marker, so the reading constructor gets null back, not
        // an empty list.
        dest.writeTypedList(this.classes);
    }

    public UserSchoolQaVo() {
    }

    protected UserSchoolQaVo(Parcel in) {
        this.school_id = in.readString();
        this.school_name = in.readString();
        // Depends on ClassVo.CREATOR to rebuild each element, in the order the elements were
        // written.
        this.classes = in.createTypedArrayList(ClassVo.CREATOR);
    }


    /**
     * 返回真如果学校的数据节点中间存在学校的id记录
     */
    public boolean isValidNode() {
        // Both a null id and a zero-length id make the node invalid.
        return !TextUtils.isEmpty(school_id);
    }

    public static final Parcelable.Creator<UserSchoolQaVo> CREATOR = new Parcelable.Creator<UserSchoolQaVo>() {
        @Override
        public UserSchoolQaVo createFromParcel(Parcel source) {
            return new UserSchoolQaVo(source);
        }

        @Override
        public UserSchoolQaVo[] newArray(int size) {
            return new UserSchoolQaVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
