package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingButtonItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 群设置--退出群Item: a member leaves the group on the server, and the settings page closes.
 */
public class GroupSettingQuitGroupItem extends GroupSettingButtonItem {
    private Subscription mSubscription;

    public GroupSettingQuitGroupItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mBtnAction.setText(R.string.im_chat_quit_group);
    }

    @Override
    public void onClick(View v) {
        new MaterialDialog.Builder(mContext)
                .content(R.string.im_chat_sure_to_quit_group)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .onPositive((dialog, which) -> quitGroup())
                .show();
    }

    private void quitGroup() {
        showPending(R.string.im_chat_quitting_group);
        mSubscription = Observable.fromCallable(() -> {
            MyGroups.getInstance().quitGroupWithException(mGroupId);
            return true;
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quit -> {
                    dismissPending();
                    mActivity.finish();
                }, e -> {
                    dismissPending();
                    toast(GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_quit_group_failed));
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected String getAction() {
        return "QUIT";
    }
}
