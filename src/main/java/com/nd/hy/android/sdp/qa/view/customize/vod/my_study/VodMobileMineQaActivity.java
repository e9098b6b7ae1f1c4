/*
 * Mobile "my Q&A" screen built on MineQaActivity. It supplies its own layout, tab adapter and
 * search route. A shared listener restyles each tab's custom text view: bold blue when selected,
 * plain color2 when not. After the first layout pass the tab strip stays scrollable only if it is
 * wider than the window; otherwise it switches to fixed mode, and only then is it made visible.
 * The ask entrance is hidden when the user has the role.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.my_study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.MineQaTabAdapter;
import com.nd.hy.android.sdp.qa.view.customize.vod.adapter.VodMobileMineQaTabAdapter;
import com.nd.hy.android.sdp.qa.view.qa.my_study.MineQaActivity;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;

public class VodMobileMineQaActivity extends MineQaActivity {
    /**
     * Both callbacks create the custom tab view on demand, so tabs that never had one can still be
     * styled on their first selection change.
     */
    private TabLayout.BaseOnTabSelectedListener mTabOnTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.ele_qa_custom_tab_layout_text);
            }
            TextView textView = (TextView) tab.getCustomView()
                    .findViewById(R.id.text);
            // The tab's own text is copied into the custom view on every change, because the
            // custom layout does not show it by itself.
            textView.setText(tab.getText());
            textView.setAllCaps(false);
            textView.setTextColor(getResources().getColor(R.color.ele_qa_vod_theme_blue));//选中的颜色
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.ele_qa_custom_tab_layout_text);
            }
            TextView textView = (TextView) tab.getCustomView()
                    .findViewById(R.id.text);
            textView.setText(tab.getText());
            textView.setAllCaps(false);
            textView.setTextColor(getResources().getColor(R.color.color2));//未选中的颜色
            textView.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 启动Activity
     *
     * @param context 启动器上下文
     * @param theme   主题
     * @param from    启动来源。
     * @param isUserQaLimit  是否有问答限制
     * @param isDegradationPlanEnable 降级方案是否生效：true生效，false未生效
     * @param configBundle 配置
     */
    public static void start(Context context, String theme, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, Bundle configBundle) {
        final Intent intent = new Intent(context, VodMobileMineQaActivity.class);
        if (!TextUtils.isEmpty(theme)) {
            intent.putExtra("theme", theme);
        }
        // from is always put, even when empty or null, unlike theme, which is skipped when empty.
        intent.putExtra("from", from);
        intent.putExtra("isUserQaLimit", isUserQaLimit);
        intent.putExtra("isDegradationPlanEnable", isDegradationPlanEnable);
        // The whole config bundle is forwarded under one key for the tab adapter to read.
        intent.putExtra("config_bundle", configBundle);
        if (null == ContextUtil.getActivity(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_mobile_activity_mine_qa;
    }

    @Override
    protected MineQaTabAdapter initTabAdapter() {
        // targetId, mDisplayTheme, from, the two limit flags and configBundle are fields inherited
        // from MineQaActivity.
        return new VodMobileMineQaTabAdapter(this, targetId, mDisplayTheme, from, isUserQaLimit,isDegradationPlanEnable,configBundle);
    }

    @Override
    protected void setupTabLayout() {
        if (tabMineQa == null) {
            return;
        }
        // Under RTL the tab strip is forced to left-to-right, so the tab order stays the same in
        // both directions.
        if (CommonUtil.isRTLSupport(this)) {
            tabMineQa.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The listener is added before setupWithViewPager, so it is already registered when the
        // pager's tabs are created and selected.
        tabMineQa.addOnTabSelectedListener(mTabOnTabSelectedListener);
        tabMineQa.setupWithViewPager(vpMineQa);
        // Starting scrollable lets the strip measure at its full content width before
        // onGlobalLayout decides.
        tabMineQa.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabMineQa.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 标签总宽度不超过屏幕宽度时改为固定模式
                if (tabMineQa.getMeasuredWidth() <= DimenUtils.getWindowWidth(getApplicationContext())) {
                    tabMineQa.setTabMode(TabLayout.MODE_FIXED);
                }
                tabMineQa.setVisibility(View.VISIBLE);
                // Removed after the first pass so the mode is decided only once and later layouts
                // do not switch it again.
                tabMineQa.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void dispatchAskEntranceVisibility(boolean hasRole) {
        // The superclass handling runs first. Then the local ask entrance is shown only when
        // hasRole is false; a missing view is skipped.
        super.dispatchAskEntranceVisibility(hasRole);
        View askEntranceLayout = findViewById(R.id.layout_ask_entrance);
        if (askEntranceLayout != null) {
            askEntranceLayout.setVisibility(hasRole ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void routeToQuestionSearch() {
        // Search opens with the same theme, source and limit flags this screen was launched with.
        QuestionSearchActivity.launch(this, mDisplayTheme, from, isUserQaLimit,isDegradationPlanEnable);
    }
}
