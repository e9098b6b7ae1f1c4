package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * The response page's title bar: the exam's title, the
 * timer's place (which a business may use as a button of its own) and "Hand in", which asks the paper player to
 * hand the paper in (ele.exp.core.ON_SUBMIT_PAPER) unless the configuration hides it.
 */
public class ResponseTitleBarFragment extends BaseCoreFragment {

    public static final String EVENT_SUBMIT_PAPER = "ele.exp.core.ON_SUBMIT_PAPER";
    private static final String KEY_BAR_CONFIG = "response_title_bar_config";

    protected TextView mTvTitle;
    protected TextView mTvTimer;
    protected TextView mTvSubmit;

    public static ResponseTitleBarFragment newInstance(ResponseTitleBarConfig barConfig) {
        return (ResponseTitleBarFragment) FragmentBuilder.create(new ResponseTitleBarFragment())
                .putSerializable(KEY_BAR_CONFIG, barConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_response_title_bar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        mTvTitle = findView(R.id.tv_title);
        mTvTimer = findView(R.id.tv_timer);
        mTvSubmit = findView(R.id.tv_submit);
        ResponseTitleBarConfig config = getArguments() == null ? null
                : (ResponseTitleBarConfig) getArguments().getSerializable(KEY_BAR_CONFIG);
        if (config != null && config.getTitle() != null) {
            mTvTitle.setText(config.getTitle());
        }
        mTvTimer.setVisibility(View.GONE);
        if (config != null && config.isDismissSubmitPaperBtn()) {
            mTvSubmit.setVisibility(View.GONE);
        } else {
            mTvSubmit.setOnClickListener(v -> EventBus.postEvent(EVENT_SUBMIT_PAPER));
        }
    }
}
