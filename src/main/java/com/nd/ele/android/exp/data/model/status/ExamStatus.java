/*
 * Integer codes for an exam's state as the user sees it, running 0 to 6 from needing enrollment to
 * ended, with -1 as unknown.
 */
package com.nd.ele.android.exp.data.model.status;

/**
 * Being plain ints, the codes get no compile-time range check.
 */
public class ExamStatus {

    /**
     * 未知状态
     */
    public static final int UNKNOWN_STATUS = -1;

    /**
     * 需要报名
     */
    public static final int NEED_ENROLL = 0;

    /**
     * 即将开始
     */
    public static final int UPCOMING_EXAM = 1;

    /**
     * 马上考试
     */
    public static final int IMMEDIATELY_EXAM = 2;

    /**
     * 继续考试
     */
    public static final int CONTINUE_EXAM = 3;

    /**
     * 再次考试
     */
    public static final int AGAIN_EXAM_SESSION = 4;

    /**
     * 查看下次考试
     */
    public static final int NEXT_EXAM = 5;

    /**
     * 已结束
     */
    public static final int END_EXAM = 6;

}
