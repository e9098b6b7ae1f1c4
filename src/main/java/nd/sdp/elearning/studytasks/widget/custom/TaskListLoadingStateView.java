package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;

import com.nd.sdp.android.ele.state.view.LoadingView;

import nd.sdp.elearning.studytasks.R;

/** What the task list shows while it loads: grey rows under a shimmer. */
public class TaskListLoadingStateView extends LoadingView {
    public TaskListLoadingStateView(Context context) {
        super(context, R.layout.el_task_list_loading);
    }
}
