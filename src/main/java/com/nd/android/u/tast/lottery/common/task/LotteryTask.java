/*
 * Base for background tasks that run runTask on a worker thread and report start, progress, finish
 * and cancel to an optional TaskListener on the main thread. As an Observer, it can be registered
 * with a TaskEvents observable, so one broadcast of the cancel code stops each running registered
 * task. The listener must be set before execute for onTaskStarted to be seen.
 */
package com.nd.android.u.tast.lottery.common.task;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

public abstract class LotteryTask extends AsyncTask<TaskParams, Object, TaskResult> implements Observer {

    private TaskListener listener = null;

    /**
     * Never changed in this class, so a cancel event is honoured whenever the task is running.
     */
    private boolean cancelOnUpdate = true;
    public String taskName;

    public String getTaskName() {

        return taskName;
    }

    @Override
    protected TaskResult doInBackground(TaskParams... params) {

        return runTask(params);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
        if (listener != null) {
            listener.onTaskCancelled(this);
            Log.d("TaskManager", listener.getName() + " has been Cancelled.");
        }
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        if (listener != null) {
            listener.onTaskStarted(this);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {

        super.onProgressUpdate(values);
        if (listener != null) {
            // Only the first progress value is forwarded; a publishProgress call with no values
            // sends nothing.
            if (values != null && values.length > 0) {
                listener.onTaskUpdate(this, values[0]);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {

        // Each notification must carry an Integer: unboxing throws on null, and the cast fails on
        // any other type.
        int updateData = (Integer) data;
        int cancelData = TaskEvents.cancelCode;
        if (cancelData == updateData) {
            // Tasks that are pending or finished ignore the event. cancel(true) may interrupt the
            // worker, and onCancelled then runs instead of onPostExecute.
            if (cancelOnUpdate && (getStatus() == AsyncTask.Status.RUNNING)) {
                cancel(true);
            }
        }
    }

    public void setListener(TaskListener listener) {

        this.listener = listener;
    }

    /**
     * The result goes to onTaskFinished.
     */
    @Override
    protected void onPostExecute(TaskResult result) {

        super.onPostExecute(result);
        if (listener != null) {
            listener.onTaskFinished(this, result);
        }
    }

    protected abstract TaskResult runTask(TaskParams... taskParams);
}
