/*
 * Supplies the record statistics pager with three ClockInRecordListFragment pages, created in the
 * constructor with filters "", "1" and "0" for the all, signed-in and not-signed-in tabs. The
 * initial titles are formatted with a count of 0. setPageTitle later replaces a title and tells
 * the pager to redraw its titles. refreshAll reloads the first page and refreshUnSign reloads the
 * third, but only while exactly three fragments are held.
 */
package com.nd.social3.clockin.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.sdp.social3.clockin.R;
import com.nd.social3.clockin.model.TabEntity;
import com.nd.social3.clockin.ui.fragment.ClockInRecordListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到统计记录列表
 */
public class TabsRecordPagerAdapter extends FragmentPagerAdapter {

    private List<TabEntity> titles = new ArrayList<>();
    private List<ClockInRecordListFragment> fragments = new ArrayList<>(4);

    public TabsRecordPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        // The argument filters each page. "" is used for the all tab, while "1" and "0" match the
        // status values that record rows treat as signed in and not signed in.
        fragments.add(ClockInRecordListFragment.newInstance(""));
        fragments.add(ClockInRecordListFragment.newInstance("1"));
        fragments.add(ClockInRecordListFragment.newInstance("0"));

        // Each label is formatted with 0 as its argument. Title and name get the same string, so
        // findTabByName must be given that formatted text.
        String titleAll = context.getString(R.string.clockin_record_tab_label_all, 0);
        titles.add(new TabEntity(titleAll, titleAll));

        String titleSignIn = context.getString(R.string.clockin_record_tab_label_signin, 0);
        titles.add(new TabEntity(titleSignIn, titleSignIn));

        String titleUnSignIn = context.getString(R.string.clockin_record_tab_label_un_signin, 0);
        titles.add(new TabEntity(titleUnSignIn, titleUnSignIn));

    }

    public int findTabByName(String tabName) {
        if (titles != null) {
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                TabEntity tabEntity = titles.get(i);
                if (tabEntity.name.equals(tabName)) {
                    return i;
                }
            }
        }

        return -1;
    }

    private boolean hasTab(TabEntity tabEntity) {
        if (titles != null) {
            for (TabEntity temp : titles) {
                if (temp.name.equals(tabEntity.name)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }

        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).title;
    }

    /**
     * A position at or past the list size is ignored. Only the title changes, so the name keeps
     * the original label for findTabByName.
     */
    public void setPageTitle(int pos, String title) {
        if (titles != null && titles.size() > pos) {
            titles.get(pos).title = title;
            // notifyDataSetChanged makes the pager call getPageTitle again, so the new text
            // appears.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so any change the caller makes to it affects the pages.
     */
    public List<ClockInRecordListFragment> getFragments() {
        return fragments;
    }

    public void refreshAll() {
        // The size check guards the fixed index; index 0 is the all-records page.
        if (fragments != null && fragments.size() == 3) {
            ClockInRecordListFragment fragmentTemp = fragments.get(0);
            fragmentTemp.refresh();
        }
    }

    public void refreshUnSign() {
        if (fragments != null && fragments.size() == 3) {
            // Index 2 is the page created with "0", the not-signed-in filter.
            ClockInRecordListFragment fragmentTemp = fragments.get(2);
            fragmentTemp.refresh();
        }
    }
}
