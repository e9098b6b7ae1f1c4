package com.nd.module_im.group.helper;

import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A member's name in a group: the nickname that the member has in the group, else the user's display name.
 */
public final class GroupMemberNickHelperProxy {
    private GroupMemberNickHelperProxy() {
    }

    public static Observable<CharSequence> getGroupMemberNameObs(final String gid, final String uri) {
        return Observable.fromCallable(() -> {
            Group group = ContactSdkUtil.getGroupByGid(Long.parseLong(gid));
            GroupMember member = group == null ? null : group.getGroupMemberByUid(uri);
            return member == null ? null : member.getNote();
        }).flatMap(nick -> TextUtils.isEmpty(nick) ? ContactCacheManagerProxy.getInstance()
                .getDisplayName(ContactCacheType.USER, uri) : Observable.<CharSequence>just(nick))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
