package com.nd.sdp.social3.activitypro.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.sdp.social3.activitypro.ui.fragment.ApplyInfoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名审核pager adapter: one list of applications per status tab.
 */
public class ApplyInfoPagerAdapter extends FragmentPagerAdapter {

    private final List<ApplyInfoListFragment> mFragmentList;
    private final List<String> mTitleList;

    public ApplyInfoPagerAdapter(FragmentManager manager, String bizCtxId, List<String> titles, List<Integer> status) {
        super(manager);
        int size = titles.size();
        mFragmentList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            mFragmentList.add(ApplyInfoListFragment.newInstance(bizCtxId, status.get(i)));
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
}
