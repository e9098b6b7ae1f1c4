package com.nd.ele.android.exp.core.common.event;

import com.nd.hy.android.problem.core.common.ProblemCoreEvent;

/**
 * exam 事件
 */
public class ExpProblemEvents extends ProblemCoreEvent {


    /**
     * 重置Player
     */
    public static final String ON_RESET_PAPER_PLAYER = "exp.core.ON_RESET_PAPER_PLAYER";


    /**
     * 保存答案间隔时间
     */
    public static final String SAVE_ANSWER_INTERVAL_TIME = "exp.core.SAVE_ANSWER_INTERVAL_TIME";

    /**
     * 考试 - 交卷
     */
    public static final String ON_EXAM_SUBMIT = "edu.eval.kernel.ON_EXAM_SUBMIT";

    /**
     * 考试 - 计算
     */
    public static final String ON_EXAM_CALCULATE = "edu.eval.kernel.ON_EXAM_CALCULATE";


    /**
     * CS上传 Task
     */
    public static final String ON_CS_UPLOAD_TASK = "ele.exam.ON_CS_UPLOAD_TASK";
}
