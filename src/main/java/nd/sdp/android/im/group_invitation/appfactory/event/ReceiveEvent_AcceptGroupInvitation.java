/*
 * Handles the app factory event for accepting a group invitation. If the group is already stored
 * locally, the chat opens at once. Otherwise, with the network up, the type parameter decides
 * between accepting directly and forwarding the same parameters to a join-policy event. A direct
 * accept goes through an AcceptInvitationPresenter, whose view callbacks show a progress dialog
 * and report the outcome. On success or a duplicate-member error, it opens the chat and finishes
 * the calling activity.
 */
package nd.sdp.android.im.group_invitation.appfactory.event;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;
import com.nd.module_im.group.presenter.impl.AcceptInvitationPresenter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.display.ToastUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import rx.functions.Action0;

/**
 * 事件描述: 接收群邀请
 * 事件参数: gid ,群id
 */
public class ReceiveEvent_AcceptGroupInvitation extends ReceiveEvent_Base {
    private static final String TAG = "ReceiveEvent_AcceptINV";
    // 事件
    private static final String EVENT_ACCEPT_INVITATION = "im_event_accept_group_invitation";
    
    // KEY
    private static final String KEY_GID = "gid";
    private static final String KEY_TYPE = "type";
    
    // dispose
    private static final String DISPOSE_ACCEPT_INVITATION = "acceptInvitation";
    
    // Join Policy 0:need join_policy , 1: no join_policy
    private static final String NO_NEED_JOIN_POLICY = "1";
    private static final String NEED_JOIN_POLICY = "0";

    public ReceiveEvent_AcceptGroupInvitation() {
        super(EVENT_ACCEPT_INVITATION, DISPOSE_ACCEPT_INVITATION, true);
    }

    @Override
    public MapScriptable onRecieveEvent(final Context context, MapScriptable mapScriptable) {
        // A gid that parses to zero is treated as missing, and the event is dropped after a log
        // line.
        final long gid = StringUtils.getLong(mapScriptable.get(KEY_GID));
        if (gid == 0) {
            LogProxy.e("ReceiveEvent_AcceptGroupInvitation", "gid is null");
            return null;
        }
        Group group = MyGroupsProxy.getInstance().getLocalGroupByGid(gid);
        // A local group means the user is already a member, so no request is sent and the chat
        // opens right away.
        if (group != null) {
            gotoChat(context, "" + gid);
            return null;
        }
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.toast(context, R.string.im_chat_network_invalid);
            return null;
        }
        String type = String.valueOf(mapScriptable.get(KEY_TYPE));
        // String.valueOf turns a missing type into the text "null", which does not equal "1", so
        // an event without a type takes the join-policy route.
        if (NO_NEED_JOIN_POLICY.equals(type)) {
            // The presenter and its view, which shows dialogs and toasts, are created and started
            // on the main thread.
            RxJavaUtils.startActionOnMainThread(new Action0() {
                @Override
                public void call() {
                    acceptWithoutJoinPolicy(context, "" + gid);
                }
            });
        } else {
            AppFactory.instance().getIApfEvent().triggerEvent(context, "im_event_accept_group_invitation_policy", mapScriptable);
        }

        return null;
    }

    private void acceptWithoutJoinPolicy(final Context context, final String gid) {
        IAcceptInvitationPresenter presenter = new AcceptInvitationPresenter(
            new IAcceptInvitationPresenter.IView() {
                // Each acceptWithoutJoinPolicy call builds its own view, so this dialog is per
                // request. clearAcceptPending sets it to null so that the next pending state
                // starts a new dialog.
                private ProgressDialog mProgressDialog;

                @Override
                public void onAcceptSuccess() {
                    ToastUtils.toast(context, R.string.im_chat_join_success);
                    gotoChat(context, String.valueOf(gid));
                }

                @Override
                public void onAcceptFaild(Throwable e) {
                    // Unwraps at most one GroupException layer and then one DaoException layer.
                    // For example, GroupException(DaoException(ResourceException)) ends at the
                    // ResourceException.
                    if (e instanceof GroupException) {
                        e = e.getCause();
                    }
                    if (e instanceof DaoException) {
                        e = e.getCause();
                    }
                    if (e instanceof ResourceException) {
                        ResourceException resourceEx = (ResourceException) e;
                        // A duplicate-member code means the user already belongs to the group, so
                        // the chat opens as on success, without the success toast.
                        if (resourceEx.getExtraErrorInfo() != null &&
                            "IMG/MEMBER_DUPLICATE".equals(resourceEx.getExtraErrorInfo().getCode())) {
                            gotoChat(context, String.valueOf(gid));
                            return;
                        }
                    }
                    ToastUtils.toast(context, R.string.im_chat_accept_invitation_faild);
                }

                @Override
                public void acceptPending() {
                    Activity activity = StyleUtils.contextWrapperToActivity(context);
                    // The dialog needs a live Activity; if the context resolves to none, or that
                    // activity is finishing, the request goes on without a dialog.
                    if (activity != null && !activity.isFinishing()) {
                        mProgressDialog =
                                ActivityUtil.showProgressDialog(activity, mProgressDialog, "",
                                        context.getString(R.string.im_chat_requesting_now));
                        mProgressDialog.show();
                    }
                }

                @Override
                public void clearAcceptPending() {
                    if (mProgressDialog != null) {
                        ImMaterialDialogUtil.dismissDialog(mProgressDialog);
                        mProgressDialog = null;
                    }
                }
            });
        presenter.accept(gid);
    }

    private void gotoChat(Context context, String gid) {
        // Opens the chat first, then finishes the activity behind the context, if there is one, so
        // the calling screen does not stay under the chat.
        ActivityUtil.goChatActivity(context, gid, "", "", true);
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }
}
