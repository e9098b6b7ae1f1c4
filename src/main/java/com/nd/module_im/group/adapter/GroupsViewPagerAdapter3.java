/*
 * Pager adapter with one GroupsView page per GroupTag, each built in the constructor in tag order
 * and kept for the adapter's life. Every page is shown the same shared groups list. Refresh and
 * level-change events go to all pages, and the add and remove callbacks edit the shared list in
 * place and then refresh every page. Page titles come from GroupUtil labels, with FAMOUS_TEACHER
 * shown under the FAMOUS_TEACHER_JY label.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.group.views.GroupsView;
import com.nd.module_im.group.views.IGroupSyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

public class GroupsViewPagerAdapter3 extends PagerAdapter implements IGroupSyncListener {

    private List<GroupTag> groupTags;
    private List<Group> groups;
    private List<GroupsView> mViews;
    private Context ctx;

    /**
     * groups is stored by reference, so the add and remove callbacks change the caller's list,
     * which must therefore accept changes.
     */
    public GroupsViewPagerAdapter3(Context xin, List<GroupTag> groupTags, List<Group> groups) {
        this.ctx = xin;
        this.groupTags = groupTags;
        this.groups = groups;

        mViews = new ArrayList<>();

        for(GroupTag groupTag : groupTags) {
            GroupsView mView = new GroupsView(xin, groupTag);
            mViews.add(mView);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GroupsView mView = mViews.get(position);

        // The page is given the current groups before it is attached, so a page rebuilt after
        // destroyItem shows changes made while it was removed.
        mView.refresh(groups);

        container.addView(mView);

        return mView;
    }

    @Override
      public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gives an empty title, whereas getGroupTag has no such guard.
        if(position >= 0 && groupTags != null && position < groupTags.size()) {
            if (groupTags.get(position) == GroupTag.FAMOUS_TEACHER) {
                return GroupUtil.getGroupLabel(ctx, GroupTag.FAMOUS_TEACHER_JY);
            }

            return GroupUtil.getGroupLabel(ctx, groupTags.get(position));
        }

        return "";
    }

    public GroupTag getGroupTag(int position) {
        return groupTags.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public void refresh(List<Group> dataList) {
        for (IGroupSyncListener mView : mViews) {
            mView.refresh(dataList);
        }
    }

    @Override
    public void onGroupLevelChange(Group group) {
        for (IGroupSyncListener mView : mViews) {
            mView.onGroupLevelChange(group);
        }
    }


    public void onCreateGroup(Group group) {
        groups.add(group);
        refresh(groups);
    }


    public void onAddGroup(Group group) {
        groups.add(group);
        refresh(groups);
    }


    public void onRemoveGroup(long groupId) {
        // Stops at the first match, which also stops the for-each loop from going on over the list
        // it has just changed; an unknown id still causes a refresh.
        for (Group item : groups) {
            if (item.getGid() == groupId) {
                groups.remove(item);
                break;
            }
        }
        refresh(groups);
    }


    public void onJoinGroupAccept(Group group) {
        groups.add(group);
        refresh(groups);
    }



    public void onGroupInfoChange(Group group, Map<String, Object> changedInfo) {
        // changedInfo is not examined; every page is simply refreshed from the shared list.
        refresh(groups);
    }

    public void setOnGroupItemClickListener(GroupsView.MyGroupsOnItemClickListener mItemClickListener) {
        // Applied to every page, including pages not yet attached, since all of them already
        // exist.
        for (GroupsView mView : mViews) {
            mView.setOnGroupItemClickListener(mItemClickListener);

        }
    }
}
