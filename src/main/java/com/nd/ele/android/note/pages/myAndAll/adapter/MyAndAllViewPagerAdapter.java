/*
 * Feeds a ViewPager with tab fragments from a list that may be null or swapped later through
 * setData. getCount and getItem treat a null list as empty and return null for any position
 * outside the list. Titles come from each fragment's getTitle with the stored context. Each time
 * the pager reports a primary item, the fragment at that position gets onTabSelected.
 */
package com.nd.ele.android.note.pages.myAndAll.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nd.ele.android.note.base.AbsNoteTabFragment;

import java.util.List;

/**
 * <p>
 * Description：Fragment列表ViewPager适配器
 * </p>
 */

public class MyAndAllViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<AbsNoteTabFragment> mFragments;

    private Context mContext;

    /**
     * Leaves the list and context null, so getCount is 0 until setData supplies fragments.
     */
    public MyAndAllViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 构造method
     */
    public MyAndAllViewPagerAdapter(FragmentManager fm, Context ctx, List<AbsNoteTabFragment> fragments) {
        super(fm);
        mContext = ctx;
        mFragments = fragments;
    }

    public void setData(List<AbsNoteTabFragment> fragments) {
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 fragments, position 3 fails 3 <= 2 and the method returns null.
        if (mFragments != null &&position >= 0 && position <= getCount()-1) {
            return mFragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mFragments == null) {
            return 0;
        }
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gets an empty title rather than a cast of null.
        if (getItem(position) == null) {
            return "";
        }
        return ((AbsNoteTabFragment) getItem(position)).getTitle(mContext);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // onTabSelected runs on every call the pager makes here, not only when the selected tab
        // changes.
        super.setPrimaryItem(container, position, object);
        if (getItem(position) != null) {
            ((AbsNoteTabFragment)getItem(position)).onTabSelected();
        }
    }
}
