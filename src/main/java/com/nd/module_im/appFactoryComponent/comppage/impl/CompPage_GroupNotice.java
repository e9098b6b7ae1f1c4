/*
 * Opens the notice screen of the group named by the URI's "gid" parameter, with the "edit"
 * parameter choosing edit mode. doOnAllowGoPage first loads the group in an Rx observable, trying
 * local storage and then the network fetch-and-save call. A subscriber then either starts
 * GroupShowNoticeActivity or shows a failure toast. If no group is found and no exception occurs,
 * nothing is shown at all.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 公告信息
 */
public class CompPage_GroupNotice extends CompPage_QuitUserPreCheck {

    private static final String PAGE_GROUP_NOTICE = "groupNotice";
    private static final String KEY_GID = "gid";
    private static final String KEY_EDIT = "edit";

    @Override
    public void doOnAllowGoPage(final Context context, final PageUri loyoutPageUri) {

        Map<String, String> params = loyoutPageUri.getParam();
        if (params == null) {
            Logger.e("CompPage_ChoseGroups", "param is null");
            return;
        }

        // The second argument is the fallback value; a result of 0 ends the call here with a log.
        final long gid = StringUtils.parseStringToLong(params.get(KEY_GID), 0L);
        if (gid == 0) {
            Logger.e("CompPage_GroupNotice", "gid is empty");
            return;
        }

        final String edit = params.get(KEY_EDIT);
        // The lookup runs on ImComExecutor's I/O scheduler, and its results are observed on the
        // Android main thread, where the toast and the activity start happen.
        Observable.create(new Observable.OnSubscribe<Group>() {

            @Override
            public void call(Subscriber<? super Group> subscriber) {


                try {
                    // A local hit skips the second call; only a null local result triggers the
                    // fetch-and-save call.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                    if (group == null) {
                        group = _IMManager.instance.getMyGroups().getMyGroupFromNetAndSaveLocal(gid);
                    }
                    // When neither source returns a group, the stream completes without onNext,
                    // and onCompleted does nothing, so the user sees neither a page nor a toast.
                    if (null != group) {
                        subscriber.onNext(group);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception is passed to onError, which shows a toast.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        ToastUtils.display(context, getString(R.string.im_chat_enter_group_notice_faild));
                    }

                    @Override
                    public void onNext(Group group) {
                        if (null == group) {
                            return;
                        }

                        // When the URI has no "edit" parameter, the notice opens in edit mode.
                        boolean isEdit = true;
                        if (edit != null) {
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case, so "1" or "yes" turn edit mode off.
                            isEdit = Boolean.parseBoolean(edit.toString());
                        }


                        // An Activity unwrapped from the context is preferred. Without one the
                        // application context is used, and the original context only when that is
                        // null too.
                        Activity activity = StyleUtils.contextWrapperToActivity(context);
                        if (activity == null) {
                            Context applicationContext = context.getApplicationContext();
                            if (applicationContext == null) {
                                GroupShowNoticeActivity.start(context, gid, isEdit);
                            } else {
                                GroupShowNoticeActivity.start(applicationContext, gid, isEdit);
                            }
                        } else {
                            GroupShowNoticeActivity.start(activity, gid, isEdit);
                        }
                    }
                });

    }

    @Override
    public String getPageName() {
        return PAGE_GROUP_NOTICE;
    }

}
