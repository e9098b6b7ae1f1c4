package com.nd.android.flower.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 批量回赠的分页：每页一个列表
 */
public class FlowerRebatePagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> mFragments;

    public FlowerRebatePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
