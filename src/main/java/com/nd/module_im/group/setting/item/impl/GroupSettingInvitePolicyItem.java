/*
 * Switch row that sets whether all members or only managers may invite others into the group.
 * Flipping the switch shows a pending dialog and sends an invite_policy modification on the
 * network scheduler, with a ten-second timeout. On the main thread it then either applies the
 * value the server returns, or toasts the error and flips the switch back. All requests are
 * gathered in one CompositeSubscription so destroy can unsubscribe them.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.item.GroupSettingSwitchItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingInvitePolicyItem extends GroupSettingSwitchItem {

    /**
     * Collects every in-flight modification so destroy can clear them together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingInvitePolicyItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_invite_policy);
        // The switch is set only when the detail map has the key. The value must be a Boolean, and
        // true leaves the switch unchecked.
        if(mDetail.containsKey("invite_policy")){
            setInviteJoinPolicy((Boolean) mDetail.get("invite_policy"));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked requests ALL_MEMBER and unchecked requests ONLY_MANAGER.
        modifyInvitePolicy(mScSwitch.isChecked() ? GroupInvitePolicy.ALL_MEMBER : GroupInvitePolicy.ONLY_MANAGER);
    }

    private void modifyInvitePolicy(GroupInvitePolicy policy){
        showPending(R.string.im_chat_dealing);
        // The policy is sent as the string form of its numeric value.
        final String param = String.valueOf(policy.getValue());
        mCompositeSubscription.add(MyGroups.getInstance().getModificationObservable(mGroupId,"invite_policy",param)
                .timeout(10L, TimeUnit.SECONDS)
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
                        String errorMsg = GroupExceptionUtil.getExceptionMessage(e,R.string.im_chat_group_modify_invite_policy_failed);
                        toast(errorMsg);
                        reverseInviteCheck();
                    }

                    @Override
                    public void onNext(Map<String, Object> stringObjectMap) {
                        toast(R.string.im_chat_modify_success);
                        // The server's reply decides the final state, not the local switch. The
                        // map must hold an int under invite_policy.
                        int invite_policy = (int) stringObjectMap.get("invite_policy");
                        // Passes true only for ONLY_MANAGER. A reply of ALL_MEMBER therefore
                        // passes false, and setInviteJoinPolicy leaves the switch checked.
                        setInviteJoinPolicy(GroupInvitePolicy.forValue(invite_policy) == GroupInvitePolicy.ONLY_MANAGER);
                    }
                }));
    }

    /***
     * 回退开关状态当修改失败时
     */
    private void reverseInviteCheck() {
        // Inverts whatever the switch shows now. Because no server value was applied, this undoes
        // the user's flip after a failed request.
        mScSwitch.setCheckedFromCode(!mScSwitch.isChecked());
    }

    /**
     * The argument is inverted for the switch, so true unchecks it. Tracking records state 1 for
     * true and 0 for false. The click-event label follows the resulting switch state. initData
     * also calls this, so opening the page posts these events too.
     */
    private void setInviteJoinPolicy(Boolean allowInviteAll) {
        mScSwitch.setCheckedFromCode(!allowInviteAll);
        postTrackingEvent(mGroupId, allowInviteAll);
        if (mScSwitch.isChecked()){
            EventAspect.triggerEvent("IM_group_set_2","允许所有人添加成员—关到开");
        }else {
            EventAspect.triggerEvent("IM_group_set_2","允许所有人添加成员—开到关");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
    }

    private void postTrackingEvent(long groupID, boolean isSelected) {
        try {
            JSONObject data = new JSONObject();
            data.put("action", "group_setting_change_allow_invite");
            data.put("group_id", groupID);
            data.put("group_tag", MyGroups.getInstance().getLocalGroupByGid(groupID).getTag());
            data.put("state", isSelected ? 1 : 0);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getAction() {
        return "INVITE_POLICY";
    }

}
