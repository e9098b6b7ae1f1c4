package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 课程
 */
public class Course implements Serializable {
    @SerializedName("course_id")
    private String courseId;

    @SerializedName("name")
    private String name;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
