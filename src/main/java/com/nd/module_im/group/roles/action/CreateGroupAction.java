/*
 * Starts group creation after members have been picked. It checks the network, then shows a
 * cancelable progress dialog while it fetches the role templates for the group tag. If templates
 * exist it opens the role-template screen; otherwise it hands off to the next registered creation
 * sub-action. Any dismissal of the dialog cancels the template request.
 */
package com.nd.module_im.group.roles.action;

import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.extend_group.CreateGroupSubActionFactory;
import com.nd.android.im.extend_group.ICreateGroupSubAction;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.roles.activity.GroupRoleTemplateActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;

import rx.Subscriber;
import rx.Subscription;

public class CreateGroupAction implements SelectMemberActivity.ActionEx {

    /**
     * The tag of the group to create. It defaults to the plain group value and is used both for
     * the template lookup and for whichever next step runs.
     */
    public int mCreateGroupTag = GroupTag.GROUP.getValue();

    public CreateGroupAction() {
        mCreateGroupTag = GroupTag.GROUP.getValue();
    }

    public CreateGroupAction(int createGroupTag) {
        mCreateGroupTag = createGroupTag;
    }

    @Override
    public void select(final Activity activity, final ArrayList<String> pUris, final int requestCode) {
        // A null or empty selection does nothing: no dialog is shown and no request is made.
        if (pUris == null) {
            return;
        }
        if (pUris.size() == 0) {
            return;
        }

        // The network is checked before the dialog appears, so an offline user sees a toast rather
        // than a spinner.
        if (!NetWorkUtils.isNetworkAvaiable(activity)) {
            ToastUtils.display(activity, R.string.im_chat_network_error);
            return;
        }


        // Because the dialog is cancelable, back or an outside tap dismisses it, and the dismiss
        // listener below then unsubscribes the request.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .progress(true, 0)
                .cancelable(true)
                .progressIndeterminateStyle(false)
                .content(R.string.im_chat_group_role_loading)
                .build();
        progressDialog.show();

        // The callbacks reach the activity only through this weak reference and return early once
        // it has been collected.
        final WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);

        final Subscription sub = GroupRoleManager.INSTANCE.getAllTemplateObservable(activity.getApplicationContext(),
                mCreateGroupTag)
                .subscribe(new Subscriber<List<RoleTemplate>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Activity foregroundActivity = activityWeakReference.get();
                        if (foregroundActivity == null) {
                            return;
                        }
                        // The dialog is dismissed only while the activity is not finishing.
                        if (!foregroundActivity.isFinishing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(List<RoleTemplate> pRoleTemplates) {

                        Activity foregroundActivity = activityWeakReference.get();
                        if (foregroundActivity == null) {
                            return;
                        }

                        if (!foregroundActivity.isFinishing()) {
                            progressDialog.dismiss();
                        }

                        // When templates exist, the template screen receives the selected URIs,
                        // the templates, the tag and the request code. With no templates, the flow
                        // falls through to the sub-action chain with an empty parameter map.
                        if (pRoleTemplates.size() > 0) {
                            GroupRoleTemplateActivity.start(foregroundActivity, pUris,
                                    pRoleTemplates,
                                    mCreateGroupTag,
                                    requestCode);
                        } else {
                            HashMap<String, Serializable> param = new HashMap<>();
                            ICreateGroupSubAction action = CreateGroupSubActionFactory.getNext(param, mCreateGroupTag);
                            // If no next sub-action is registered for this tag, the flow stops
                            // silently.
                            if (action == null) {
                                return;
                            }
                            try {
                                action.onAction(foregroundActivity,
                                        pUris,
                                        param,
                                        requestCode);
                            } catch (Exception e) {
                                // A failing sub-action is routed to onError, which closes the
                                // dialog if the activity is still alive.
                                onError(e);
                            }
                        }
                    }
                });

        // Every dismissal, whether by the user or by a callback, unsubscribes the template request
        // so that late results are ignored.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                sub.unsubscribe();
            }
        });

    }

    @Override
    public int getGroupTag() {
        return mCreateGroupTag;
    }

    @Override
    public long getGid() {
        // There is no existing group while creating one, so -1 is returned as the group id.
        return -1;
    }

    @Override
    public boolean isExcuteOnSubActivityResult() {
        return false;
    }

}
