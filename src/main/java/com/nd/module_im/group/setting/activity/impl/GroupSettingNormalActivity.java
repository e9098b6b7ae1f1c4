/*
 * Builds the standard group settings screen by supplying the item lists for three of the base
 * activity's blocks and by passing activity results on to the items. Both static entry points put
 * the group id in the "group_id" extra. startForResult always uses request code 0. start first
 * checks that the group exists locally, and otherwise logs and shows a toast instead of launching.
 * onActivityResult walks every block in mBlockList and hands the result to each item that
 * implements IOnActivityResultCallback, so items that open other screens get their replies through
 * this activity.
 */
package com.nd.module_im.group.setting.activity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.GroupSettingBaseActivity;
import com.nd.module_im.group.setting.block.IGroupSettingBlock;
import com.nd.module_im.group.setting.callback.IOnActivityResultCallback;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 标准群设置页面
 */
public class GroupSettingNormalActivity extends GroupSettingBaseActivity implements IOnActivityResultCallback{


    public static void startForResult(Activity activity, long uGid) {
        Intent intent = new Intent(activity, GroupSettingNormalActivity.class);
        intent.putExtra("group_id", uGid);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 启动会话设置界面
     */
    public static void start(Context context, long uGid) {
        // Only groups already in the local cache can be opened; for an unknown gid the user gets a
        // "group not found" toast and no screen.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(uGid);
        if (group != null) {
            Intent intent = new Intent(context, GroupSettingNormalActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("group_id", uGid);
            context.startActivity(intent);
        } else {
            Logger.e("chatLog", "group is disappeared:" + uGid);
            ToastUtils.display(context, IMGlobalVariable.getContext().getString(R.string.im_chat_not_found_group_detail));
        }
    }

    @Override
    protected List<IGroupSettingItem> generateBlockOneData(Map<String, Object> params) {
        // Rows show in the order they are added: members, add member, group transfer, transfer
        // list.
        List<IGroupSettingItem> itemList = new ArrayList<>();
        addGroupMemberItem(itemList);
        addAddMemberItem(itemList);
        addGroupTransferItem(itemList);
        addTransferListItem(itemList);
        return itemList;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockFiveData(Map<String, Object> params) {
        List<IGroupSettingItem> itemList = new ArrayList<>();
        addInvitePolicyItem(itemList);
        return itemList;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockSixData(Map<String, Object> params) {
        List<IGroupSettingItem> itemList = new ArrayList<>();
        addQuitItem(itemList);
        addDismissItem(itemList);
        return itemList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns at once when the blocks are not built yet or there are none, so results arriving
        // early are dropped.
        if (ListUtils.isEmpty(mBlockList)) {
            return;
        }
        for (IGroupSettingBlock groupSettingBlock : mBlockList) {
            // Blocks with a null or empty item list are skipped rather than iterated.
            if (groupSettingBlock.getItemList() != null
                    && groupSettingBlock.getItemList().size() > 0) {
                for (IGroupSettingItem item : groupSettingBlock.getItemList()) {
                    if (item instanceof IOnActivityResultCallback) {
                        ((IOnActivityResultCallback)item).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }
}
