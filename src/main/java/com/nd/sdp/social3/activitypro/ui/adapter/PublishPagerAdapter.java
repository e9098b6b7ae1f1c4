/*
 * Supplies two fixed pages to a ViewPager, with basic info at position 0 and content at position
 * 1, and exposes typed getters for both. The constructor creates both fragments. instantiateItem
 * then swaps in whatever instance the FragmentManager actually attaches, which after a state
 * restore can be a restored fragment rather than the new one, so the getters return the live pages
 * once the pager has instantiated them.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.sdp.social3.activitypro.ui.fragment.PublishBasicInfoFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.PublishContentFragment;

import java.util.ArrayList;
import java.util.List;

public class PublishPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled in the constructor; entries are replaced by the instances actually attached to the pager.
     */
    private List<Fragment> fragments = new ArrayList<>(2);

    public PublishPagerAdapter(FragmentManager fm, String bizContextId) {
        super(fm);
        fragments.add(PublishBasicInfoFragment.newInstance(bizContextId));
        fragments.add(new PublishContentFragment());
    }

    public PublishContentFragment getContentFragment() {
        // The cast relies on the constructor's add order; position 1 must stay the content page
        // and position 0 the basic-info page.
        return (PublishContentFragment) fragments.get(1);
    }

    public PublishBasicInfoFragment getBasicInfoFragment() {
        return (PublishBasicInfoFragment) fragments.get(0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When a fragment is already attached for this position, super returns it instead of
        // calling getItem, so the list entry is overwritten to match it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
