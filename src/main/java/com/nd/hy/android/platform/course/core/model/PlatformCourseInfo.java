package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

/**
 * The course that a player plays a resource of.
 */
public class PlatformCourseInfo implements Serializable {
    private final String courseId;

    public PlatformCourseInfo(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
