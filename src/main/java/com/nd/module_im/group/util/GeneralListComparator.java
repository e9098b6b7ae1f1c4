package com.nd.module_im.group.util;

import java.util.Comparator;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * Orders group members by their names' sequence (the uri where a member has none).
 */
public class GeneralListComparator implements Comparator<GroupMember> {
    private static String key(GroupMember member) {
        String sequence = member.getNameSimpleSequencer();
        return sequence == null || sequence.isEmpty() ? member.getUri() : sequence;
    }

    @Override
    public int compare(GroupMember left, GroupMember right) {
        return key(left).compareToIgnoreCase(key(right));
    }
}
