package com.nd.sdp.eval.exam.model.type;

/**
 * 及格路径
 */
public class PassModel {

    /**
     * 成绩
     */
    public static final int SCORE = 0;
    /**
     * 正确率
     */
    public static final int ACCURACY = 1;
    /**
     * 作业
     */
    public static final int ASSIGNMENT = 2;
}
