/*
 * Models one session of a periodic exam. It links to its parent through periodicExamId and embeds
 * that session's Exam, with the exam's own scoring and strategy settings. Counters record attempts
 * and participants, and times stay as strings. getContextId is the one method with logic: it reads
 * through the nested Exam and returns null when that object was not sent, so callers need not
 * check it first. The nested Exam maps total_score and pass_score to int, not float, and keeps a
 * nullable Boolean under the key enabled.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PeriodicExamSession implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("periodic_exam_id")
    private String periodicExamId;
    /**
     * 考试 ID
     */
    @SerializedName("exam_id")
    private String examId;
    /**
     * May be null when the response leaves the nested exam out; getContextId guards against that
     * case.
     */
    @SerializedName("exam")
    private Exam exam;
    /**
     * 合格的答题次数
     */
    @SerializedName("qualified_user_exam_session_number")
    private int qualifiedUserExamSessionNumber;

    /**
     * Attempt count stored next to qualifiedUserExamSessionNumber; the class keeps both exactly as
     * sent and derives neither.
     */
    @SerializedName("user_exam_session_number")
    private int userExamSessionNumber;
    /**
     * 考试参与人数
     */
    @SerializedName("participant_user_number")
    private int participantUserNumber;
    /**
     * 考试通过人数
     */
    @SerializedName("qualified_user_number")
    private int qualifiedUserNumber;
    /**
     * 考试开始时间
     */
    @SerializedName("start_time")
    private String startTime;
    /**
     * 考试结束时间
     */
    @SerializedName("end_time")
    private String endTime;
    /**
     * Creation and update times are raw strings, null when absent.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;

    public Exam getExam() {
        return exam;
    }

    public int getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public String getId() {
        return id;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public String getExamId() {
        return examId;
    }

    /**
     * Returns the nested Exam's context ID, or null if exam is null, so a missing exam and a
     * missing context ID look the same to the caller.
     */
    public String getContextId() {
        if (exam == null) {
            return null;
        }
        return exam.getContextId();
    }

    /**
     * Holds the exam settings embedded in a session. It mirrors many PeriodicExam keys with
     * narrower types and is also filled by Gson.
     */
    public static class Exam implements Serializable {
        /**
         * 考试 ID
         */
        @SerializedName("id")
        private String id;

        /**
         * 项目 ID
         */
        @SerializedName("project_id")
        private long projectId;

        /**
         * 有效答题次数
         */
        @SerializedName("chance")
        private int chance;

        /**
         * 考试名称
         */
        @SerializedName("name")
        private String name;
        /**
         * 封面ID
         */
        @SerializedName("cover")
        private String cover;
        /**
         * 封面路径
         */
        @SerializedName("cover_url")
        private String coverUrl;

        /**
         * 考试说明
         */
        @SerializedName("description")
        private String description;

        /**
         * 考试总分数
         */
        @SerializedName("total_score")
        private int totalScore;

        /**
         * 考试及格分数
         */
        @SerializedName("pass_score")
        private int passScore;
        /**
         * 开始时间
         */
        @SerializedName("start_time")
        private String startTime;
        /**
         * 结束时间
         */
        @SerializedName("end_time")
        private String endTime;
        /**
         * 是否可用
         */
        @SerializedName("enabled")
        private Boolean enabled;
        /**
         * 创建用户 ID
         */
        @SerializedName("create_user")
        private long createUser;
        /**
         * 更新用户 id
         */
        @SerializedName("update_user")
        private long updateUser;

        @SerializedName("create_time")
        private String createTime;

        @SerializedName("update_time")
        private String updateTime;

        /**
         * 通过模式
         */
        @SerializedName("pass_model")
        private int passModel;

        /**
         * Int, 0 when pass_accuracy is absent; passModel is stored beside it.
         */
        @SerializedName("pass_accuracy")
        private int passAccuracy;
        /**
         * 阅卷策略
         */
        @SerializedName("mark_strategy")
        private MarkStrategy markStrategy;
        /**
         * Null when exam_paper_strategy is absent, like every other object field in this class.
         */
        @SerializedName("exam_paper_strategy")
        private ExamPaperStrategy examPaperStrategy;
        /**
         * 答题策略
         */
        @SerializedName("answer_strategy")
        private AnswerStrategy answerStrategy;
        /**
         * 分析策略
         */
        @SerializedName("analysis_strategy")
        private AnalysisStrategy analysisStrategy;
        /**
         * 答题时间
         */
        @SerializedName("answer_time")
        private long answerTime;
        /**
         * 关联的上下文 ID
         */
        @SerializedName("context_id")
        private String contextId;

        public long getAnswerTime() {
            return answerTime;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getChance() {
            return chance;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Int field, so a fractional JSON number such as 60.5 cannot be stored here; Gson rejects
         * it rather than rounding.
         */
        public int getPassScore() {
            return passScore;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDescription() {
            return description;
        }

        public AnalysisStrategy getAnalysisStrategy() {
            return analysisStrategy;
        }

        /**
         * Boxed Boolean that is null when enabled is absent; unboxing it straight into a boolean
         * throws NullPointerException, so compare with Boolean.TRUE.equals(...).
         */
        public Boolean getEnabled() {
            return enabled;
        }

        public ExamPaperStrategy getExamPaperStrategy() {
            return examPaperStrategy;
        }

        public String getCover() {
            return cover;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getUpdateUser() {
            return updateUser;
        }

        public long getProjectId() {
            return projectId;
        }

        public AnswerStrategy getAnswerStrategy() {
            return answerStrategy;
        }

        public String getName() {
            return name;
        }

        public int getTotalScore() {
            return totalScore;
        }

        /**
         * This is the value PeriodicExamSession.getContextId passes on.
         */
        public String getContextId() {
            return contextId;
        }

        public String getId() {
            return id;
        }

        public long getCreateUser() {
            return createUser;
        }

        public MarkStrategy getMarkStrategy() {
            return markStrategy;
        }

        /**
         * Raw int mode; no constants for its values are defined in this file.
         */
        public int getPassModel() {
            return passModel;
        }

        public int getPassAccuracy() {
            return passAccuracy;
        }
    }
}
