package com.nd.module_im.group.activity.group_contact.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.module_im.group.activity.group_contact.GroupMemberFragment;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The group contact page's two tabs: the group's managers (every role but the members', by role), then its members.
 * Each tab's title is set by its list once it knows its count.
 */
public class GroupContactPagerAdapter extends FragmentPagerAdapter {
    private final long mGid;
    private final List<RoleInfo> mRoleInfoList;

    public GroupContactPagerAdapter(FragmentManager fm, long gid, List<RoleInfo> roleInfoList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mGid = gid;
        mRoleInfoList = roleInfoList;
    }

    @Override
    public Fragment getItem(int position) {
        return GroupMemberFragment.newInstance(mGid, mRoleInfoList, position == 0);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
