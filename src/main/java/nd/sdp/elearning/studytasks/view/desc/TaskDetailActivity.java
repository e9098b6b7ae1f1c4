/*
 * Hosts one TaskDetailFragment, built through newInstance when the base class asks for it.
 */
package nd.sdp.elearning.studytasks.view.desc;

import nd.sdp.elearning.studytasks.view.base.BaseSingleFragmentActivity;

public class TaskDetailActivity extends BaseSingleFragmentActivity<TaskDetailFragment> {

    @Override
    protected TaskDetailFragment onCreateFragment() {
        return TaskDetailFragment.newInstance();
    }
}
