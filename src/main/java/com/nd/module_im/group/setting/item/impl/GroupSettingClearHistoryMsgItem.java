/*
 * Settings row that clears the local message history of the group conversation after the user
 * confirms. A click records an analytics event and shows a confirmation dialog. Only the positive
 * button runs deleteAllMsg and posts a tracking event; the negative button just records its own
 * event. deleteAllMsg shows a pending indicator, deletes on the IO scheduler and reports on the
 * main thread with a success toast or an error toast built by GroupExceptionUtil. The work is held
 * in mCompositeSubscription, which destroy clears.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingClearHistoryMsgItem extends GroupSettingSimpleItem {
    /**
     * Holds the pending deletion so destroy can unsubscribe it.
     */
    private CompositeSubscription mCompositeSubscription;

    public GroupSettingClearHistoryMsgItem(Activity activity) {
        super(activity);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_delete_all_message);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录");//群设置-清空聊天记录
        new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_confirm_clear)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_determine)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—确定");//群设置-清空聊天记录—确定
                        deleteAllMsg();
                        // Tracking is posted as soon as the deletion is scheduled, not when it
                        // finishes, so it is sent even if the deletion fails.
                        postTrackingEvent(mGroupId);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—取消");//群设置-清空聊天记录—取消
                    }
                }).show();
    }

    private void deleteAllMsg() {
        showPending(R.string.im_chat_dealing);
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
                boolean deleteSuccess = false;
                // A missing conversation leaves deleteSuccess false and goes down the error path.
                if (conversation != null) {
                    deleteSuccess = conversation.deleteAllMessages();
                }
                if (deleteSuccess) {
                    subscriber.onNext(deleteSuccess);
                } else {
                    // A plain Throwable has no message, so onError passes
                    // im_chat_delete_all_message_failed to GroupExceptionUtil as the fallback
                    // text.
                    subscriber.onError(new Throwable());
                }
                // In RxJava 1, subscribe wraps the subscriber in a SafeSubscriber, which drops
                // this completion after an onError. dismissPending therefore runs from onError on
                // failure and from onCompleted on success.
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        String msg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_delete_all_message_failed);
                        toast(msg);
                    }

                    // Shows only the toast; the pending indicator is hidden in onCompleted, which
                    // follows.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        toast(R.string.im_chat_deleted);
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
    }

    @Override
    protected boolean hasArrow() {
        return false;
    }

    /**
     * Every failure is caught and printed, including a group missing from the local cache, so
     * tracking never interrupts the deletion flow.
     */
    private void postTrackingEvent(long groupId) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("action", "group_setting_clear_local_history");
            extra.put("group_id", groupId);
            Group localGroup = MyGroups.getInstance().getLocalGroupByGid(groupId);
            extra.put("group_tag", localGroup.getTag());
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getAction() {
        return "CLEAR_MSG";
    }

}
