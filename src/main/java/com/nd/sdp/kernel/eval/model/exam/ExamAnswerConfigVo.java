/*
 * Carries an exam's answering settings, which Gson fills from the answer_config keys.
 * exportV3Object turns them into the data layer's AnswerConfig. The nested question type settings
 * follow the same pattern: exportV3Object here calls ExamQuestionTypeConfigVo.exportV3Object,
 * which in turn calls its OralConfig's exportV3Object, so one call builds the whole AnswerConfig
 * tree.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.AnswerConfig;

import java.io.Serializable;

/**
 * 作答设置
 */
public class ExamAnswerConfigVo implements Serializable {
    /**
     * 是否禁止手机作答
     */
    @SerializedName("no_mobile")
    private boolean noMobile;

    /**
     * 是否mark可做的题目
     */
    @SerializedName("is_mark_cando")
    private boolean markCando;

    /**
     * 答题模式 1：整卷模式   2：顺序模式
     */
    @SerializedName("answer_mode")
    private int answerModel;

    /**
     * 是否自动收集试题
     */
    @SerializedName("collect_question")
    private boolean collectQuestion;

    /**
     * 是否允许附件上传
     */
    @SerializedName("attachments_allowed")
    private boolean attachmentsAllowed;

    /**
     * 上传时间限制
     */
    @SerializedName("attachment_upload_time_limit")
    private int attachmentUploadTimeLimit;

    /**
     * 题型配置
     */
    @SerializedName("question_type_config")
    private ExamQuestionTypeConfigVo questionTypeConfig;

    /**
     * 是否显示参考答案
     */
    @SerializedName("show_reference_answer")
    private boolean showReferenceAnswer;

    /**
     * 是否禁止复制粘贴
     */
    @SerializedName("disable_copy_paste")
    private boolean disableCopyPaste;

    public boolean isShowReferenceAnswer() {
        return showReferenceAnswer;
    }

    public boolean isDisableCopyPaste() {
        return disableCopyPaste;
    }

    public boolean isAttachmentsAllowed() {
        return attachmentsAllowed;
    }


    public boolean isCollectQuestion() {
        return collectQuestion;
    }


    public boolean isMarkCando() {
        return markCando;
    }


    public boolean isNoMobile() {
        return noMobile;
    }


    public int getAnswerModel() {
        return answerModel;
    }


    public int getAttachmentUploadTimeLimit() {
        return attachmentUploadTimeLimit;
    }


    public ExamQuestionTypeConfigVo getQuestionTypeConfig() {
        return questionTypeConfig;
    }

    /**
     * Builds a new AnswerConfig on every call by copying noMobile, markCando, answerModel,
     * collectQuestion, attachmentsAllowed and attachmentUploadTimeLimit. showReferenceAnswer and
     * disableCopyPaste are reachable only through their getters.
     */
    public AnswerConfig exportV3Object() {
        AnswerConfig answerConfig = new AnswerConfig();
        answerConfig.setNoMobile(noMobile);
        answerConfig.setMarkCando(markCando);
        answerConfig.setAnswerMode(answerModel);
        answerConfig.setCollectQuestion(collectQuestion);
        answerConfig.setAttachmentsAllowed(attachmentsAllowed);
        answerConfig.setAttachmentUploadTimeLimit(attachmentUploadTimeLimit);
        // questionTypeConfig is null when the JSON has no question_type_config key. In that case
        // the setter is skipped rather than given null, so the returned AnswerConfig keeps its own
        // value for that setting.
        if (null != questionTypeConfig) {
            answerConfig.setQuestionTypeConfig(questionTypeConfig.exportV3Object());
        }
        return answerConfig;
    }
}
