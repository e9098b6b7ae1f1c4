package com.brametra.smarttablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brametra.smarttablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs over a pager of fragments: a tab shows its title, with a count or a dot when told;
 * tapping it shows its page and tells the listener.
 */
public class SmartSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabs;
    private ViewPager mViewPager;
    private String[] mTitles;
    private OnTabSelectListener mListener;
    private int mCurrent;

    public SmartSlidingTabLayout(Context context) {
        this(context, null);
    }

    public SmartSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles, Fragment host, final ArrayList<Fragment> fragments) {
        mViewPager = viewPager;
        mTitles = titles;
        viewPager.setAdapter(new FragmentPagerAdapter(host.getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mTabs.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() == position) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            mTabs.addView(tab);
        }
        mCurrent = viewPager.getCurrentItem();
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int position) {
        mViewPager.setCurrentItem(position);
    }

    public int getCurrentTab() {
        return mCurrent;
    }

    public void showCount(int position, String title, int count) {
        TextView tab = tab(position);
        if (tab != null) {
            tab.setText(title + " (" + count + ")");
        }
    }

    /** A dot after the tab's text (its count stays). */
    public void showDot(int position) {
        hideMsg(position);
        TextView tab = tab(position);
        if (tab != null) {
            tab.setText(tab.getText() + " \u2022");
        }
    }

    /** Takes the tab's dot away (its count stays). */
    public void hideMsg(int position) {
        TextView tab = tab(position);
        if (tab != null) {
            tab.setText(tab.getText().toString().replace(" \u2022", ""));
        }
    }

    private TextView tab(int position) {
        return position >= 0 && position < mTabs.getChildCount() ? (TextView) mTabs.getChildAt(position) : null;
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setSelected(i == mCurrent);
            tab.setTextColor(i == mCurrent ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
