/*
 * Styles TabLayout tabs through a custom view: a selected tab gets the highlight background and
 * primary blue text, and an unselected tab gets no background and thin text color. Reselecting
 * does nothing. Both callbacks inflate the custom layout if it is missing, so either one may run
 * first on a fresh tab.
 */
package com.nd.sdp.qa.discuss.views.common.listener;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.spanner.AppContext;

/**
 * 自定义tab选中回调
 */
public class OnCustomTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.eqa_view_custom_tab_item);
        }
        // The label is looked up on every callback and given the tab's own text, so the custom
        // view shows the same title the tab holds.
        TextView tvTabName = tab.getCustomView().findViewById(R.id.tv_tab_name);
        if (tvTabName != null) {
            tvTabName.setText(tab.getText());
            tvTabName.setBackgroundResource(R.drawable.eqa_bg_tabs_selected);
            tvTabName.setTextColor(AppContext.getColor(R.color.eqa_primary_blue_color));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.eqa_view_custom_tab_item);
        }
        TextView tvTabName = tab.getCustomView().findViewById(R.id.tv_tab_name);
        if (tvTabName != null) {
            tvTabName.setText(tab.getText());
            // A resource id of 0 clears the selected-state background.
            tvTabName.setBackgroundResource(0);
            tvTabName.setTextColor(AppContext.getColor(R.color.eqa_thin_text_color));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
