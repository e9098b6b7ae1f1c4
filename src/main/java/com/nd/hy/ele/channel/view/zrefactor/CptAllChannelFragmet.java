/*
 * Default tab variant of the channel fragment. It wraps ll_all in a state view whose retry shows
 * loading and reloads without forcing. Each tab gets a custom item view whose text style switches
 * between two appearances on selection. setTabLayoutItemView runs after each tab rebuild to give
 * every new tab that view and its title, and reselecting a tab moves the pager to it again.
 */
package com.nd.hy.ele.channel.view.zrefactor;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nd.hy.ele.channel.R;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

public class CptAllChannelFragmet extends CptAbsAllChannelFragmet {
    @Override
    protected int getLayoutId() {
        return R.layout.el_channel_zrefacter_tab_channel;
    }

    @Override
    public void createStateView() {
        // Retry shows the loading view first, then reloads; the result comes back through
        // refreshPageState or showErr.
        mStateViewManager = StateViewManager.with(ll_all).retry(new RetryListener() {
            @Override
            public void onRetry() {
                mStateViewManager.showLoading();

                mPresenter.refreshChannelData(false);
            }
        }).build();
    }

    @Override
    public void intTablayoutBySpecial() {

        mTabApp.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is created lazily, because a tab may be selected before
                // setTabLayoutItemView has run.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.ele_channel_tab_item);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.textView);
                textView.setTextAppearance(getContext(), R.style.ElChannelTabLayoutTextSize);
                textView.setText(tab.getText());


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.ele_channel_tab_item);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.textView);
                // Unselected tabs use the second text appearance, so only the selected tab keeps
                // the first style.
                textView.setTextAppearance(getContext(), R.style.ElChannelTabLayoutTextSize_two);
                textView.setText(tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                mVpApp.setCurrentItem(tab.getPosition(), false);
            }
        });
    }

    @Override
    public void setTabLayoutItemView() {


        // Runs after the tabs are rebuilt from the pager, so every new tab gets the custom view
        // and its title text.
        if (mTabApp != null) {
            for (int index = 0; index < mTabApp.getTabCount(); index++) {
                TabLayout.Tab tabAt = mTabApp.getTabAt(index);
                if (tabAt != null) {
                    if (tabAt.getCustomView() == null) {
                        tabAt.setCustomView(R.layout.ele_channel_tab_item);
                    }
                    TextView templateTxv = (TextView) tabAt.getCustomView().findViewById(R.id.textView);
                    templateTxv.setText(tabAt.getText());
                }
            }
        }
    }
}
