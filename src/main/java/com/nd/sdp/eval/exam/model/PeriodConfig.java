/*
 * Describes how a periodic exam repeats. type holds one of the four int constants, week and month
 * hold the selected day numbers, and timeFrames lists start and end strings for each time window.
 * Gson fills the fields from JSON.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PeriodConfig implements Serializable {
    public static final int ONE_TIME = 0;     //一次性
    public static final int PER_WEEK = 1;    //每周
    public static final int PER_MONTH = 2;    //每月
    public static final int CUSTOM = 3;   //自定义
    @SerializedName("week")
    private List<Integer> week;
    @SerializedName("month")
    private List<Integer> month;
    @SerializedName("time_frames")
    private List<TimeFramesItem> timeFrames;
    /**
     * Primitive int, so a missing type key reads as 0, the same value as ONE_TIME.
     */
    @SerializedName("type")
    private int type;

    public List<Integer> getWeek() {
        return week;
    }

    public List<Integer> getMonth() {
        return month;
    }

    public List<TimeFramesItem> getTimeFrames() {
        return timeFrames;
    }

    public int getType() {
        return type;
    }

    /**
     * Holds one time window. Both ends stay raw strings exactly as sent and nothing here parses or
     * orders them.
     */
    public static class TimeFramesItem implements Serializable {
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
