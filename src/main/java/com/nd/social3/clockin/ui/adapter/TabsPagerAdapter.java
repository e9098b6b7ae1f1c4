/*
 * Supplies the home screen's tab pager with two fragments created up front: the joined list at
 * position 0 and the created list at position 1, both built for the same creator id. Tab titles
 * come from the TabEntity list passed in. getPageTitle therefore expects that list to hold at
 * least as many entries as there are fragments. findTabByName maps a tab's name to its position
 * for callers that select tabs by name.
 */
package com.nd.social3.clockin.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.social3.clockin.ui.fragment.ClockInCreateListFragment;
import com.nd.social3.clockin.ui.fragment.ClockInJoinListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Tab切换列表
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private List<TabEntity> titles = new ArrayList<>();
    /**
     * Filled only in the constructor, so the order in which fragments are added fixes the tab
     * positions.
     */
    private List<Fragment> fragments = new ArrayList<>(4);

    public ClockInCreateListFragment getClockInCreateListFragment() {
        // Position 1 holds the create-list fragment, as added in the constructor.
        return (ClockInCreateListFragment) fragments.get(1);
    }

    public TabsPagerAdapter(String creatorId, FragmentManager fm, List<TabEntity> tabEntities) {
        super(fm);
        fragments.add(ClockInJoinListFragment.newInstance(creatorId));
        ClockInCreateListFragment createListFragment = ClockInCreateListFragment.newInstance(creatorId);
        fragments.add(createListFragment);
        // The entries are copied into the adapter's own list, so later adds or removes on the
        // caller's list do not change the tabs.
        titles.addAll(tabEntities);
    }

    public int findTabByName(String tabName){
        if(titles!=null){
            int size = titles.size();
            for(int i=0; i< size; i++){
                TabEntity tabEntity = titles.get(i);
                // Returns the position of the first matching name, or -1 if none matches. Every
                // entry's name must be non-null.
                if(tabEntity.name.equals(tabName)){
                    return i;
                }
            }
        }

        return -1;
    }

    private boolean hasTab(TabEntity tabEntity){
        if(titles!=null){
            for(TabEntity temp: titles){
                if(temp.name.equals(tabEntity.name)){
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments !=null){
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public int getCount() {
        if(fragments !=null){
            return fragments.size();
        }

        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).title;
    }

    /**
     * Pairs a display title with a name that is used for lookup.
     */
    public static class TabEntity {
        public TabEntity(String title, String name){
            this.title = title;
            this.name = name;
        }

        public String title;
        public String name;
    }
}
