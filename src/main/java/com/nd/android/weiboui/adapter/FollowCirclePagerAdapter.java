/*
 * Serves a two-page pager of followed-person and followed-circle lists and keeps one shared
 * callback attached to whichever fragment instances are live. The constructor builds both pages.
 * setFragmentCallBack stores the callback and pushes it to the current fields. instantiateItem
 * replaces each field with the instance the fragment manager hands back and reapplies the stored
 * callback, so callers can set the callback before or after the pages appear.
 */
package com.nd.android.weiboui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogCircleMainFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogCircleFocusePersonFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogCircleFocuselFragment;

/**
 * Two fixed tabs: followed persons at position 0, followed circles at position 1. Both fragments
 * are created once in the constructor and handed out on every request; after recreation the
 * instances restored by the fragment manager take their place.
 */
public class FollowCirclePagerAdapter extends FragmentPagerAdapter {

    private MicroblogCircleFocusePersonFragment followPersonFragment;
    private MicroblogCircleFocuselFragment followCircleFragment;
    private BaseMicroblogCircleMainFragment.Callback mCallBack;

    public FollowCirclePagerAdapter(FragmentManager fm) {
        super(fm);

        followPersonFragment = MicroblogCircleFocusePersonFragment
                .getInstance();
        followCircleFragment = MicroblogCircleFocuselFragment.getInstance();
    }

    /**
     * The callback is also kept in mCallBack, so instantiateItem can attach it to any instance
     * that replaces the constructor's fragments later.
     */
    public void setFragmentCallBack(BaseMicroblogCircleMainFragment.Callback callBack) {
        mCallBack = callBack;
        followPersonFragment.setCallback(callBack);
        followCircleFragment.setCallback(callBack);
    }

    @Override
    public Fragment getItem(int pos) {
        if (pos == 0) {
            return followPersonFragment;
        } else if (pos == 1) {
            return followCircleFragment;
        }
        // Positions other than 0 and 1 fall back to the person page; with getCount fixed at 2, the
        // pager only asks for 0 and 1.
        return followPersonFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the manager already holds for this position instead
        // of calling getItem. The fields are refreshed from it so later setCallback calls reach
        // the fragment actually on screen.
        Object item = super.instantiateItem(container, position);
        if (position == 0 && item instanceof MicroblogCircleFocusePersonFragment) {
            followPersonFragment = (MicroblogCircleFocusePersonFragment) item;
            // instantiateItem can run before setFragmentCallBack, so a missing callback is skipped
            // here; setFragmentCallBack applies it later.
            if (mCallBack != null) {
                followPersonFragment.setCallback(mCallBack);
            }
        } else if (position == 1 && item instanceof MicroblogCircleFocuselFragment) {
            followCircleFragment = (MicroblogCircleFocuselFragment) item;
            if (mCallBack != null) {
                followCircleFragment.setCallback(mCallBack);
            }
        }
        return item;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
