/*
 * Searches the records of one ClockIn. A search view opens already expanded and drives a single
 * list fragment that runs in search mode. Submitting non-blank text runs a search, clearing the
 * text empties the results, and closing the search view ends the screen.
 */
package com.nd.social3.clockin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.sdp.social3.clockin.R;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.BasicActivity;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.ui.fragment.ClockInRecordListFragment;
import com.nd.social3.clockin.view.ClockInToolBar;
import com.nd.social3.clockin.viewmodel.ClockInRecordHomeViewModel;

public class ClockInRecordSearchActivity extends BasicActivity {

    public static final String INTENT_KEY_CLOCK_IN = "clock_in";

    private ClockInRecordHomeViewModel mVm;
    private SkinSearchView mSearchView;
    private ClockInRecordListFragment mFragment;

    /**
     * Mirrors ClockInRecordListActivity.start, putting the ClockIn under the same extra key.
     */
    public static void launch(Activity activity, ClockIn clockIn) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_CLOCK_IN, clockIn);
        intent.setClass(activity, ClockInRecordSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_clock_record_search);

        mVm = getViewModel(ClockInRecordHomeViewModel.class);

        ClockInToolBar clockInToolBar = new ClockInToolBar(this);
        clockInToolBar.setNavigationOnClickListener(view -> finish());

        mSearchView = findViewById(R.id.search_view);
        // Expanding at once puts the field in edit mode without a tap on the search icon.
        mSearchView.onActionViewExpanded();

        mSearchView.setQueryHint(getString(R.string.clockin_common_search_hint));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Blank or whitespace-only input only shows a toast. Otherwise the text is passed
                // untrimmed to the fragment, and either way true marks the submit as handled.
                if (s == null || TextUtils.isEmpty(s.trim())) {
                    ToastUtil.show(mContext, mContext.getString(R.string.clockin_common_search_keyword_empty));
                    return true;
                } else {
                    mFragment.search(s);
                    return true;
                }
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Emptying the field clears the old results; returning false leaves the default
                // handling of the search view in place.
                if (StringUtils.isEmpty(s)) {
                    mFragment.clear();
                }
                return false;
            }
        });

        // Closing the search view ends the whole screen, since nothing else is left to show.
        mSearchView.setOnCloseListener(() -> {
            finish();
            return true;
        });

        ClockIn clockIn = (ClockIn) getIntent().getSerializableExtra(INTENT_KEY_CLOCK_IN);
        mVm.mClockInLiveData.setValue(clockIn);

        // mFragment is assigned here after the listeners are attached; they only fire on user
        // input. A recreated screen keeps the list fragment that the fragment manager restored.
        mFragment = (ClockInRecordListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            mFragment = ClockInRecordListFragment.newInstanceSearch();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commitAllowingStateLoss();
        }
    }
}
