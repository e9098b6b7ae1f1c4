/*
 * Shows and toggles whether this group's conversation is pinned to the top of the chat list.
 * initData ticks the switch when the conversation's top time is positive, and onCheckedChanged
 * posts a tracking event before switching the top time. Both look up the conversation by group id
 * and do nothing when none exists.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSettingSwitchItem;
import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

/**
 * 置顶聊天 Item
 */
public class GroupSettingStickChatItem extends GroupSettingSwitchItem
{
    public GroupSettingStickChatItem(Activity activity)
    {
        super(activity);
    }

    @Override
    protected void initData()
    {
        mTvLabel.setText(R.string.im_chat_recent_conversation_up_chat);

        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
        if(conversation == null){
            return;
        }
        // A positive top time means pinned. A value of 0 or less leaves the switch unchecked.
        long topIndex = ConversationUtils.getTopTime(conversation);
        boolean isStick = topIndex > 0;
        mScSwitch.setCheckedFromCode(isStick);
    }

    private void postModifyNoticeTrackingEvent(long mGroupId, boolean checked){
        JSONObject msg = new JSONObject();
        try {
            msg.put("action", "group_setting_chat_stick");
            msg.put("group_id", mGroupId);
            // A missing local group makes getTag throw. Any exception here is caught and only
            // printed, so the event is skipped but pinning still goes ahead.
            msg.put("group_tag", MyGroups.getInstance().getLocalGroupByGid(mGroupId).getTag());
            // The state is sent as 1 for pinned and 0 for unpinned.
            msg.put("state", checked ? 1 : 0);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);

        if(conversation == null){
            return;
        }

        // The tracking event is posted before the pin change, and whether the change succeeds has
        // no effect on it.
        postModifyNoticeTrackingEvent(mGroupId, isChecked);

        ConversationUtils.switchTopTime(conversation, isChecked);
    }
}
