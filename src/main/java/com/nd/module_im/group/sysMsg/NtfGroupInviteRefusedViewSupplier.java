/*
 * Builds the display text for a system message reporting that a user refused a group invitation.
 * getContentObservable reads gid, group_info.gname and uri from the inherited message JSON. It
 * then looks up the user's display name in the contact cache and formats the refused-invite string
 * with that name and the group name.
 */
package com.nd.module_im.group.sysMsg;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysMsg.BaseSysMsgViewSupplier;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 【被邀请人】拒绝群邀请消息
 *
 */
public class NtfGroupInviteRefusedViewSupplier extends BaseSysMsgViewSupplier {

    public NtfGroupInviteRefusedViewSupplier(Context context, SystemMessageImpl systemMessage, BaseSysMsgItemPresenter.View view) {
        super(context, systemMessage, view);
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        return getContentObservable_groupInviteRefused(mContext, mJSONObject);
    }

    /**
     * 群邀请中 【被邀请人拒绝邀请消息】
     */
    private Observable<Pair<Boolean, CharSequence>> getContentObservable_groupInviteRefused(final Context context, JSONObject jsonObject) {
        // optString yields an empty string for a missing gid, so an absent id and an empty id both
        // return null instead of an observable.
        String gid = jsonObject.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }

        final String gname;
        // Without group_info, the raw gid stands in as the name: {"gid":"42"} gives gname "42". A
        // group_info that lacks gname gives an empty name.
        JSONObject groupInfoObject = jsonObject.optJSONObject("group_info");
        if (groupInfoObject != null) {
            gname = groupInfoObject.optString("gname");
        } else {
            gname = gid;
        }

        String uid = jsonObject.optString("uri");

        // The emitted pair keeps the cache's first flag unchanged and replaces the name with the
        // formatted refusal sentence; nothing is emitted until the cache lookup emits.
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, uid)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String namePart = nameValue.second.toString();
                        String content = context.getString(nd.sdp.android.im.group_invitation.R.string.im_chat_refuse_group_invite, namePart, gname);
                        return Pair.create(nameValue.first, (CharSequence) content);
                    }
                });
    }


}
