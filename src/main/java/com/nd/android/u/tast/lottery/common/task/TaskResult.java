package com.nd.android.u.tast.lottery.common.task;

/**
 * Outcome of a lottery task, and the claim state that a business system reports for a draw.
 */
public enum TaskResult {
    OK,
    FAILED,
    WAIT,
    OK_WITHOUT_MSG,
    FAILED_WITHOUT_MSG
}
