/*
 * Returns the children in the current user's family, filtered for display. It first queries the
 * user's family; without a family or family id it yields an empty Items and skips the members
 * call. Otherwise it loads the family members, keeps only members with the CHILD role that pass a
 * confirmation/activity rule, and writes the filtered list back into the same Items object. If the
 * current user is one of the children, the result is emptied.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.impl;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.Family;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.FamilyMember2;
import com.nd.sdp.android.xcloud_assemble.sdk.service.ELearningUserExtendApi;
import com.nd.sdp.android.xcloud_assemble.sdk.service.IFamilyService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.XServiceFactory;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XAppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FamilyService implements IFamilyService {
    @Override
    public Observable<Items<FamilyMember2>> getFamilyChildrenWithoutNoOrg() {
        final ELearningUserExtendApi userExtendApi = XServiceFactory.get().getELearningUserExtendApi();
        // The first flatMap turns the family into its member list; the second filters that list,
        // so both steps run in order on one stream.
        return userExtendApi.queryMyFamily().flatMap(new Function<Family, Observable<Items<FamilyMember2>>>() {
            @Override
            public Observable<Items<FamilyMember2>> apply(Family family) {
                if (family == null || StringUtils.isEmpty(family.getFamilyId())) {
                    // A new Items is returned here; its item list is whatever the Items
                    // constructor sets, which the next step also treats as empty when it is null.
                    return Observable.just(new Items<FamilyMember2>());
                }
                return userExtendApi.getFamilyMembers2(family.getFamilyId());
            }
        }).flatMap(new Function<Items<FamilyMember2>, Observable<Items<FamilyMember2>>>() {
            @Override
            public Observable<Items<FamilyMember2>> apply(Items<FamilyMember2> familyMember2s) {
                List<FamilyMember2> list = new ArrayList<>();
                // Null, missing or empty member lists produce a fresh empty Items, so the total or
                // other fields of the original response are not carried over.
                if (familyMember2s == null || familyMember2s.getItems() == null || familyMember2s.getItems().size() == 0) {
                    return Observable.just(Items.<FamilyMember2>of());
                }
                Long currentUid = XAppFactory.instance().getCurrentUid();
                for (FamilyMember2 item : familyMember2s.getItems()) {
                    // Role matching ignores case, so "child" and "Child" also count; members with
                    // a null role are skipped.
                    if ( !"CHILD".equalsIgnoreCase(item.getRole())) {
                        continue;
                    }
                    // 当前用户本身是孩子时不返回任何成员
                    if (currentUid != null && currentUid.equals(item.getUserId())) {
                        // Clearing and breaking discards children already collected, so a child
                        // user never sees siblings.
                        list.clear();
                        break;
                    }
                    boolean isConfirmed = item.isConfirmed();
                    boolean isActive = item.isActive();
                    Long userId = item.getUserId();

                    // Example: confirmed and active is kept; inactive with userId 42 is kept
                    // whether confirmed or not; active but unconfirmed is dropped, and so is
                    // inactive with a null or non-positive userId.
                    if (isConfirmed && isActive) {
                        list.add(item);
                    } else if (!isActive && userId != null && userId > 0) {
                        list.add(item);
                    }
                }
                // The filtered list replaces the items in the response object itself, so other
                // fields of that response are returned unchanged.
                familyMember2s.setItems(list);
                return Observable.just(familyMember2s);
            }
        });
    }
}
