/*
 * Pairs a question id with an operation type string. The five TYPE_ constants name the adopt,
 * delete, edit, reply and focus types. Nothing in the class checks that operationType matches one
 * of them.
 */
package com.nd.hy.android.sdp.qa.view.model;

/**
 * 问题操作类型
 */
public class Operation {
    public static final String TYPE_ADOPT = "type_adopt";
    public static final String TYPE_DELETE = "type_delete";
    public static final String TYPE_EDIT = "type_edit";
    public static final String TYPE_REPLY = "type_reply";
    public static final String TYPE_FOCUS = "type_focus";
    private String questionId;
    private String operationType;

    /**
     * Leaves questionId and operationType null until the setters are called.
     */
    public Operation() {
    }

    public Operation(String questionId , String operationType ) {
        this.questionId=questionId;
        this.operationType=operationType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }



}
