/*
 * Searches the clock-ins shown in a created-list fragment. A submitted keyword is passed to the
 * fragment's search, clearing the text calls the fragment's clear, and closing the search view
 * finishes the screen. The fragment already in fragment_container is reused; only if that slot is
 * empty is a new one added.
 */
package com.nd.social3.clockin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.sdp.social3.clockin.R;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.BasicActivity;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.ui.fragment.ClockInCreateListFragment;
import com.nd.social3.clockin.view.ClockInToolBar;

/**
 * 我创建的搜索
 */
public class ClockInMyCreateSearchActivity extends BasicActivity {

    private ClockInCreateListFragment mFragment;
    private SkinSearchView mSearchView;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClockInMyCreateSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_my_create_search);
        new ClockInToolBar(this).setNavigationOnClickListener(v -> finish());
        mSearchView = (SkinSearchView) findViewById(R.id.search_view);
        // Expands the search view at once, so the input is open when the screen appears.
        mSearchView.onActionViewExpanded();
        mSearchView.setQueryHint(getString(R.string.clockin_common_search_hint));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String keyword) {
                // The trim is used only for the emptiness check, so a keyword such as "  run "
                // reaches search with its spaces.
                if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
                    ToastUtil.show(mContext, mContext.getString(R.string.clockin_common_search_keyword_empty));
                } else {
                    mFragment.search(keyword);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returns false so the search view still handles the change itself.
                if (StringUtils.isEmpty(newText)) {
                    mFragment.clear();
                }
                return false;
            }
        });
        // Returning true finishes the screen when the search is closed.
        mSearchView.setOnCloseListener(() -> {
            finish();
            return true;
        });
        // The listeners use mFragment, which is assigned here after they are set but before the
        // user can type.
        mFragment = (ClockInCreateListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            // Added with commitAllowingStateLoss, so the commit does not throw if the activity
            // state has already been saved.
            mFragment = ClockInCreateListFragment.newFragment(1);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mFragment)
                    .commitAllowingStateLoss();
        }
    }

}
