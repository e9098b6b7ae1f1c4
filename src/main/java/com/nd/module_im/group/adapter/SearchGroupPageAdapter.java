package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of the group search page (the recommended groups, the interest groups), each view under its title.
 */
public class SearchGroupPageAdapter extends PagerAdapter {
    private final String[] mTitles;
    private final View[] mViews;

    public SearchGroupPageAdapter(Context context, String[] titles, View... views) {
        mTitles = titles;
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.length ? mTitles[position] : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews[position]);
        return mViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
