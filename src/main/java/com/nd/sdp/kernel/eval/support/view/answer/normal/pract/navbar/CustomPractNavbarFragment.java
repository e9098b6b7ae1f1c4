/*
 * Title-bar fragment for practice answering that can turn its timer text into a skip control.
 * newInstance stores the title-bar config and a show-skip flag in the fragment arguments.
 * afterCreate reads the flag first and then runs initView, which, after the base setup, swaps the
 * timer view for a skip button that posts the practice-skip event when tapped.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.pract.navbar;

import android.os.Bundle;
import android.view.View;

import com.nd.android.commons.bus.EventBus;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.kernel.eval.R;

public class CustomPractNavbarFragment extends ResponseTitleBarFragment {

    private static final String KEY_BAR_CONFIG = "response_title_bar_config";
    private boolean mShowSkipButton = false;
    private static final String KEY_BTN_SKIP = "showSkipButton";

    /**
     * Instantiates a new pract navbar fragment.
     *
     * @return the custom pract navbar fragment
     */
    public static CustomPractNavbarFragment newInstance(ResponseTitleBarConfig barConfig, boolean showSkip) {
        return (CustomPractNavbarFragment) FragmentBuilder.create(new CustomPractNavbarFragment())
                .putBoolean(KEY_BTN_SKIP, showSkip)
                .putSerializable(KEY_BAR_CONFIG, barConfig)
                .build();
    }


    /**
     * Reuses the base class's timer text view as the skip control. It replaces the text with the
     * skip label, makes each tap post the skip event on the bus, and forces the view visible.
     */
    public void setSkipBtn() {
        mTvTimer.setText(this.getString(R.string.edu_eva_core_skip));
        mTvTimer.setOnClickListener(v -> EventBus.postEvent("edu.eval.kernel.ON_PRACT_SKIP"));
        mTvTimer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The flag must be read before initView runs, because initView decides from it whether to
        // show the skip button.
        initPram();
        initView();
    }


    private void initPram() {
        // Without arguments the flag keeps its false default, so no skip button appears.
        if (getArguments() != null) {
            mShowSkipButton = getArguments().getBoolean(KEY_BTN_SKIP);
        }
    }


    @Override
    public void initView() {
        super.initView();
        if (mShowSkipButton) {
            setSkipBtn();
        }
    }

}
