/*
 * Shows the read-receipt tip under a group chat message. setMessageReadStatus reads the "receipt"
 * extra as an unread count and hides the tip while the message is failed or still sending.
 * Otherwise it fills the tip from the message's @ header: a single named target gets per-person
 * read or unread text, and several targets or "all" get count-based text. For one unread person
 * the display name loads asynchronously into mSubscription, and each rebind and destroy cancels it
 * so a recycled row never receives a stale name. setView must be called first.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.activity.MsgReceiptMemberActivity;
import com.nd.module_im.group.helper.GroupMemberNickHelperProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Locale;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GroupMessageReadStatusPresenter implements IMessageReadStatusPresenter {

    /**
     * Pending name lookup started by setPersonName; it is cancelled before each rebind and on
     * destroy.
     */
    private Subscription mSubscription;

    @Override
    public void destroy() {
        unSubscribePersonName();
    }

    private IMessageReadStatusPresenter.View mView;

    @Override
    public void setView(IMessageReadStatusPresenter.View view) {
        this.mView = view;
    }

    @Override
    public void setMessageReadStatus(final Context context, final ISDPMessage message) {
        if (mView == null) {
            throw new RuntimeException("must call setView() before setMessageReadStatus");
        }

        // The receipt extra holds the unread count as text; null means no receipt applies, so the
        // tip is hidden.
        final String receipt = message.getExtraValue("receipt");

        if (receipt == null ||
            message.getStatus() == MessageStatus.SEND_FAIL ||
            message.getStatus() == MessageStatus.SEND_SENDING) {
            mView.setUnreadTipVisibility(false);
            return;
        }

        // Cancels a lookup left from an earlier bind of this row before the view is reset,
        // otherwise a late result could overwrite the new text.
        unSubscribePersonName();

        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // Without a conversation there is no group id, so the tip keeps whatever state it already
        // had.
        if (conversation == null) {
            return;
        }

        // The chatter URI serves as the group id; setPersonName parses it as a long.
        final String gid = conversation.getChatterURI();

        // Colour, visibility and text are reset first so a recycled row starts blank before the
        // branches below fill it in.
        mView.setReadTextColor(ChatPartialSkinUtils.getColor(context, R.color.im_chat_group_unread_text_color));
        mView.setUnreadTipVisibility(true);
        mView.setReadText("");

        MessageHeader_At at = message.getHeader(MessageHeader_At.class);
        final String[] atUids = at == null ? null : at.getAtUids();
        // With no @ targets the tip stays visible with empty text and cannot be clicked.
        if (atUids == null) {
            mView.setReadTipClick(null);
            return;
        }

        // The default click opens the receipt member list; the single-person branch below replaces
        // it.
        this.mView.setReadTipClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!TextUtils.isEmpty(gid))
                    MsgReceiptMemberActivity.start(context, message.getConversationId(), message.getMsgId(), atUids, gid);
            }
        });

        try {
            // A non-numeric receipt throws NumberFormatException, which the catch below swallows,
            // leaving the empty text and the member-list click in place.
            final int unReadCount = Integer.parseInt(receipt);
            final String uid = atUids[0];
            // Single-person case: exactly one @ uid that is not "all". For example, atUids
            // {"1001"} with receipt "0" shows the person-read text, and receipt "1" starts the
            // name lookup.
            if (atUids.length == 1 && !uid.equals("all")) {
                if (unReadCount <= 0) {
                    this.mView.setReadText(context.getResources().getString(R.string.im_chat_group_person_message_read));
                } else {
                    setPersonName(context, uid, gid);
                }

                // Here a tap goes to the person instead of the member list: it opens a chat when
                // group member clicks are enabled, and otherwise goes to the avatar handler, which
                // is skipped when the uid is the current user.
                this.mView.setReadTipClick(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        if (CompPage_GroupDetail.getGroupMemberClickable()) {
                            if (!TextUtils.isEmpty(gid)) {
                                ActivityUtil.goChatActivity(context, uid, null, "", false);//发起聊天，传入分组点击过来的uid
                            }
                        } else {
                            String currentUid = String.valueOf(UCManager.getInstance().getCurrentUserId());
                            if (currentUid.equals(uid)) {
                                return;
                            }
                            AvatarManger.instance.clickAvatar(MessageEntity.PERSON, uid, context);
                        }

                    }
                });
            } else {
                // Group case, e.g. atUids {"all"} or two uids: receipt "3" formats the unread
                // string with 3, while zero or a negative count shows the all-read text.
                if (unReadCount > 0) {
                    this.mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_unread, unReadCount));
                } else {
                    this.mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_read));
                }
            }
        } catch (NumberFormatException ignored) {
        }

    }

    /**
     * Does nothing when no lookup was started or when it has already finished.
     */
    private void unSubscribePersonName() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Resolves uid's display name in group gid and shows it in the person-unread text. The map
     * step runs on the network scheduler because the group and member lookups may reach the
     * network, and the result is delivered on the main thread to update the view.
     */
    private void setPersonName(final Context context, final String uid, final String gid) {

        mSubscription = GroupMemberNickHelperProxy.getGroupMemberNameObs(gid, uid)
                .observeOn(ImComExecutor.getInstance().getNetScheduler())
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence charSequence) {
                        // The group is taken from the local cache first and then fetched, and the
                        // member is refreshed if the group lacks it. If the member is still
                        // missing, the exit-group text is appended as "name(text)". Any exception
                        // is logged and the plain name is kept.
                        try {
                            long gid1 = Long.parseLong(gid);
                            Group g = MyGroups.INSTANCE.getLocalGroupByGid(gid1);
                            if (g == null) {
                                g = MyGroups.INSTANCE.getMyGroupFromNetAndSaveLocal(gid1);
                            }
                            GroupMember groupMember = g.getGroupMemberByUid(uid);
                            if (groupMember == null) {
                                groupMember = GroupMember.reflashGroupMember(gid1, uid);
                            }
                            if (groupMember == null) {
                                charSequence = String.format(Locale.CHINA, "%s(%s)", charSequence, context.getResources().getString(R.string.im_chat_exit_group_text));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.w("GrpMsgReadStatus", "setPersonName fail, " + (("exception:" + e.getClass().getSimpleName()) + ",cause=" + e.getCause() + ",msg=" + e.getMessage()));
                        }
                        return charSequence;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence charSequence) {
                                mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_person_unread, charSequence));
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // If the name stream fails, the raw uid is shown in place of a
                                // name.
                                mView.setReadText(context.getResources().getString(R.string.im_chat_group_message_person_unread, uid));
                            }
                        }
                );
    }
}
