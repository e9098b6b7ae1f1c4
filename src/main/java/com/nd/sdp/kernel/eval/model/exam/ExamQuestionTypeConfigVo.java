/*
 * Holds per-question-type answering settings, of which only the oral settings appear here, and
 * converts them to AnswerConfig.QuestionTypeConfig for the data layer. Gson fills OralConfig from
 * oral_config. The outer exportV3Object calls OralConfig.exportV3Object, so the conversion follows
 * the same nesting as the JSON.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.AnswerConfig;

import java.io.Serializable;

public class ExamQuestionTypeConfigVo implements Serializable {
    /**
     * 口语配置
     */
    @SerializedName("oral_config")
    private OralConfig oralConfig;

    public OralConfig getOralConfig() {
        return oralConfig;
    }

    /**
     * Returns a new QuestionTypeConfig on every call. When oral_config was absent, the oral setter
     * is skipped, so the result still exists but carries no oral settings from this object.
     */
    public AnswerConfig.QuestionTypeConfig exportV3Object() {
        AnswerConfig.QuestionTypeConfig typeConfig = new AnswerConfig.QuestionTypeConfig();
        if (null != oralConfig) {
            typeConfig.setOralConfig(oralConfig.exportV3Object());
        }
        return typeConfig;
    }

    public static class OralConfig implements Serializable {

        /**
         * 主音频播放次数
         */
        @SerializedName("main_audio_play_times")
        private int mainAudioPlayTimes;
        /**
         * 是否显示对话答案
         */
        @SerializedName("show_dialog_answer")
        private boolean showDialogAnswer;

        /**
         * 是否可重复作答
         */
        @SerializedName("repeatable_answer")
        private boolean repeatableAnswer;

        /**
         * 是否测试播放设备
         */
        @SerializedName("test_audio_device")
        private boolean testAudioDevice;

        /**
         * 是否显示中文
         */
        @SerializedName("show_chinese")
        private boolean showChinese;

        public int getMainAudioPlayTimes() {
            return mainAudioPlayTimes;
        }


        public boolean isShowDialogAnswer() {
            return showDialogAnswer;
        }


        public boolean isRepeatableAnswer() {
            return repeatableAnswer;
        }


        public boolean isTestAudioDevice() {
            return testAudioDevice;
        }


        public boolean isShowChinese() {
            return showChinese;
        }

        /**
         * Copies all five oral fields one to one into a new EnOralConfig. Absent JSON keys arrive
         * as 0 or false; for example, a missing main_audio_play_times is exported as 0.
         */
        public AnswerConfig.QuestionTypeConfig.EnOralConfig exportV3Object() {
            AnswerConfig.QuestionTypeConfig.EnOralConfig enOralConfig = new AnswerConfig.QuestionTypeConfig.EnOralConfig();
            enOralConfig.setMainAudioPlayTimes(mainAudioPlayTimes);
            enOralConfig.setShowDialogAnswer(showDialogAnswer);
            enOralConfig.setRepeatableAnswer(repeatableAnswer);
            enOralConfig.setTestAudioDevice(testAudioDevice);
            enOralConfig.setShowChinese(showChinese);
            return enOralConfig;
        }
    }
}
