/*
 * Full-screen screen for choosing the answer mode. It places an AnswerModeChooseFragment created
 * with fullscreen true into fl_container. The screen closes itself when a choice posts the dismiss
 * event, and going back posts a sticky event on its way out.
 */
package com.nd.sdp.eval.exam.views.online.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.utils.ExamPlayerViewUtil;

/**
 * 答题选择界面的activity
 */

public class AnswerModeChooseActivity extends BaseCoreCompatActivity {

    private ImageView mIvBack;
    private FrameLayout mContainer;

    /**
     * Uses the caller's context with no extra data, since the fragment's mode is fixed inside this
     * activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AnswerModeChooseActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eeo_activity_answer_mode;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // The views are bound before the fragment is added into fl_container.
        setUpFragment();
    }

    private void setUpFragment() {
        ExamPlayerViewUtil.addFragment(getSupportFragmentManager(), AnswerModeChooseFragment.newInstance(true), R.id.fl_container);
    }

    private void initView() {
        mIvBack = (ImageView) findView(R.id.iv_back);
        mContainer = (FrameLayout) findView(R.id.fl_container);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so it posts the same sticky event as
                // the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted as sticky after the activity starts finishing, so a receiver that registers later
        // still gets it.
        EventBus.postEventSticky("ele_exp_core_dismiss_skip_prepare_page");
    }

    @ReceiveEvents(name = "ele_exp_core_dismiss_answer_mode_page")
    private void dismiss() {
        finish();
    }


}
