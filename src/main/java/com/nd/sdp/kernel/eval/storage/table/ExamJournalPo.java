package com.nd.sdp.kernel.eval.storage.table;

import java.io.Serializable;

/**
 * A row of t_exam_journal: how many chances of an exam the user has used (ExamJournalDao_Impl maps its columns).
 */
public class ExamJournalPo implements Serializable {

    private long userId;
    private String examId;
    private int usedChance;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getUsedChance() {
        return usedChance;
    }

    public void setUsedChance(int usedChance) {
        this.usedChance = usedChance;
    }
}
