/*
 * Jackson-mapped answering settings for an exam. It holds flags for attachments, self-assessment,
 * mobile use and question collection, an answer mode, an attachment upload time limit, and nested
 * settings per question type for oral questions and speech evaluation. Every field has a getter
 * and a setter, so the object can be read from JSON or built in code. The nested classes are
 * static and Serializable like the outer one, so the whole tree is serialized along with its
 * owner. Primitive fields default to false or 0 when their key is missing, while the boxed
 * answerMode and the nested config stay null.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AnswerConfig implements Serializable {

    /**
     * 是否允许附件
     */
    @JsonProperty("attachments_allowed")
    private boolean attachmentsAllowed;

    /**
     * 不同类型题目的配置，如口语
     */
    @JsonProperty("question_type_config")
    private QuestionTypeConfig questionTypeConfig;


    /**
     * 是否需要自我评估
     */
    @JsonProperty("is_mark_cando")
    private boolean isMarkCando;

    /**
     * Mapped from no_mobile; a missing key gives false, and this class only stores and returns the
     * value.
     */
    @JsonProperty("no_mobile")
    private boolean noMobile;

    /**
     * 答题模式 0单次提交
     */
    @JsonProperty("answer_mode")
    private Integer answerMode;

    /**
     * 是否能收藏问题
     */
    @JsonProperty("collect_question")
    private boolean collectQuestion;

    /**
     * 附件上传时间设置
     */
    @JsonProperty("attachment_upload_time_limit")
    private int attachmentUploadTimeLimit;

    public boolean isAttachmentsAllowed() {
        return attachmentsAllowed;
    }

    public QuestionTypeConfig getQuestionTypeConfig() {
        return questionTypeConfig;
    }

    public boolean isMarkCando() {
        return isMarkCando;
    }

    public boolean isNoMobile() {
        return noMobile;
    }

    /**
     * A null answerMode, from a missing key or an explicit null, yields false. Otherwise the
     * unboxed value is compared with 0, so mode 0 gives true and mode 1 gives false; the null
     * check first keeps the unboxing from throwing.
     */
    public boolean isSingleResponse() {
        if (answerMode == null) {
            return false;
        }

        return answerMode == 0;
    }

    public boolean isCollectQuestion() {
        return collectQuestion;
    }

    /**
     * Returns 0 when attachment_upload_time_limit is absent, because the field is a primitive int.
     */
    public int getAttachmentUploadTimeLimit() {
        return attachmentUploadTimeLimit;
    }

    public void setAttachmentsAllowed(boolean attachmentsAllowed) {
        this.attachmentsAllowed = attachmentsAllowed;
    }

    public void setQuestionTypeConfig(QuestionTypeConfig questionTypeConfig) {
        this.questionTypeConfig = questionTypeConfig;
    }

    public void setMarkCando(boolean markCando) {
        isMarkCando = markCando;
    }

    public void setNoMobile(boolean noMobile) {
        this.noMobile = noMobile;
    }

    /**
     * Passing null here makes isSingleResponse return false.
     */
    public void setAnswerMode(Integer answerMode) {
        this.answerMode = answerMode;
    }

    public void setCollectQuestion(boolean collectQuestion) {
        this.collectQuestion = collectQuestion;
    }

    public void setAttachmentUploadTimeLimit(int attachmentUploadTimeLimit) {
        this.attachmentUploadTimeLimit = attachmentUploadTimeLimit;
    }

    /**
     * Groups the settings for each question type; either nested config is null when its key is
     * absent, so callers check before reading.
     */
    public static class QuestionTypeConfig implements Serializable {

        @JsonProperty("oral_config")
        private EnOralConfig oralConfig;

        /**
         * Unlike the snake_case keys elsewhere in this class, the nested PrConfig fields map to
         * the camelCase keys showedNum and masteredNum.
         */
        @JsonProperty("pr_config")
        private PrConfig prConfig;

        public EnOralConfig getOralConfig() {
            return oralConfig;
        }

        public PrConfig getPrConfig() {
            return prConfig;
        }

        public void setOralConfig(EnOralConfig oralConfig) {
            this.oralConfig = oralConfig;
        }

        public void setPrConfig(PrConfig prConfig) {
            this.prConfig = prConfig;
        }

        /**
         * Oral-question options mapped from oral_config; booleans default to false and the play
         * count to 0 when missing.
         */
        public static class EnOralConfig implements Serializable {

            /**
             * 口语题目是否可以重复回答
             */
            @JsonProperty("repeatable_answer")
            private boolean repeatableAnswer;

            /**
             * 是否显示中文
             */
            @JsonProperty("show_chinese")
            private boolean showChinese;

            /**
             * 是否进行设备调试
             */
            @JsonProperty("test_audio_device")
            private boolean testAudioDevice;

            /**
             * 是否显示回答
             */
            @JsonProperty("show_dialog_answer")
            private boolean showDialogAnswer;

            /**
             * 题目引入音频播放遍数
             */
            @JsonProperty("main_audio_play_times")
            private int mainAudioPlayTimes;

            /**
             * Explicit no-argument constructor for Jackson, which needs one here because the
             * five-argument constructor removes the implicit default.
             */
            public EnOralConfig() {
            }

            /**
             * Sets all five values at once for objects built in code; the argument order matches
             * the field order.
             */
            public EnOralConfig(boolean repeatableAnswer, boolean showChinese, boolean testAudioDevice, boolean showDialogAnswer, int mainAudioPlayTimes) {
                this.repeatableAnswer = repeatableAnswer;
                this.showChinese = showChinese;
                this.testAudioDevice = testAudioDevice;
                this.showDialogAnswer = showDialogAnswer;
                this.mainAudioPlayTimes = mainAudioPlayTimes;
            }

            public boolean isRepeatableAnswer() {
                return repeatableAnswer;
            }

            public boolean isShowChinese() {
                return showChinese;
            }

            public boolean isTestAudioDevice() {
                return testAudioDevice;
            }

            public boolean isShowDialogAnswer() {
                return showDialogAnswer;
            }

            /**
             * Returns 0 when main_audio_play_times is missing.
             */
            public int getMainAudioPlayTimes() {
                return mainAudioPlayTimes;
            }

            public void setRepeatableAnswer(boolean repeatableAnswer) {
                this.repeatableAnswer = repeatableAnswer;
            }

            public void setShowChinese(boolean showChinese) {
                this.showChinese = showChinese;
            }

            public void setTestAudioDevice(boolean testAudioDevice) {
                this.testAudioDevice = testAudioDevice;
            }

            public void setShowDialogAnswer(boolean showDialogAnswer) {
                this.showDialogAnswer = showDialogAnswer;
            }

            public void setMainAudioPlayTimes(int mainAudioPlayTimes) {
                this.mainAudioPlayTimes = mainAudioPlayTimes;
            }

        }

        /**
         * 语音评测配置
         */
        public static class PrConfig implements Serializable {
            /**
             * 语音评测题目显示次数
             */
            @JsonProperty("showedNum")
            private int showedNum;

            /**
             * 语音评测题目掌握条件
             */
            @JsonProperty("masteredNum")
            private int masteredNum;

            /**
             * Kept for Jackson for the same reason as in EnOralConfig, since the two-argument
             * constructor would otherwise hide the default.
             */
            public PrConfig() {
            }

            /**
             * Builds a speech-evaluation config in code; for example, new PrConfig(3, 2) sets
             * showedNum to 3 and masteredNum to 2.
             */
            public PrConfig(int showedNum, int masteredNum) {
                this.showedNum = showedNum;
                this.masteredNum = masteredNum;
            }

            public int getShowedNum() {
                return showedNum;
            }

            public int getMasteredNum() {
                return masteredNum;
            }

            public void setShowedNum(int showedNum) {
                this.showedNum = showedNum;
            }

            public void setMasteredNum(int masteredNum) {
                this.masteredNum = masteredNum;
            }
        }
    }
}
