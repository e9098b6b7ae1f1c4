package com.nd.android.u.tast.lottery.common.task;

/**
 * Receives the life cycle of a LotteryTask: start, progress, cancel and the final result.
 */
public interface TaskListener {

    String getName();

    void onTaskStarted(LotteryTask task);

    void onTaskUpdate(LotteryTask task, Object status);

    void onTaskCancelled(LotteryTask task);

    void onTaskFinished(LotteryTask task, TaskResult result);
}
