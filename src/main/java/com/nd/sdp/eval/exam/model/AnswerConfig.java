/*
 * Answer-time settings parsed by Gson: attachment and marking switches, a mobile restriction,
 * answer mode, question collection, an attachment upload time limit, and nested configs for oral
 * and PR question types. Missing JSON booleans read as false and missing ints as 0. The nested
 * classes have no-arg constructors for parsing and field constructors for building defaults in
 * code.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswerConfig implements Serializable {

    @SerializedName("question_type_config")
    private QuestionTypeConfig questionTypeConfig;

    @SerializedName("attachments_allowed")
    private boolean attachmentsAllowed;

    @SerializedName("is_mark_cando")
    private boolean isMarkCando;

    @SerializedName("no_mobile")
    private boolean noMobile;

    /**
     * Boxed so that a missing answer_mode stays null and can be told apart from an explicit mode
     * 0.
     */
    @SerializedName("answer_mode")
    private Integer answerMode;

    @SerializedName("collect_question")
    private boolean collectQuestion;

    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("attachment_upload_time_limit")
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
     * Only an explicit answer_mode of 0 counts as single response. For example, 1 returns false
     * and null returns false.
     */
    public boolean isSingleResponse() {
        if (answerMode == null) {
            return false;
        }
        // Comparing an Integer with an int literal unboxes it, which is why the null check above
        // must come first.
        return answerMode == 0;
    }

    public boolean isCollectQuestion() {
        return collectQuestion;
    }

    public int getAttachmentUploadTimeLimit() {
        return attachmentUploadTimeLimit;
    }

    /**
     * Groups per-question-type settings. Either nested config is null when its key is absent from
     * the JSON.
     */
    public static class QuestionTypeConfig implements Serializable {
        @SerializedName("oral_config")
        private EnOralConfig oralConfig;
        @SerializedName("pr_config")
        private PrConfig prConfig;

        public EnOralConfig getOralConfig() {
            return oralConfig;
        }

        public PrConfig getPrConfig() {
            return prConfig;
        }

        public static class PrConfig implements Serializable {

            public PrConfig() {
            }

            /**
             * Builds a PR config directly in code, for example new PrConfig(3, 1), without going
             * through JSON.
             */
            public PrConfig(int showedNum, int masteredNum) {
                this.showedNum = showedNum;
                this.masteredNum = masteredNum;
            }

            /**
             * These JSON keys are camelCase, unlike the snake_case keys used elsewhere in this
             * file, so the server's spelling must match exactly.
             */
            @SerializedName("showedNum")
            private int showedNum;

            @SerializedName("masteredNum")
            private int masteredNum;

            public int getShowedNum() {
                return showedNum;
            }

            public int getMasteredNum() {
                return masteredNum;
            }
        }

        public static class EnOralConfig implements Serializable {

            public EnOralConfig() {
            }

            /**
             * Arguments follow the field order below. Adjacent booleans can be swapped without any
             * compile error, so check call sites when reordering.
             */
            public EnOralConfig(boolean repeatableAnswer, boolean showChinese, boolean testAudioDevice, boolean showDialogAnswer, int mainAudioPlayTimes) {
                this.repeatableAnswer = repeatableAnswer;
                this.showChinese = showChinese;
                this.testAudioDevice = testAudioDevice;
                this.showDialogAnswer = showDialogAnswer;
                this.mainAudioPlayTimes = mainAudioPlayTimes;
            }

            @SerializedName("repeatable_answer")
            private boolean repeatableAnswer;

            @SerializedName("show_chinese")
            private boolean showChinese;

            @SerializedName("test_audio_device")
            private boolean testAudioDevice;

            @SerializedName("show_dialog_answer")
            private boolean showDialogAnswer;

            /**
             * Reads 0 when main_audio_play_times is missing.
             */
            @SerializedName("main_audio_play_times")
            private int mainAudioPlayTimes;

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

            public int getMainAudioPlayTimes() {
                return mainAudioPlayTimes;
            }
        }
    }

}
