/*
 * Serializable row of t_custom_pract_record, holding one user's result for one custom practice.
 * The two build factories fill its fields. The record and practice ids are always set, while
 * answer and paper are set only when non-empty, so the nullable columns get null instead of an
 * empty string.
 */
package com.nd.sdp.eval.pract.storage.table;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 自定义练习本地结果
 */

public class CustomPractRecordPo implements Serializable {

    /**
     * 记录id
     */
    private String recordId;

    /**
     * 自定义练习id
     */
    private String customId;

    /**
     * 用户id
     */
    private long userId;

    /**
     * 用户回答
     */
    private String userAnswer;

    /**
     * 用户卷子
     */
    private String userPolicyPaper;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getUserPolicyPaper() {
        return userPolicyPaper;
    }

    public void setUserPolicyPaper(String userPolicyPaper) {
        this.userPolicyPaper = userPolicyPaper;
    }

    /**
     * Leaves userAnswer and userPolicyPaper null. Note the argument order is recordId, userId,
     * customId.
     */
    public static final CustomPractRecordPo build(String recordId, long userId, String customId) {
        return build(recordId, userId, customId, null, null);
    }

    public static final CustomPractRecordPo build(String recordId,
                                                  long userId,
                                                  String customId,
                                                  String userAnswer,
                                                  String userPolicyPaper) {
        CustomPractRecordPo recordPo = new CustomPractRecordPo();
        recordPo.setUserId(userId);
        recordPo.setCustomId(customId);
        recordPo.setRecordId(recordId);
        // Example: build("r1", 7, "c1", "", "p") leaves userAnswer null and sets userPolicyPaper
        // to "p".
        if (!TextUtils.isEmpty(userAnswer)) {
            recordPo.setUserAnswer(userAnswer);
        }

        if (!TextUtils.isEmpty(userPolicyPaper)) {
            recordPo.setUserPolicyPaper(userPolicyPaper);
        }
        return recordPo;
    }
}
