package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * The analyse page's title bar: the back button, which
 * closes the analysis (ele.exp.core.ON_BACK_PRESS).
 */
public class AnalyseTitleBarFragment extends BaseCoreFragment {

    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_PAGING_ENABLE = "paging_enable";

    public static AnalyseTitleBarFragment getInstance(String sessionId, boolean pagingEnable) {
        return (AnalyseTitleBarFragment) FragmentBuilder.create(new AnalyseTitleBarFragment())
                .putString(KEY_SESSION_ID, sessionId)
                .putBoolean(KEY_PAGING_ENABLE, pagingEnable)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_response_title_bar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        TextView title = findView(R.id.tv_title);
        title.setText(R.string.ele_exp_core_analyse);
        ((View) findView(R.id.tv_timer)).setVisibility(View.GONE);
        TextView back = findView(R.id.tv_submit);
        back.setText(R.string.ele_exp_core_back);
        back.setOnClickListener(v -> EventBus.postEvent("ele.exp.core.ON_BACK_PRESS"));
    }
}
