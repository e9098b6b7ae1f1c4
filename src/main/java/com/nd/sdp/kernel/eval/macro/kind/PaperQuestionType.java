/*
 * Codes 0 to 3; 0 means UNKNOWN, so an unset int field reads as unknown.
 */
package com.nd.sdp.kernel.eval.macro.kind;

/**
 * 试卷题型
 */
public interface PaperQuestionType {
    int UNKNOWN = 0;
    int OBJECTIVE = 1;
    int SUBJECTIVE = 2;
    int MIXTURE = 3;
}
