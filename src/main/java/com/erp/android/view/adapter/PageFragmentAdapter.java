/*
 * Pages a list of fragments in a ViewPager. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged makes the pager drop and rebuild all pages. setFragments first removes the
 * old fragments from the FragmentManager and only then swaps in the new list.
 */
package com.erp.android.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class PageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private FragmentManager fm;

    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.fm = fm;
    }

    /**
     * Swaps the list without removing the old fragments from the FragmentManager, unlike
     * setFragments.
     */
    public void setData(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The position wraps around the list size; with 3 fragments, position 4 gives fragment 1.
        return fragmentList.get(position % fragmentList.size());
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment's hashCode rather than its position, so a different
        // fragment at the same position gets a different id.
        return fragmentList.get(position).hashCode();
    }

    public void setFragments(List<Fragment> fragments) {
        if (this.fragmentList != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removals at once, so they finish before notifyDataSetChanged makes the
            // pager rebuild its pages.
            fm.executePendingTransactions();
        }
        this.fragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
