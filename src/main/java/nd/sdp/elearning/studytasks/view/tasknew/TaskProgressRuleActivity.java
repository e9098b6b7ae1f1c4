/*
 * Shows a fixed page explaining how task progress is calculated, under a header titled with the
 * rule name and bound to this activity's back action. start opens it with no extras.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

/**
 * 任务进度计算规则页面
 */

public class TaskProgressRuleActivity extends BaseActivity {
    private SimpleHeader mHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_progress_intro;
    }

    /**
     * Needs no input, so the intent carries no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, TaskProgressRuleActivity.class));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mHeader = (SimpleHeader) findViewById(R.id.simple_header);
        mHeader.bindBackAction(this);
        mHeader.setCenterText(R.string.el_task_progress_calculate_rule);
    }
}
