package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weiboui.task.GetMicroblogListTask;

/**
 * The main (square) microblog list: whoever shows it is told when a load of the list ends.
 */
public class MainMicroblogListFragment extends BaseMicroblogListFragment {

    /** Told when the list has loaded (or failed to). */
    public interface Callback {
        void onTaskFinish();
    }

    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onTaskFinish(boolean canceled, GetMicroblogListTask task) {
        super.onTaskFinish(canceled, task);
        if (mCallback != null) {
            mCallback.onTaskFinish();
        }
    }
}
