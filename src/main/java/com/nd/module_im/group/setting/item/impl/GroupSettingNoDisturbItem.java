/*
 * Switch row that mutes or unmutes notifications for the group's conversation. initData registers
 * with NoDisturbManager and sets the switch from the stored state. A user flip runs
 * NoDisturbManager.setNoDisturb on the network scheduler with a ten-second timeout, then applies
 * the result or a rollback on the main thread. Observer callbacks for the same conversation id
 * also drive the switch, so changes made elsewhere show up here. destroy clears subscriptions and
 * unregisters the observer, pairing with initData.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.item.GroupSettingSwitchItem;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbExtObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingNoDisturbItem extends GroupSettingSwitchItem
        implements INoDisturbExtObserver {
    /**
     * Captured in initData. It stays null when no conversation exists; observer callbacks then
     * never match and the switch is left unset.
     */
    private String mConversationId;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingNoDisturbItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_friend_detail_no_disturb);
        // Registration happens before the conversation lookup, so it occurs even when no
        // conversation exists. destroy removes it.
        NoDisturbManager.INSTANCE.addNoDisturbObserver(this);
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
        if (null != conversation) {
            mConversationId = conversation.getConversationId();
            boolean noDisturb = ConversationUtils.isNoDisturb(mConversationId);
            // Shows the stored state that ConversationUtils reads for this conversation id.
            mScSwitch.setCheckedFromCode(noDisturb);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setNoDisturb(isChecked);
    }

    private void setNoDisturb(final boolean noDisturb) {
        showPending(R.string.im_chat_friend_detail_setting_no_disturb);
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The conversation is looked up again on the worker thread rather than reusing
                // mConversationId. When none exists, the request ends in the error callback.
                IConversation conversation =_IMManager.instance.getConversation(String.valueOf(mGroupId),
                        EntityGroupType.GROUP);
                if(null == conversation){
                    subscriber.onError(new Throwable());
                    return;
                }
                String conversationId = conversation.getConversationId();
                // setNoDisturb reports its outcome as a boolean, and false is passed to the
                // subscriber as an error.
                boolean result = NoDisturbManager.INSTANCE.setNoDisturb(conversationId, noDisturb);
                if(!result){
                    subscriber.onError(new Throwable());
                }
                subscriber.onNext(noDisturb);
                subscriber.onCompleted();
            }
        }).timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        // Success updates the switch and posts tracking. The completion callback
                        // closes the pending dialog.
                        setNoDisturbChecked(b);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissPending();
                        toast(R.string.im_chat_friend_detail_setting_no_disturb_fail);
                        // Failure closes the dialog itself, because completion is not delivered
                        // after an error. It then flips the switch back to undo the user's change.
                        reverseNoDisturbCheck();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        dismissPending();
                    }
                }));
    }

    /**
     * Every call posts tracking events, including calls from observer notifications.
     */
    private void setNoDisturbChecked(boolean noDisturb) {
        if (noDisturb){
            EventAspect.triggerEvent("IM_group_set_2","消息免打扰—关到开");
        }else {
            EventAspect.triggerEvent("IM_group_set_2","消息免打扰—开到关");
        }
        postModifyNoticeTrackingEvent(mGroupId, noDisturb);

        mScSwitch.setCheckedFromCode(noDisturb);
    }

    private void postModifyNoticeTrackingEvent(long groupID, boolean allowNotice) {
        JSONObject data = new JSONObject();
        try {
            data.put("action", "group_setting_change_msg_disturb");
            data.put("group_id", groupID);
            data.put("group_tag", MyGroups.getInstance().getLocalGroupByGid(groupID).getTag());
            data.put("state", allowNotice ? 1 : 0);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void reverseNoDisturbCheck() {
        mScSwitch.setCheckedFromCode(!mScSwitch.isChecked());
    }

    @Override
    public void onNoDisturbStatusChanged(String conversationId, boolean noDisturb) {
        // Only events for this group's conversation are applied. A null id or an id for another
        // conversation is ignored.
        if (conversationId != null && conversationId.equals(mConversationId)) {
            setNoDisturbChecked(noDisturb);
        }
    }

    @Override
    public void onNoDisturbStatusFail(String conversationId, boolean noDisturb) {
        if (conversationId != null && conversationId.equals(mConversationId)) {
            // On a failure notice the switch takes the value the manager reports, and the toast
            // uses the application context.
            setNoDisturbChecked(noDisturb);
            ToastUtils.display(mContext.getApplicationContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
        // Pairs with the registration in initData so the manager stops calling back into a
        // destroyed item.
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
    }
}
