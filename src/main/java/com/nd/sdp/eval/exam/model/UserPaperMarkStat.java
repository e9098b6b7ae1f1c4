/*
 * Pairs two QuestionStat summaries, one for objective and one for subjective questions, read from
 * object_stats and subject_stats; either stays null when its key is absent.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * 用户试卷评分统计(客观题和主观题)
 *
 */
public class UserPaperMarkStat implements Serializable{
    /**
     * 客观题成绩统计
     */
    @SerializedName("object_stats")
    private QuestionStat objectStats;
    /**
     * 主观题成绩统计
     */
    @SerializedName("subject_stats")
    private QuestionStat subjectStats;

    public QuestionStat getObjectStats() {
        return objectStats;
    }

    public QuestionStat getSubjectStats() {
        return subjectStats;
    }
}
