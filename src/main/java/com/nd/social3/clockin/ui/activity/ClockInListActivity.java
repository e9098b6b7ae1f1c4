/*
 * Hosts a two-page ViewPager, with a RadioGroup acting as its tabs and toolbar icons for search
 * and add. The first tab's button is checked at start, and page 0 shows with both icons hidden.
 * The pager listener and the radio listener each move the other only when it differs, so switching
 * from either side stays in step without looping. Selecting any page other than 0 shows the icons.
 * When the create screen returns RESULT_OK with a clock-in, that clock-in is added to the top of
 * the adapter's created-list fragment.
 */
package com.nd.social3.clockin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.nd.sdp.social3.clockin.R;
import com.nd.social3.clockin.BasicActivity;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.ui.adapter.TabsPagerAdapter;
import com.nd.social3.clockin.ui.fragment.ClockInCreateListFragment;
import com.nd.social3.clockin.view.ClockInToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡列表
 */
public class ClockInListActivity extends BasicActivity {

    /**
     * Request code for the create screen; onActivityResult only inserts results carrying this
     * code.
     */
    public static final int REQUEST_CODE_CLOCK_IN_CREATE = 1;

    private ViewPager mViewPager;
    private TabsPagerAdapter mPagerAdapter;
    private RadioGroup mRadioGroup;
    private ClockInToolBar mToolbar;

    public static void start(Context context, String bizContextId) {
        Intent intent = new Intent();
        intent.setClass(context, ClockInListActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_clock_list);

        mToolbar = new ClockInToolBar(this)
                .setNavigationOnClickListener(v -> finish());
        // Returns false for both add and search, so the click is not marked as consumed.
        mToolbar.getToolbar().setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.clockin_clockin_list_toolbar_menu_add) {
                ClockInCreateActivity.startCreateClockIn(this, REQUEST_CODE_CLOCK_IN_CREATE);
            } else if (item.getItemId() == R.id.clockin_clockin_list_toolbar_menu_search) {
                ClockInMyCreateSearchActivity.start(this);
            }
            return false;
        });
        // Added first, so it becomes menu item 0 as long as the menu starts empty. onPageSelected
        // toggles it by that index. Both items share a title string and show as icons.
        MenuItem itemSearch = mToolbar.getToolbar().getMenu().add(Menu.NONE, R.id.clockin_clockin_list_toolbar_menu_search, Menu.NONE, R.string.clockin_create_toolbar_menu_save);
        itemSearch.setIcon(R.drawable.general_top_icon_search_android);
        itemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        itemSearch.setVisible(false);

        // Added second, so it becomes item 1. Like the search item, it starts hidden until a page
        // other than 0 is selected.
        MenuItem item = mToolbar.getToolbar().getMenu().add(Menu.NONE, R.id.clockin_clockin_list_toolbar_menu_add, Menu.NONE, R.string.clockin_create_toolbar_menu_save);
        item.setIcon(R.drawable.general_top_icon_add);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(false);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        List<TabsPagerAdapter.TabEntity> data = getTabs();
        mPagerAdapter = new TabsPagerAdapter(mBizContextId,
                getSupportFragmentManager(),
                data);
        mViewPager.setAdapter(mPagerAdapter);
        mRadioGroup = findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(onRadioGroupClickListener());
        // Runs the radio listener. The pager is already on page 0, so setCurrentItem is not called
        // and onPageSelected does not run, and both icons stay hidden.
        mRadioGroup.check(R.id.button_clockin_join_in);
    }

    @NonNull
    private RadioGroup.OnCheckedChangeListener onRadioGroupClickListener() {
        return (group, buttonId) -> {
            // Guards against a check change arriving before the adapter and pager are set.
            if (mPagerAdapter == null || mViewPager == null) {
                return;
            }
            int currentItem = mViewPager.getCurrentItem();
            if (buttonId == R.id.button_clockin_join_in) {
                // setCurrentItem is skipped when the page already matches. This stops the radio
                // check made in onPageSelected from changing pages again.
                if (currentItem != 0) {
                    mViewPager.setCurrentItem(0);
                }
            } else if (buttonId == R.id.button_clockin_create) {
                if (currentItem != 1) {
                    mViewPager.setCurrentItem(1);
                }
            }
        };
    }


    /**
     * Makes one tab entity per label from the string array, using the label for both fields. The
     * capacity of 2 only sizes the list and does not cap it.
     */
    private List<TabsPagerAdapter.TabEntity> getTabs() {
        String[] tabsLabel = getResources().getStringArray(R.array.clockin_main_tabs_label);
        List<TabsPagerAdapter.TabEntity> entities = new ArrayList<>(2);
        for (String label : tabsLabel) {
            entities.add(new TabsPagerAdapter.TabEntity(label, label));
        }
        return entities;
    }

    /**
     * 创建页面跳转回来，如果方式是成功 则加入我创建的list
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_CLOCK_IN_CREATE && data != null) {
            // The extra is cast without a type check, and a missing extra gives null, which
            // insertToMyCreateList ignores.
            ClockIn clockIn = (ClockIn) data.getSerializableExtra("clock_in");
            insertToMyCreateList(clockIn);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void insertToMyCreateList(ClockIn clockIn) {
        if (clockIn == null) {
            return;
        }
        // The fragment may not exist yet, in which case the new clock-in is not inserted.
        ClockInCreateListFragment fragment = mPagerAdapter.getClockInCreateListFragment();
        if (fragment != null) {
            fragment.insertItemTop(clockIn);
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 checks the first tab's button and hides both icons. Any other position checks
            // the create button and shows them.
            if (position == 0) {
                mRadioGroup.check(R.id.button_clockin_join_in);
                mToolbar.getToolbar().getMenu().getItem(0).setVisible(false);
                mToolbar.getToolbar().getMenu().getItem(1).setVisible(false);
            } else {
                mRadioGroup.check(R.id.button_clockin_create);
                mToolbar.getToolbar().getMenu().getItem(0).setVisible(true);
                mToolbar.getToolbar().getMenu().getItem(1).setVisible(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
