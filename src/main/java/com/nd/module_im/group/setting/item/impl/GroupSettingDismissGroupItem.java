/*
 * Settings button that dismisses the group after the user confirms. A click reads the group's tag
 * from the local cache, records an analytics event and shows a dialog with a warning-coloured
 * confirm button. Confirming runs dismissGroup, which shows a pending indicator, asks the SDK to
 * dismiss the group on the net scheduler and reports on the main thread. On success it finishes
 * the hosting activity, then posts tracking and hides the indicator; on failure it hides the
 * indicator and shows an error toast. destroy clears mCompositeSubscription.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingButtonItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群设置--解散群Item
 */

public class GroupSettingDismissGroupItem extends GroupSettingButtonItem {
    private CompositeSubscription mCompositeSubscription;

    /**
     * Captured at click time, before the dismissal, and sent with tracking once the call
     * completes. It keeps its earlier value (0 at first) if the lookup fails.
     */
    private int groupTag;

    public GroupSettingDismissGroupItem(Activity activity) {
        super(activity);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    protected void initData() {
        mBtnAction.setText(R.string.im_chat_dismiss_group);
    }

    @Override
    public void onClick(View v) {
        // A group missing from the local cache throws here and is ignored, so the dialog still
        // shows.
        try {
            Group localGroup = MyGroups.getInstance().getLocalGroupByGid(mGroupId);
            groupTag = localGroup.getTag();
        } catch (Throwable e) {
            // ignore
        }

        EventAspect.triggerEvent("IM_group_set_2", "解散群");//群设置-解散群
        new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_dismiss_group)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");//群设置-解散群—确定
                        dismissGroup();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");//群设置-解散群—取消
                    }
                }).positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                .show();
    }

    private void dismissGroup() {

        showPending(R.string.im_chat_dismissing_group);
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // A false return becomes a message-less error, so the default "dismiss failed"
                    // text is used; SDK exceptions are forwarded as they are.
                    if (_IMManager.instance.getMyGroups().dismissGroup(mGroupId)) {
                        subscriber.onNext(true);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                // After an onError, RxJava 1's SafeSubscriber drops this completion, so the
                // tracking in onCompleted runs only after a successful dismissal.
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has already called finish, so tracking and hiding the
                        // indicator happen as the screen closes.
                        postTrackingEvent(mGroupId, groupTag);
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        String msg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_dismiss_group_failed);
                        toast(msg);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Finishes the settings activity only on success; onCompleted still runs
                        // afterwards.
                        mActivity.finish();
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
    }

    /**
     * Takes the tag as a parameter instead of looking it up again; any JSON or posting failure is
     * caught and printed.
     */
    private void postTrackingEvent(long groupId, int tag) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("action", "group_setting_release_group");
            extra.put("group_id", groupId);
            extra.put("group_tag", tag);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getAction() {
        return "DISMISS";
    }

}
