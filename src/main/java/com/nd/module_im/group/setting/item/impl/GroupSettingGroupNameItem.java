/*
 * Shows a group's name and lets the user rename it through an input dialog. The dialog's OK button
 * calls modifyName, which sends the change on the network scheduler. Back on the main thread it
 * posts a tracking event on success, closes the dialog in either case and toasts errors. mDialog
 * links the dialog to those callbacks, and destroy clears a pending request.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingGroupNameItem extends GroupSettingTextItem {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * The open rename dialog, kept so the request callbacks can close it; it is reset to null
     * whenever the dialog is dismissed.
     */
    private MaterialDialog mDialog = null;

    public GroupSettingGroupNameItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_name);
        if (mDetail.containsKey("gname")) {
            String gname = (String) mDetail.get("gname");
            mTvText.setText(gname);
        }
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群名称");
        // autoDismiss(false) keeps the dialog open after OK, so it stays visible while the request
        // runs and is closed from modifyName's callbacks. The input starts with the shown name,
        // rejects empty input and is limited by inputRange to at most 64 characters.
        mDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.im_chat_groupname)
                .input(mContext.getString(R.string.im_chat_groupname),
                        mTvText.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                            }
                        })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Reads the edited text straight from the field, because the input
                        // callback above does nothing.
                        String name = dialog.getInputEditText().getText().toString();
                        modifyName(name);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the field here lets the request callbacks skip dismiss when the
                        // user has already closed the dialog.
                        mDialog = null;
                    }
                })
                .inputRange(0, 64)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .autoDismiss(false)
                .show();
    }

    /**
     * 发跟踪事件，修改群名称
     * @param group_id
     * @param name
     */
    private void postModifyGroupNameTrackingEvent(long group_id ,String name) {
        JSONObject content = new JSONObject();
        try {
            // The tag comes from the locally cached group; if the lookup or the posting fails, the
            // error is only printed.
            Group group = MyGroups.getInstance().getLocalGroupByGid(group_id);

            content.put("action", "modify_group_name");
            content.put("group_id", group_id);
            content.put("group_tag", group.getTag());
            content.put("content", name);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, content);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new name under the gname key; emitted maps are ignored, so only completion or
     * error matters.
     */
    private void modifyName(final String name) {
        showPending(R.string.im_chat_modifying_group_name);

        mCompositeSubscription.add(MyGroups.getInstance().getModificationObservable(mGroupId,
                "gname", name)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        //发tracking事件
                        postModifyGroupNameTrackingEvent(mGroupId, name);

                        // The dialog is closed only after the server answers, whether it succeeds
                        // or fails.
                        dismissPending();
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }

                        // Uses a message derived from the exception, falling back to the generic
                        // name-error string.
                        String errMsg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_modify_group_name_error);
                        toast(errMsg);
                    }

                    @Override
                    public void onNext(Map<String, Object> map) {
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        // clear unsubscribes an in-flight rename, so its callbacks no longer run after destroy.
        mCompositeSubscription.clear();
    }

    @Override
    protected boolean hasArrow() {
        // The arrow is shown only while the item view is enabled.
        return mItemView.isEnabled();
    }

    @Override
    protected String getAction() {
        return "NAME";
    }
}
