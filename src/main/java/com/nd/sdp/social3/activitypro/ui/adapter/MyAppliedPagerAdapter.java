package com.nd.sdp.social3.activitypro.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.sdp.social3.activitypro.ui.fragment.MyAppliedActListFragment;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报名pager adapter: one list of the user's applied activities per status tab.
 */
public class MyAppliedPagerAdapter extends FragmentPagerAdapter {

    private final List<MyAppliedActListFragment> mFragmentList;
    private final List<String> mTitleList;

    public MyAppliedPagerAdapter(FragmentManager manager, String bizCtxId, List<String> titles, List<Integer> status,
                                 String scope) {
        super(manager);
        int size = titles.size();
        mFragmentList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            mFragmentList.add(MyAppliedActListFragment.newInstance(bizCtxId, status.get(i), scope));
        }
        mTitleList = new ArrayList<>(titles);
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

    /** Every tab drops the activity that the user quit or cancelled. */
    public void onExitAppliedActCallback(ActivityEntity entity) {
        for (MyAppliedActListFragment item : mFragmentList) {
            item.onExitAppliedActCallback(entity);
        }
    }
}
