/*
 * Holds one question's score, status and marking position as a Serializable value; there are no
 * setters, so the values are fixed once a constructor has run.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 题的得分、状态、批改顺位
 */
public class QuestionMarkInfo implements Serializable {

    /** 得分 */
    private double score;
    /** 状态 */
    private int status;
    /** 批改顺位 */
    private int position;

    public QuestionMarkInfo() {
    }

    /**
     * Position-only form: score stays 0.0 and status stays 0.
     */
    public QuestionMarkInfo(int position) {
        this.position = position;
    }

    /**
     * Position is left at 0 here.
     */
    public QuestionMarkInfo(double score, int status) {
        this.score = score;
        this.status = status;
    }

    public QuestionMarkInfo(double score, int status, int position) {
        this.score = score;
        this.status = status;
        this.position = position;
    }

    public double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "QuestionMarkInfo{" +
                "score=" + score +
                ", status=" + status +
                ", position=" + position +
                '}';
    }
}
