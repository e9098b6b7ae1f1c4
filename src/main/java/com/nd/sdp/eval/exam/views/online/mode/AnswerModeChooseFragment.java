/*
 * Two-button view for picking normal or game answer mode, shared by the full-screen activity and
 * the dialog. A click posts a sticky mode event carrying true for normal or false for game, then a
 * plain dismiss event that both hosts listen for to close. The flag stored under FULLSCREEN_MODE
 * picks between a large title with wide margins and a compact title for the dialog.
 */
package com.nd.sdp.eval.exam.views.online.mode;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.utils.DimensUtil;

public class AnswerModeChooseFragment extends BaseCoreFragment {

    private static final String FULLSCREEN_MODE = "fullscreen_mode";
    @Restore(FULLSCREEN_MODE)
    private boolean isFullscreenMode;
    private LinearLayout llNormalMode;
    private LinearLayout llGameMode;
    private TextView tvTitile;

    /**
     * The only way to pass the layout flag in: true for the activity, false for the dialog.
     */
    public static AnswerModeChooseFragment newInstance(boolean isFullscreen) {
        return (AnswerModeChooseFragment) FragmentBuilder.create(new AnswerModeChooseFragment()).putBoolean(FULLSCREEN_MODE, isFullscreen).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eeo_view_answer_mode;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    private void initListener() {
        llNormalMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode event is sticky and posted before the dismiss event, so a receiver that
                // registers after the chooser closes still sees the choice.
                EventBus.postEventSticky("ele_exp_core_go_answer_response_mode_page", true);
                // Sent as a normal event, so only hosts already listening close.
                EventBus.postEvent("ele_exp_core_dismiss_answer_mode_page");
            }
        });
        llGameMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.postEventSticky("ele_exp_core_go_answer_response_mode_page", false);
                EventBus.postEvent("ele_exp_core_dismiss_answer_mode_page");
            }
        });
    }

    private void initView() {
        llNormalMode = (LinearLayout) findView(R.id.ll_normal_mode);
        llGameMode = (LinearLayout) findView(R.id.ll_game_mode);
        tvTitile = (TextView) findView(R.id.tv_title);
        // Full-screen mode uses the fontsize1 dimension, a 90 dp top margin and a 120 dp bottom
        // margin.
        if (isFullscreenMode) {
            tvTitile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize1));
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            int topMargin = DimensUtil.dip2px(getContext(), 90);
            int bottomMargin = DimensUtil.dip2px(getContext(), 120);
            margin.setMargins(0, topMargin, 0, bottomMargin);
            // The margins are wrapped in LinearLayout params, the type the title's LinearLayout
            // parent expects.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin);
            tvTitile.setLayoutParams(params);
        } else {
            // Dialog mode uses the fontsize14 dimension, a 30 dp top margin and a 20 dp bottom
            // margin, to fit the 325 by 270 dp window.
            tvTitile.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize14));
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            int topMargin = DimensUtil.dip2px(getContext(), 30);
            int bottomMargin = DimensUtil.dip2px(getContext(), 20);
            margin.setMargins(0, topMargin, 0, bottomMargin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin);
            tvTitile.setLayoutParams(params);
        }
    }

}
