package com.nd.hy.android.sdp.qa.view.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's courses, with how many there are in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseList implements Serializable {
    @JsonProperty("items")
    private List<ModuleItem> courseList;

    @JsonProperty("count")
    private int totalCount;

    public List<ModuleItem> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ModuleItem> courseList) {
        this.courseList = courseList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
