package com.nd.sdp.eval.exam.model.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 考试会话状态
 * <ul>
 * <li>0 保持答题</li>
 * <li>1 完成答题</li>
 * <li>2 已评分</li>
 * </ul>
 *
 */
public class ExamSessionStatus {

    /** 保持答题 */
    public static final int ANSWERING = 0;
    /** 完成答题 */
    public static final int ANSWER_FINISHED = 1;
    /**
     * 已评分
     */
    public static final int SCORED = 2;

    /**
     * SOURCE retention discards this annotation after compilation, and it lists no allowed values.
     * These codes differ from UserPaperAnswer's, where ANSWERING is 1, not 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

}
