package com.nd.sdp.eval.pract.macro.dict;

/**
 * 自定义考试试卷政策
 *
 */
public final class CustomPaperPolicy {

    /**
     * 指定试题池：随机指定数量试题
     */
    public static final String RANDOM_QUESTION = "random_question";

}
