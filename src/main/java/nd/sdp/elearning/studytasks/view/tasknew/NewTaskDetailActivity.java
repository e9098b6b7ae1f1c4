/*
 * Opens a single-fragment screen for one task. startActivity stores the task id under "task_id",
 * the @Restore field reads it back, and onCreateFragment passes it to the detail fragment.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;

import nd.sdp.elearning.studytasks.view.base.BaseSingleFragmentActivity;

public class NewTaskDetailActivity extends BaseSingleFragmentActivity<NewTaskDetailFragment> {

    @Restore("task_id")
    private String taskId;

    @Override
    protected NewTaskDetailFragment onCreateFragment() {
        return NewTaskDetailFragment.newInstance(taskId);
    }

    public static void startActivity(Context context, String taskId) {
        // A null context makes the call a no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewTaskDetailActivity.class);
        intent.putExtra("task_id", taskId);
        context.startActivity(intent);
    }
}
