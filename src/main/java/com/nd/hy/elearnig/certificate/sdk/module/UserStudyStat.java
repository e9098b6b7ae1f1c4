/*
 * Carries one user's study totals for a certificate as JSON mapped by Jackson: counts of finished
 * courses, trainings, plans and exams, plus live-broadcast and replay durations. Every field is a
 * primitive or a String with a plain getter and setter, so a numeric field absent from the JSON
 * stays 0.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户学习统计
 */

public class UserStudyStat implements Serializable {


    /**
     * Held as a long, unlike certificate_id and the String user ids passed to ClientApi, so moving
     * an id between them needs a conversion.
     */
    @JsonProperty("user_id")
    private long user_id;
    @JsonProperty("certificate_id")
    private String certificate_id;
    /*完成课程的数量*/
    @JsonProperty("course_amount")
    private int course_amount;
    /*完成培训的数量*/
    @JsonProperty("train_amount")
    private int train_amount;
    /*完成计划的数量*/
    @JsonProperty("plan_amount")
    private int plan_amount;
    /*完成考试的数量*/
    @JsonProperty("exam_amount")
    private int exam_amount;
    /*课程中直播时长*/
    @JsonProperty("broadcast_duration")
    private long broadcast_duration;
    /*课程中直播回放时长*/
    @JsonProperty("broadcast_replay_duration")
    private long broadcast_replay_duration;

    /**
     * The durations are longs and the counts are ints. This class does not fix the units of the
     * durations.
     */
    public long getUser_id() {
        return user_id;
    }


    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }


    public String getCertificate_id() {
        return certificate_id;
    }


    public void setCertificate_id(String certificate_id) {
        this.certificate_id = certificate_id;
    }


    /**
     * Returns the completed-course count exactly as parsed; nothing here checks for negative
     * values.
     */
    public int getCourse_amount() {
        return course_amount;
    }


    public void setCourse_amount(int course_amount) {
        this.course_amount = course_amount;
    }


    public int getTrain_amount() {
        return train_amount;
    }

    public void setTrain_amount(int train_amount) {
        this.train_amount = train_amount;
    }

    public int getPlan_amount() {
        return plan_amount;
    }


    public void setPlan_amount(int plan_amount) {
        this.plan_amount = plan_amount;
    }


    public int getExam_amount() {
        return exam_amount;
    }


    public void setExam_amount(int exam_amount) {
        this.exam_amount = exam_amount;
    }


    public long getBroadcast_duration() {
        return broadcast_duration;
    }


    public void setBroadcast_duration(long broadcast_duration) {
        this.broadcast_duration = broadcast_duration;
    }


    public long getBroadcast_replay_duration() {
        return broadcast_replay_duration;
    }


    public void setBroadcast_replay_duration(long broadcast_replay_duration) {
        this.broadcast_replay_duration = broadcast_replay_duration;
    }

}
