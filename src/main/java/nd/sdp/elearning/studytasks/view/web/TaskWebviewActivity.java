/*
 * Hosts TaskWebviewFragment as the activity's single fragment, created with no arguments.
 */
package nd.sdp.elearning.studytasks.view.web;

import nd.sdp.elearning.studytasks.view.base.BaseSingleFragmentActivity;

/**
 * 任务H5容器页面
 */
public class TaskWebviewActivity extends BaseSingleFragmentActivity<TaskWebviewFragment> {

    @Override
    protected TaskWebviewFragment onCreateFragment() {
        return TaskWebviewFragment.newInstace();
    }
}
