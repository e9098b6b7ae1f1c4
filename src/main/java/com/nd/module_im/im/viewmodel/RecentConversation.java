package com.nd.module_im.im.viewmodel;

import android.content.Context;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;

/**
 * A conversation of the IM core as a row of the conversation list: a person under the name that the contact cache
 * gives, a group under its name (the group cache's); a tap opens its chat page.
 */
public class RecentConversation implements IRecentConversation {
    private final IIMConversation mConversation;

    public RecentConversation(IIMConversation conversation) {
        mConversation = conversation;
    }

    @Override
    public String getConversationId() {
        return mConversation.getConversationId();
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public Observable<CharSequence> getTitle() {
        final String chatter = mConversation.getChatterURI();
        if (mConversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue()) {
            return ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, chatter);
        }
        Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(getConversationId());
        // the cache gives the key until it knows the name: the row takes the name
        return ContactCacheManager.getInstance().getDisplayName(ContactCacheType.GROUP,
                group == null ? chatter : String.valueOf(group.getGid())).last();
    }

    @Override
    public CharSequence getContent() {
        IMessage message = mConversation.getConversationLastMessage();
        return message == null || message.getBody() == null ? "" : message.getBody().getSearchText();
    }

    /** The last message's time in milliseconds (the core's time holds the seconds in its high 32 bits). */
    @Override
    public long getTime() {
        return (mConversation.getLastMsgTime() >> 32) * 1000;
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return Observable.just(mConversation.getUnreadMessageCount());
    }

    @Override
    public void onClick(Context context) {
        boolean isGroup = mConversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue();
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id=" + mConversation.getChatterURI()
                + (isGroup ? "&type=group" : ""));
    }

    @Override
    public void delete() {
        CoreSdkImpl.getConversationService().removeConversation(getConversationId());
    }
}
