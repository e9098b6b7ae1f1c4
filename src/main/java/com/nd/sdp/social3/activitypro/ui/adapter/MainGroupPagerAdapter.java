/*
 * Supplies ViewPager pages of ActListFragment with matching tab titles. Either constructor builds
 * every fragment up front and attaches the same FragmentAttachListener to each. Fragments and
 * titles sit in two lists indexed by page position. getItem, getCount and getPageTitle read those
 * lists, and getCurrentFragment and getFragmentList hand the fragments to the host.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.fragment.ActListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * main group pager adapter
 */
public class MainGroupPagerAdapter extends FragmentPagerAdapter {

    private List<ActListFragment> mFragmentList;
    private List<String> mTitleList;

    /**
     * titles and scopes are parallel lists: page i uses scopes.get(i), so scopes needs at least
     * titles.size() entries or get throws IndexOutOfBoundsException. bizContextId is shared by
     * every page.
     */
    public MainGroupPagerAdapter(FragmentManager fm, String bizContextId, List<String> titles, List<String> scopes,
                                 ActListFragment.FragmentAttachListener listener) {
        super(fm);
        final int titleCount = titles.size();
        this.mFragmentList = new ArrayList<>(titleCount);
        for (int i = 0; i < titleCount; i++) {
            ActListFragment fragment = ActListFragment.newInstance(bizContextId, true, scopes.get(i));
            fragment.setFragmentAttachListener(listener);
            this.mFragmentList.add(fragment);
        }

        this.mTitleList = new ArrayList<>(titleCount);
        this.mTitleList.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
        // position, so after a state restore the page shown may not be the instance kept in this
        // list.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    public ActListFragment getCurrentFragment(int position) {
        return mFragmentList.get(position);
    }

    public List<ActListFragment> getFragmentList() {
        return mFragmentList;
    }

    /**
     * Variant in which each ExtActTab supplies its own biz context id, scopes and title (getShow),
     * so pages can belong to different contexts.
     */
    public MainGroupPagerAdapter(FragmentManager fm, List<ExtActTab> tabContentList,
                                 ActListFragment.FragmentAttachListener listener) {
        super(fm);
        final int count = tabContentList.size();
        this.mFragmentList = new ArrayList<>(count);
        this.mTitleList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ExtActTab model = tabContentList.get(i);
            ActListFragment fragment = ActListFragment.newInstance(model.getBizContextId(), true,
                    model.getScopes());
            fragment.setFragmentAttachListener(listener);
            this.mFragmentList.add(fragment);
            mTitleList.add(model.getShow());
        }
    }
}
