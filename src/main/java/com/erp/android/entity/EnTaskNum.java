/*
 * Holds task, SOP and meeting counts, each as an overall figure and a today figure. fastjson binds
 * them to JSON keys named on the accessors. The field comment lists only the three overall counts,
 * but the today counts bind to keys TaskTodayCount, SopTodayCount and MeetingTodayCount. A count
 * missing from the JSON keeps the int default of 0, so a missing count cannot be told apart from a
 * real zero.
 */
package com.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnTaskNum {
    /**
     * TaskCount : 0
     * SopCount : 0
     * MeetingCount : 0
     */

    private int TaskCount;
    private int TaskTodayCount;
    private int SopCount;
    private int SopTodayCount;
    private int MeetingCount;
    private int MeetingTodayCount;

    /**
     * Each getter and setter pair carries the same JSONField name, so reading and writing use one
     * key; a rename must change both.
     */
    @JSONField(name = "TaskCount")
    public int getTaskCount() {
        return TaskCount;
    }

    @JSONField(name = "TaskCount")
    public void setTaskCount(int value) {
        this.TaskCount = value;
    }

    @JSONField(name = "TaskTodayCount")
    public int getTaskTodayCount() {
        return TaskTodayCount;
    }

    @JSONField(name = "TaskTodayCount")
    public void setTaskTodayCount(int TaskTodayCount) {
        this.TaskTodayCount = TaskTodayCount;
    }

    @JSONField(name = "SopCount")
    public int getSopCount() {
        return SopCount;
    }

    @JSONField(name = "SopCount")
    public void setSopCount(int value) {
        this.SopCount = value;
    }

    @JSONField(name = "SopTodayCount")
    public int getSopTodayCount() {
        return SopTodayCount;
    }

    @JSONField(name = "SopTodayCount")
    public void setSopTodayCount(int SopTodayCount) {
        this.SopTodayCount = SopTodayCount;
    }

    @JSONField(name = "MeetingCount")
    public int getMeetingCount() {
        return MeetingCount;
    }

    @JSONField(name = "MeetingCount")
    public void setMeetingCount(int value) {
        this.MeetingCount = value;
    }

    @JSONField(name = "MeetingTodayCount")
    public int getMeetingTodayCount() {
        return MeetingTodayCount;
    }

    @JSONField(name = "MeetingTodayCount")
    public void setMeetingTodayCount(int MeetingTodayCount) {
        this.MeetingTodayCount = MeetingTodayCount;
    }
}
