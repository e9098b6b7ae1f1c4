package com.nd.module_im.group.views;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.InterestGroup;

/**
 * The interest groups of the group search page (the group SDK's interest groups), listed as the recommended groups
 * are.
 */
public class InterestGroupView extends HotGroupView {

    public InterestGroupView(Context context) {
        super(context);
    }

    @Override
    protected List<Group> loadGroups() throws Exception {
        List<Group> groups = new ArrayList<>();
        for (InterestGroup interest : _IMManager.instance.getMyGroups().getInterestGroup(0, PAGE_SIZE)) {
            if (interest.getGroup() != null) {
                groups.add(interest.getGroup());
            }
        }
        return groups;
    }
}
