package com.nd.module_im.group.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.sdp.im.group.member.setting.GroupSettingItem_EditOtherNick;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.block.IGroupSettingBlock;
import com.nd.module_im.group.setting.callback.IOnItemOperateCallback;
import com.nd.module_im.group.setting.item.impl.GroupSettingAddMemberItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingChatImageItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingClearHistoryMsgItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingHistoryMsgItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingDismissGroupItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupMemberItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupNameItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupNoticeItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupQrCodeItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingInvitePolicyItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingJoinPolicyItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingNoDisturbItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingQuitGroupItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingReportMsgItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingStickChatItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingTransferGroupItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The group settings page: the group's detail (extra "group_id") fetched, then six blocks of rows, each row given the
 * detail; a page adds its own rows to blocks one, five and six. Rows that hand the group on (transfer) or dismiss it
 * are the owner's, the quit row is the others'. A row that changes the group gets the page filled anew.
 */
public abstract class GroupSettingBaseActivity extends BaseIMCompatActivity implements IOnItemOperateCallback {
    protected long mGroupId;
    protected Map<String, Object> mDetail;
    protected List<IGroupSettingBlock> mBlockList = new ArrayList<>();
    private LinearLayout mLlBlocks;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_group_setting);
        mGroupId = getIntent().getLongExtra("group_id", 0);
        mLlBlocks = new LinearLayout(this);
        mLlBlocks.setOrientation(LinearLayout.VERTICAL);
        android.widget.ScrollView scrollView = new android.widget.ScrollView(this);
        scrollView.addView(mLlBlocks);
        setContentView(scrollView);
        loadDetail();
    }

    private void loadDetail() {
        mSubscription = MyGroups.getInstance().getDetailObservable(mGroupId)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    detail.put("gid", mGroupId);
                    // the invite row takes whether only the managers may add members
                    detail.put("invite_policy", GroupInvitePolicy.forValue(StringUtils.getInt(detail.get("invite_policy")))
                            == GroupInvitePolicy.ONLY_MANAGER);
                    mDetail = detail;
                    showBlocks();
                }, e -> {
                    ToastUtils.display(this, R.string.im_chat_not_found_group_detail);
                    finish();
                });
    }

    private void showBlocks() {
        destroyItems();
        mLlBlocks.removeAllViews();
        List<List<IGroupSettingItem>> blocks = new ArrayList<>();
        blocks.add(generateBlockOneData(mDetail));
        blocks.add(generateBlockTwoData(mDetail));
        blocks.add(generateBlockThreeData(mDetail));
        blocks.add(generateBlockFourData(mDetail));
        blocks.add(generateBlockFiveData(mDetail));
        blocks.add(generateBlockSixData(mDetail));
        for (final List<IGroupSettingItem> items : blocks) {
            if (items.isEmpty()) {
                continue;
            }
            mBlockList.add(() -> items);
            View gap = new View(this);
            gap.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.im_chat_group_setting_block_gap));
            mLlBlocks.addView(gap);
            for (IGroupSettingItem item : items) {
                item.initItem(mDetail);
                mLlBlocks.addView(item.getView());
            }
        }
    }

    /** Whether the signed-in user owns the group. */
    protected boolean isOwner() {
        return IMGlobalVariable.getCurrentUri().equals(String.valueOf(mDetail.get("creatorid")));
    }

    protected List<IGroupSettingItem> generateBlockOneData(Map<String, Object> params) {
        return Collections.emptyList();
    }

    protected List<IGroupSettingItem> generateBlockTwoData(Map<String, Object> params) {
        List<IGroupSettingItem> itemList = new ArrayList<>();
        itemList.add(new GroupSettingGroupNameItem(this));
        itemList.add(new GroupSettingGroupNoticeItem(this));
        itemList.add(new GroupSettingGroupQrCodeItem(this));
        // the group member module's row, which shows itself to a role that may change members' nicknames
        itemList.add(new GroupSettingItem_EditOtherNick(this, params));
        return itemList;
    }

    protected List<IGroupSettingItem> generateBlockThreeData(Map<String, Object> params) {
        List<IGroupSettingItem> itemList = new ArrayList<>();
        itemList.add(new GroupSettingJoinPolicyItem(this));
        itemList.add(new GroupSettingNoDisturbItem(this));
        itemList.add(new GroupSettingStickChatItem(this));
        return itemList;
    }

    protected List<IGroupSettingItem> generateBlockFourData(Map<String, Object> params) {
        List<IGroupSettingItem> itemList = new ArrayList<>();
        itemList.add(new GroupSettingHistoryMsgItem(this));
        itemList.add(new GroupSettingChatImageItem(this));
        itemList.add(new GroupSettingClearHistoryMsgItem(this));
        itemList.add(new GroupSettingReportMsgItem(this, mGroupId));
        return itemList;
    }

    protected List<IGroupSettingItem> generateBlockFiveData(Map<String, Object> params) {
        return Collections.emptyList();
    }

    protected List<IGroupSettingItem> generateBlockSixData(Map<String, Object> params) {
        return Collections.emptyList();
    }

    /** The members' row: their count and first avatars; a tap opens the member page. */
    protected void addGroupMemberItem(List<IGroupSettingItem> itemList) {
        itemList.add(new GroupSettingGroupMemberItem(this));
    }

    /** The add-member row: the member picker, whose chosen users join the group. */
    protected void addAddMemberItem(List<IGroupSettingItem> itemList) {
        itemList.add(new GroupSettingAddMemberItem(this));
    }

    /** The role holders' list (GroupSettingTransferList), which is not built: nothing is added. */
    protected void addTransferListItem(List<IGroupSettingItem> itemList) {
    }

    protected void addGroupTransferItem(List<IGroupSettingItem> itemList) {
        if (isOwner()) {
            itemList.add(new GroupSettingTransferGroupItem(this, this));
        }
    }

    protected void addInvitePolicyItem(List<IGroupSettingItem> itemList) {
        itemList.add(new GroupSettingInvitePolicyItem(this));
    }

    protected void addQuitItem(List<IGroupSettingItem> itemList) {
        if (!isOwner()) {
            itemList.add(new GroupSettingQuitGroupItem(this));
        }
    }

    protected void addDismissItem(List<IGroupSettingItem> itemList) {
        if (isOwner()) {
            itemList.add(new GroupSettingDismissGroupItem(this));
        }
    }

    @Override
    public void onOperateSuccess(IGroupSettingItem item) {
        loadDetail();
    }

    private void destroyItems() {
        for (IGroupSettingBlock block : mBlockList) {
            for (IGroupSettingItem item : block.getItemList()) {
                item.destroy();
            }
        }
        mBlockList.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        destroyItems();
    }
}
