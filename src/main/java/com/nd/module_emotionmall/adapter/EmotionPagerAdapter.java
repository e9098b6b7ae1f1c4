/*
 * Pages category fragments in a ViewPager, pairing each fragment with the Category at the same
 * index. The Category supplies the tab title.
 */
package com.nd.module_emotionmall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nd.module_emotionmall.sdk.bean.Category;

import java.util.List;

public class EmotionPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    /**
     * Must line up index-for-index with fragments. getCount uses the fragment list, so a shorter
     * category list makes getPageTitle throw for the extra pages.
     */
    private final List<Category> categories;

    public EmotionPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Category> categories) {
        super(fm);
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
