/*
 * Settings row that opens the image list of the group's conversation. A click looks up the group
 * conversation by the group id and does nothing if there is none. Otherwise it opens the chat
 * image list for that conversation id and then posts a tracking event with the group id and the
 * group's local tag.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.module_im.im.chatImage.ChatImageListUtil;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

/**
 * 聊天图片
 */

public class GroupSettingChatImageItem extends GroupSettingSimpleItem{

    public GroupSettingChatImageItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_image_list_title);
    }

    @Override
    public void onClick(View v) {
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
        if (conversation == null) {
            return;
        }
        ChatImageListUtil.startChatImageListGroup(mContext, conversation.getConversationId(), 0);

        postTrackingEvent(mGroupId);
    }

    /**
     * Every failure is caught and printed, including a group missing from the local cache (a null
     * localGroup), so tracking cannot break the click that already opened the list.
     */
    private void postTrackingEvent(long groupId) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("action", "group_setting_glance_image");
            extra.put("group_id", groupId);
            Group localGroup = MyGroups.getInstance().getLocalGroupByGid(groupId);
            extra.put("group_tag", localGroup.getTag());
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getAction() {
        return "IMAGE";
    }
}
