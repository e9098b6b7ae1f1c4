// Stand-in for the maker's social widgets (com.nd.sdp.social3.view), which no registry serves: a fragment pager
// adapter whose pages can be replaced; the subclass keeps the fragments and updateData redraws the pager with them.
package com.nd.sdp.social3.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class DynamicFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public DynamicFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void updateData(List<Fragment> fragments) {
        notifyDataSetChanged();
    }
}
