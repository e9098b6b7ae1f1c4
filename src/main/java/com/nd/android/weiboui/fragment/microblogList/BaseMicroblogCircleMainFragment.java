package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weiboui.task.GetMicroblogListTask;

/**
 * A list of the circle page (the posts of the people or the circles that the user follows): the page is told when a
 * load ends.
 */
public class BaseMicroblogCircleMainFragment extends EmptyMicroblogListFragment {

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
