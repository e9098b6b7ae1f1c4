/*
 * Plain int codes 0 to 4 for pass criteria. Nothing limits the range, so callers compare raw
 * values against these constants.
 */
package com.nd.sdp.eval.exam.common.type;

public class PassModel {
    public static final int SCORE = 0;
    public static final int ACCURACY = 1;
    public static final int ASSIGNMENT = 2;
    public static final int CORRECT_QUESTION_NUMBER = 3;
    public static final int ANSWER_ALL_QUESTIONS = 4;
}
