/*
 * Settings row that opens the roaming chat history for the group. A click records a click event
 * and a tracking payload, then looks up the group's conversation through the IM manager. Only if a
 * conversation exists does it start the history screen with the chatter URI and conversation id.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

public class GroupSettingHistoryMsgItem extends GroupSettingSimpleItem {

    public GroupSettingHistoryMsgItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_view_history_msg);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2","聊天记录");
        // 跳转漫游聊天记录列表界面
        postTrackingEvent(mGroupId);
        // Tracking has already been posted at this point, so it is recorded even when no
        // conversation exists and the click then does nothing.
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId),
                EntityGroupType.GROUP);
        if(null == conversation){
            return;
        }
        String conversationId = conversation.getConversationId();
        ChatHistoryMsgActivity.start(mActivity, conversation.getChatterURI(), conversationId, null);

    }

    /**
     * group_tag is read from the locally cached group. If that lookup or the posting throws, the
     * error is printed and the click carries on.
     */
    private void postTrackingEvent(long gid) {
        try {
            JSONObject data = new JSONObject();
            data.put("action", "group_setting_roaming_history");
            data.put("group_id", gid);
            data.put("group_tag", MyGroups.getInstance().getLocalGroupByGid(gid).getTag());
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getAction() {
        return "HISTORY";
    }

}
