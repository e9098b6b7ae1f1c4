/*
 * Gives TaskListener empty start, update and cancel callbacks, so subclasses override only what
 * they use. getName returns the public name field, which is null until set and is logged by
 * LotteryTask on cancel.
 */
package com.nd.android.u.tast.lottery.common.task;

public abstract class TaskListenerAdapter implements TaskListener {

    public String name;

    @Override
    public String getName() {

        return name;
    }

    @Override
    public void onTaskCancelled(LotteryTask task) {
    }

    @Override
    public void onTaskStarted(LotteryTask task) {
    }

    @Override
    public void onTaskUpdate(LotteryTask task, Object status) {
    }
}
