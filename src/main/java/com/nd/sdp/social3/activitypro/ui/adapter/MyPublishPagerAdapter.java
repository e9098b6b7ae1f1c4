/*
 * Supplies ViewPager pages of PublishActListFragment, one per title. All pages share a biz context
 * id and a scope and differ by type. The fragments are built up front and kept in a list, and the
 * two callback methods walk that list so an edit or delete reaches every page, not only the
 * visible one.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.sdp.social3.activitypro.ui.fragment.PublishActListFragment;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布pager adapter
 */
public class MyPublishPagerAdapter extends FragmentPagerAdapter {

    private List<PublishActListFragment> mFragmentList;
    private List<String> mTitleList;

    /**
     * titles and types are parallel: page i gets types.get(i), so types needs at least
     * titles.size() entries.
     */
    public MyPublishPagerAdapter(FragmentManager manager, String bizCtxId, List<String> titles, List<Integer>
            types, String scope) {
        super(manager);
        int size = titles.size();
        this.mFragmentList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            mFragmentList.add(PublishActListFragment.newInstance(bizCtxId, types.get(i), scope));
        }

        mTitleList = new ArrayList<>(size);
        mTitleList.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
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

    public void onEditActCallback(ActivityEntity entity) {
        for (PublishActListFragment item : mFragmentList) {
            item.onEditActCallback(entity);
        }
    }

    public void onDeleteActCallback(String activityId) {
        for (PublishActListFragment item : mFragmentList) {
            item.onDeleteActCallback(activityId);
        }
    }
}
