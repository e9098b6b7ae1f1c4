package com.nd.sdp.eval.exam.model.status;

/**
 * 考试状态定义
 * <ul>
 * <li>0 可报名</li>
 * <li>1 即将开考</li>
 * <li>2 马上考试</li>
 * <li>3 继续考试</li>
 * <li>4 再考一次</li>
 * <li>5 下场考试</li>
 * <li>6 考试结束</li>
 * </ul>
 *
 */
public class ExamStatus {
    // 未知 考试状态
    public static final int UNKNOWN_STATUS = -1;
    /**
     * 0 to 6 follow the order in the class comment. UNKNOWN_STATUS (-1) lies outside that range,
     * so range checks on 0 to 6 exclude it.
     */
    public static final int NEED_ENROLL = 0;
    public static final int UPCOMING_EXAM = 1;
    public static final int IMMEDIATELY_EXAM = 2;
    public static final int CONTINUE_EXAM = 3;
    public static final int AGAIN_EXAM_SESSION = 4;
    public static final int NEXT_EXAM = 5;
    public static final int END_EXAM = 6;
}
