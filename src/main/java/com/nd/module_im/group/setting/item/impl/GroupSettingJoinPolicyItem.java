/*
 * Text row that shows and changes how join requests to the group are handled. With advanced
 * verification on, a click starts GroupJoinSettingActivity with request code 4099 and the row text
 * stays empty. Otherwise a three-choice dialog picks a GroupJoinRequestPolicy, which is sent as a
 * request_policy modification on the network scheduler. The value the server returns then updates
 * mGroupJoinRequestPolicy, the label and analytics. onActivityResult watches the same request
 * code, and destroy clears pending subscriptions.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupJoinSettingActivity;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.callback.IOnActivityResultCallback;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.Map;

import nd.sdp.android.im.group_joinpolicy.R;
import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingJoinPolicyItem extends GroupSettingTextItem implements IOnActivityResultCallback {

    /**
     * Last known policy, which is passed to the advanced settings screen. It is set in initData
     * and after each successful modification, and replaced by NEW_POLICY_NEED when that screen
     * returns OK.
     */
    private GroupJoinRequestPolicy mGroupJoinRequestPolicy;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingJoinPolicyItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_join_policy);
        // mDetail must hold an Integer under request_policy. It is unboxed before forValue maps it
        // to an enum constant.
        GroupJoinRequestPolicy groupJoinRequestPolicy = GroupJoinRequestPolicy.forValue((Integer) mDetail.get("request_policy"));
        setRequestJoinPolicy(groupJoinRequestPolicy);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2","请求加入群策略");
        // setRequestJoinPolicy checks the same flag to decide whether the row shows text, so the
        // click path and the label stay consistent.
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
            // Request code 4099 must match the case in onActivityResult, or the result is ignored.
            GroupJoinSettingActivity.start(
                    mActivity,
                    mGroupId,
                    mGroupJoinRequestPolicy,
                    4099
            );
        } else {
            // Array order fixes the dialog positions: 0 is allow anyone, 1 needs validation, 2 is
            // not allowed. onSelection maps positions back in the same order.
            String[] request_entity = new String[3];
            request_entity[0] = mContext.getString(R.string.im_chat_group_join_allow_anyone);
            request_entity[1] = mContext.getString(R.string.im_chat_group_join_need_validation);
            request_entity[2] = mContext.getString(R.string.im_chat_group_join_not_allow_anyone);
            new MaterialDialog.Builder(mContext)
                    .title(R.string.im_chat_group_join_policy)
                    .items(request_entity)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int mPosition, CharSequence charSequence) {
                            GroupJoinRequestPolicy selectedPolicy;
                            switch (mPosition) {
                                case 0:
                                    EventAspect.triggerEvent("IM_group_set_2","同意加入");
                                    selectedPolicy = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
                                    break;
                                case 1:
                                    EventAspect.triggerEvent("IM_group_set_2","管理员审批");
                                    selectedPolicy = GroupJoinRequestPolicy.MANUAL_GRANT;
                                    break;
                                // The default branch covers position 2 and any other index, so
                                // every selection yields a policy.
                                default:
                                    EventAspect.triggerEvent("IM_group_set_2","拒绝请求");
                                    selectedPolicy = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
                                    break;
                            }

                            modifyJoinPolicy(selectedPolicy);
                        }
                    })
                    .show();
        }
    }

    private void modifyJoinPolicy(final GroupJoinRequestPolicy requestPolicy) {
        // Sends the numeric policy value as a string with no timeout. The row changes only after
        // the server answers.
        mCompositeSubscription.add(MyGroups.INSTANCE.getModificationObservable(mGroupId, "request_policy", String.valueOf(requestPolicy.getValue()))
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        // An error leaves the row as it was, since nothing changed locally before
                        // the request. The message falls back to the request-policy-failed string.
                        String errorMsg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_group_modify_request_policy_failed);
                        toast(errorMsg);
                        GroupLogUtils.e("GroupSettingJoinPolicyItem", e);
                    }

                    @Override
                    public void onNext(Map<String, Object> hashMap) {
                        toast(R.string.im_chat_modify_success);
                        // The value the server echoes must be an int under request_policy. It
                        // drives both tracking and the new label.
                        int requestPolicyInt = (int) hashMap.get("request_policy");
                        postTrackingEvent(mGroupId, requestPolicyInt);

                        GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.forValue(requestPolicyInt);
                        setRequestJoinPolicy(policy);
                    }
                }));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4099:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Only the stored policy changes here, not the row text. The row text is already
                // empty in the advanced mode that starts this screen.
                mGroupJoinRequestPolicy = GroupJoinRequestPolicy.NEW_POLICY_NEED;
                break;

            default:
                break;
        }
    }

    /**
     * Stores the policy first so the next click passes it on. It then shows an empty label in
     * advanced mode, or the matching dialog string otherwise.
     */
    private void setRequestJoinPolicy(GroupJoinRequestPolicy requestPolicy) {
        mGroupJoinRequestPolicy = requestPolicy;
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
            mTvText.setText("");
        } else {
            String text = getGroupJoinPolicyString(requestPolicy, mContext);
            mTvText.setText(text);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
    }

    /**
     * Maps the three basic policies to the same strings the dialog uses. Any other constant, such
     * as NEW_POLICY_NEED, yields an empty string.
     */
    private String getGroupJoinPolicyString(GroupJoinRequestPolicy policy, Context mContext) {
        String return_value = "";
        switch (policy) {
            case AUTOMATIC_REJECT:
                return_value = mContext.getString(R.string.im_chat_group_join_not_allow_anyone);
                break;

            case AUTOMATIC_GRANT:
                return_value= mContext.getString(R.string.im_chat_group_join_allow_anyone);
                break;

            case MANUAL_GRANT:
                return_value = mContext.getString(R.string.im_chat_group_join_need_validation);
                break;
        }


        return return_value;
    }

    private void postTrackingEvent(long groupId, int state) {
        try {
            JSONObject data = new JSONObject();
            // This payload uses the key biz where the other rows use action. It adds from to mark
            // the settings page as the source, and state carries the raw server value.
            data.put("biz", "group_setting_change_verification_mode");
            data.put("group_id", groupId);
            data.put("group_tag", MyGroups.getInstance().getLocalGroupByGid(groupId).getTag());
            data.put("from", "setting_page");
            data.put("state", state);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
