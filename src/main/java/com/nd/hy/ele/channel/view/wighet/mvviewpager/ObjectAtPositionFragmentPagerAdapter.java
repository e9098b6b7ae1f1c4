package com.nd.hy.ele.channel.view.wighet.mvviewpager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** A fragment pager that keeps the page object at each position while it lives, for a pager that sizes to its page. */
public abstract class ObjectAtPositionFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<Object> mObjects = new SparseArray<>();

    public ObjectAtPositionFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        mObjects.put(position, object);
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mObjects.remove(position);
        super.destroyItem(container, position, object);
    }

    public Object getObjectAtPosition(int position) {
        return mObjects.get(position);
    }
}
