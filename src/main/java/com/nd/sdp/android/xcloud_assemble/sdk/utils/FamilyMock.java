/*
 * Builds two sample family members with role CHILD. The first is active and carries the current
 * user id, which is null when no one is logged in; the second is inactive and has no user id.
 * Family ids are fresh random UUIDs on each call, so the two members never share a family and
 * results differ between calls.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.utils;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.FamilyMember2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Description: mock family info
 */
public class FamilyMock {

    public static List<FamilyMember2> mockMember() {
        List<FamilyMember2> childs = new ArrayList<>();

        FamilyMember2 role1 = new FamilyMember2();
        role1.setActive(true);
        role1.setFamilyId(UUID.randomUUID().toString());
        role1.setName("张小白");
        role1.setUserId(XAppFactory.instance().getCurrentUid());
        role1.setRole("CHILD");
        role1.setMemberId("c3cd0eb9-3f0e-471a-a38f-5c69a91ff7dd");
        childs.add(role1);

        FamilyMember2 role2 = new FamilyMember2();
        role2.setActive(false);
        role2.setFamilyId(UUID.randomUUID().toString());
        role2.setName("张大白");
        role2.setRole("CHILD");
        role2.setMemberId("c3cd0eb9-3f0e-471a-a38f-5c69a91fffff");
        childs.add(role2);

        return childs;
    }
}
