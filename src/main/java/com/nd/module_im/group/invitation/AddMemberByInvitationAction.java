/*
 * Sends a group invitation to the users picked on a member selection screen. select shows a
 * blocking progress dialog, then runs the lookup and send on the network scheduler. If the group
 * has no invitation yet, it creates a default one and sends that instead. Results are delivered on
 * the main thread: success toasts, sets RESULT_OK and finishes the activity; an error toasts a
 * message; completion only closes the dialog. The subscription is tied to the activity's destroy
 * event when the activity supports it.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class AddMemberByInvitationAction implements SelectMemberActivity.Action {
    /**
     * Id of the group the invitation belongs to; it is used for the group lookup, for fetching the
     * invitation and for creating the default one.
     */
    public long groupId;

    public AddMemberByInvitationAction(long groupId) {
        this.groupId = groupId;
    }

    /**
     * For a BaseIMCompatActivity, the stream stops at DESTROY, so callbacks never touch a
     * destroyed activity; any other activity gets a pass-through transformer with no lifecycle
     * binding.
     */
    private <T> Observable.Transformer<T, T> bindLifeCycleDestory(Activity activity) {
        if (activity instanceof BaseIMCompatActivity) {
            return ((BaseIMCompatActivity) activity).getActivityLifecycleProvider().bindUntilEvent(
                    ActivityEvent.DESTROY);
        } else {
            return new Observable.Transformer<T, T>() {
                @Override
                public Observable<T> call(Observable<T> observable) {
                    return observable;
                }
            };
        }
    }

    @Override
    public void select(final Activity activity, final ArrayList<String> uris, int type) {
        // This progress dialog cannot be cancelled, so only the success, error or completion
        // callback can dismiss it.
        final MaterialDialog dialog = new MaterialDialog.Builder(activity).progress(true, 0)
                .content(R.string.im_chat_invite_friend)
                .cancelable(false)
                .show();
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Any exception from the group lookup skips the send and reaches the outer
                    // catch, which reports it through onError.
                    Group group = ContactSdkUtil.getGroupByGid(groupId);
                    // With null or empty uris nothing is sent and nothing is emitted; the
                    // completion callback closes the dialog and the activity does not finish.
                    if (uris != null && !uris.isEmpty()) {
                        try {
                            Invitation invitation = InvitationUtils.getInvitation(groupId);
                            GroupInvitationUtils.sendInvitationToUser(IMGlobalVariable.getContext(), group, invitation, uris);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The extra error code "IMG/INVITATION_NOT_SET" means the group has no
                            // invitation yet, so a default one is created and sent instead of
                            // failing.
                            String extErrorCode = ExceptionUtils.getExtraErrorCode(e);
                            if (extErrorCode.equalsIgnoreCase("IMG/INVITATION_NOT_SET")) {
                                onInvitationNotCreated(group, uris);
                            } else {
                                subscriber.onError(e);
                            }
                        }
                        subscriber.onNext(null);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Completion is signalled from finally, so the dialog is dismissed on every
                    // path, including empty uris.
                    subscriber.onCompleted();
                }
            }
        }).compose(bindLifeCycleDestory(activity)).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // On success the selection activity returns RESULT_OK to its caller and closes.
                ImMaterialDialogUtil.dismissDialog(dialog);
                Toast.makeText(activity, activity.getString(R.string.im_chat_created_group_invitation_send), Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The message comes from the throwable, falling back to the generic add-member
                // failure text.
                ImMaterialDialogUtil.dismissDialog(dialog);
                Toast.makeText(activity, GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_add_group_member_failed), Toast.LENGTH_SHORT).show();
            }
        }, new Action0() {
            @Override
            public void call() {
                ImMaterialDialogUtil.dismissDialog(dialog);
            }
        });
    }

    /**
     * Creates a default invitation for groupId with an empty first argument and sends it to the
     * same uris; an exception propagates to select's inner catch path.
     */
    private void onInvitationNotCreated(Group group, List<String> uris) throws Exception {
        Invitation invitation = InvitationUtils.createDefaultInvitation("", groupId);
        GroupInvitationUtils.sendInvitationToUser(IMGlobalVariable.getContext(), group, invitation, uris);
    }

    /**
     * Returns false, so this action is not run from the sub-activity result path.
     */
    @Override
    public boolean isExcuteOnSubActivityResult() {
        return false;
    }
}
