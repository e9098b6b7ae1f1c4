/*
 * Gives BaseStateIndicator the layouts for the empty state and the load-failure state, plus a
 * holder built over each view it passes in. The holders expose the state image, the tip texts and
 * the retry button as public fields annotated with view id names, so callers can fill in text and
 * pictures or attach a retry action.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.wrap.RunHolder;
import com.nd.sdp.spanner.proj.widget.BaseStateIndicator;

/**
 * 空视图指示器
 */
public class CommonStateIndicator extends BaseStateIndicator<CommonStateIndicator.EmptyViewHolder, CommonStateIndicator.FaultViewHolder> {

    public CommonStateIndicator(Context context) {
        super(context);
    }

    public CommonStateIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getEmptyStateLayoutId() {
        return R.layout.eqa_view_state_empty_indicator;
    }

    @Override
    protected int getLoadFailStateLayoutId() {
        return R.layout.eqa_view_state_fault_indicator;
    }

    @Override
    protected EmptyViewHolder getEmptyViewHolder(View view) {
        return new EmptyViewHolder(getContext(), view);
    }

    @Override
    protected FaultViewHolder getLoadFailViewHolder(View view) {
        return new FaultViewHolder(getContext(), view);
    }

    public static final class EmptyViewHolder extends RunHolder {
        @BindView("iv_esv_empty")
        public ImageView emptyImage;
        @BindView("tv_esv_empty_tips1")
        public TextView emptyTips1;
        @BindView("tv_esv_empty_tips2")
        public TextView emptyTips2;

        public EmptyViewHolder(Context context, View root) {
            super(context, root);
        }
    }

    /**
     * faultRetry is exposed for callers to attach a retry action; no listener is set here.
     */
    public static final class FaultViewHolder extends RunHolder {
        @BindView("iv_esv_fail")
        public ImageView faultImage;
        @BindView("tv_esv_fail_tips1")
        public TextView faultTips1;
        @BindView("btn_load_fail_retry")
        public Button faultRetry;

        public FaultViewHolder(Context context, View root) {
            super(context, root);
        }
    }
}
