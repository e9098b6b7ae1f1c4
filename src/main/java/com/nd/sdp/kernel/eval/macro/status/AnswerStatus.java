/*
 * Session status codes 0 to 3 plus 9 for SUBMITTING, so the values do not form a contiguous range.
 */
package com.nd.sdp.kernel.eval.macro.status;

/**
 * 作答会话状态
 */
public class AnswerStatus {

    public static final int UNSTSRT = 0;
    //答题中
    public static final int ANSWERING = 1;
    //答题完成
    public static final int FINISHED = 2;
    //答题暂停
    public static final int PAUSED = 3;
    //答题提交中
    public static final int SUBMITTING = 9;

}
