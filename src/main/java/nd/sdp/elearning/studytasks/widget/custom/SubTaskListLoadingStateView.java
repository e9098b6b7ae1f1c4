package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;

import com.nd.sdp.android.ele.state.view.LoadingView;

import nd.sdp.elearning.studytasks.R;

/** What a task's sub-task list shows while it loads: grey rows under a shimmer. */
public class SubTaskListLoadingStateView extends LoadingView {
    public SubTaskListLoadingStateView(Context context) {
        super(context, R.layout.el_task_sub_list_loading);
    }
}
