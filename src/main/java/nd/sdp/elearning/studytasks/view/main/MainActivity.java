/*
 * Entry screen that sets the header title, adds a full-size FrameLayout container to the main
 * linear layout in code, and then places a MainFragment through FragmentUtil. An int extra decides
 * only whether the header's back view is shown; the back action is bound either way.
 */
package nd.sdp.elearning.studytasks.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.utils.FragmentUtil;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

/**
 * 在线学习，入口页
 */

public class MainActivity extends BaseActivity {

    private LinearLayout mTaskMain;
    /**
     * Intent extra key read as an int: 1 shows the header's left back view, any other value or a
     * missing extra (default 0) hides it.
     */
    public static final String PAGE_TYPE_KEY = "$PAGE_TYPE";
    private MainFragment mFragment;
    private SimpleHeader mTaskHead;

    @Override
    protected int getLayoutId() {

        return R.layout.el_task_activity_main;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);

        mTaskMain = (LinearLayout) mRootView.findViewById(R.id.ll_task_main);
        mTaskHead = (SimpleHeader) mRootView.findViewById(R.id.simple_header);
        mTaskHead.setCenterText(R.string.el_task_learn_tasks);

        int intExtra = getIntent().getIntExtra(PAGE_TYPE_KEY, 0);
        //如果是 1 直接进入在线学习的页面
        if (intExtra == 1) {
            //显示左侧返回
            mTaskHead.getLeftView().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so the header layout looks the
            // same in both cases.
            mTaskHead.getLeftView().setVisibility(View.INVISIBLE);
        }
        // Bound whether or not the left view is visible.
        mTaskHead.bindBackAction(this);

        // The container is built before the fragment step, and is rebuilt on every create because
        // the layout is inflated anew each time.
        generateContainerForActivity();
        generateFragmentForActivity();

    }

    private void generateFragmentForActivity() {

        // After recreation the fragment manager restores the fragment under the tag
        // "MainFragment", so it is reused instead of creating a duplicate; the same tag is passed
        // at the add call below.
        MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("MainFragment");
        if (mainFragment == null) {
            mFragment = MainFragment.newInstance();
        } else {
            mFragment = mainFragment;
        }
        FragmentUtil.addFragmentToContentView(MainActivity.this, mFragment, "MainFragment");
    }

    private void generateContainerForActivity() {

        // Given a fixed resource id so the container can be found by id.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.el_task_vw_container);
        // Fills its parent in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        mTaskMain.addView(frameLayout);
    }

}
