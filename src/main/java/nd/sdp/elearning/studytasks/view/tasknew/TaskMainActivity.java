/*
 * Hosts the "my tasks" screen: it sets up the header, adds a full-size container view into the
 * main layout, and then places the task tab fragment and reports a page-entry analytics event.
 * Callers open it through startActivity, whose flag decides whether the header's back view is
 * shown.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.FragmentUtil;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

/**
 * 学习任务主页面
 */

public class TaskMainActivity extends BaseActivity {
    private TaskMainFragment mFragment;

    private SimpleHeader mTaskHead;
    private LinearLayout mTaskMain;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_activity_main;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mTaskMain = (LinearLayout) mRootView.findViewById(R.id.ll_task_main);
        mTaskHead = (SimpleHeader) mRootView.findViewById(R.id.simple_header);
        mTaskHead.setCenterText(R.string.el_task_my_task);
        // A missing extra defaults to false, which makes the back view INVISIBLE, so it still
        // keeps its space in the header.
        if (getIntent().getBooleanExtra("key_is_show_back", false))
            mTaskHead.getLeftView().setVisibility(View.VISIBLE);
        else mTaskHead.getLeftView().setVisibility(View.INVISIBLE);
        mTaskHead.bindBackAction(this);

        generateContainerForActivity();
        // Runs after the container is built, so the view with id el_task_vw_container is already
        // in the layout when the fragment is added.
        generateFragmentForActivity();

        DataCollectUtil.dataCollect(this, "edu_mobileleatask_homepage_entering_load", null, "1");
    }

    private void generateFragmentForActivity() {
        // After the activity is recreated, the fragment manager can still hold the fragment under
        // its tag; reusing it avoids creating a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TaskMainFragment.TAG);
        if (fragment == null) {
            mFragment = TaskMainFragment.newInstance();
        } else {
            mFragment = (TaskMainFragment) fragment;
        }

        FragmentUtil.addFragmentToContentView(this,mFragment,TaskMainFragment.TAG);
    }

    private void generateContainerForActivity() {
        // Given a fixed id and full size so that it fills ll_task_main.
        FrameLayout mContainer = new FrameLayout(this);
        mContainer.setId(R.id.el_task_vw_container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(layoutParams);
        mTaskMain.addView(mContainer);
    }

    /**
     * 启动学习任务界面
     *
     * @param ctx 上下文
     */
    public static void startActivity(Context ctx, boolean showBack) {
        // A null context makes this return without doing anything.
        if (ctx == null) return;
        Intent intent = new Intent(ctx, TaskMainActivity.class);
        intent.putExtra("key_is_show_back", showBack);
        ctx.startActivity(intent);
    }
}
