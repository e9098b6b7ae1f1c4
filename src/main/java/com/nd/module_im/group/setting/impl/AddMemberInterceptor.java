/*
 * Takes over the "ADD_MEMBERS" settings action when the join strategy is by invitation, opening
 * the member picker with an invitation-based add action instead of a direct add. The values it
 * reads from params ("select_members", "limit", "reachLimitTip") are the ones
 * GroupSettingAddMemberItem puts in before asking the interceptor registry. Returning false leaves
 * the caller to open its own picker.
 */
package com.nd.module_im.group.setting.impl;

import android.app.Activity;

import com.nd.android.im.extend_group.IGroupSettingItemClickInterceptor;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.group.GroupAddMemberStrategy;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.invitation.AddMemberByInvitationAction;

import java.util.ArrayList;
import java.util.Map;

public class AddMemberInterceptor implements IGroupSettingItemClickInterceptor {
    @Override
    public boolean intercept(Activity activity, long gid, Map<String, Object> params) {
        GroupAddMemberStrategy strategy = CompPage_GroupDetail.getJoinGroupStrategy();
        if (strategy == GroupAddMemberStrategy.ByInvitation) {
            ArrayList<String> selectMembers = (ArrayList<String>)params.get("select_members");
            // Unboxing cast: a params map without a "limit" entry would throw NullPointerException
            // here.
            int limit = (int)params.get("limit");
            String reachLimitTip = (String)params.get("reachLimitTip");
            SelectMemberActivity.start(activity,
                    selectMembers,
                    new AddMemberByInvitationAction(gid),
                    limit,
                    reachLimitTip);
            // True tells the caller the click is handled, so it must not also open the default
            // picker.
            return true;
        }

        return false;
    }

    @Override
    public String getAction() {
        return "ADD_MEMBERS";
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
