package com.nd.sdp.eval.exam.storage.table;

import java.io.Serializable;

/**
 * A row of t_exam_passed_tip: whether the AI guide's tip that the user passed the exam has been shown to the user (id is the exam's).
 */
public class ExamPassedTipPo implements Serializable {

    private String id;

    private String userId;

    private boolean showed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
