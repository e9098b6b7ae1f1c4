/*
 * Settings row that lets the user add members to a group. A click shows a progress dialog.
 * getAllGroupMembers then loads the local group, its members from the database and the member cap
 * on the net scheduler, and delivers them to the main thread. startAddMember turns the cap and the
 * current member count into a selection limit and builds the picker parameters. It offers them
 * first to any registered "ADD_MEMBERS" interceptor and falls back to SelectMemberActivity with a
 * direct add action. The load is held in mCompositeSubscription, which destroy clears so results
 * arriving afterwards are not delivered.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import com.nd.android.im.extend_group.GroupSettingItemClickInterceptor;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.group_tag.GroupTagManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群设置--添加群成员Item
 */

public class GroupSettingAddMemberItem extends GroupSettingSimpleItem {

    /**
     * Tracks in-flight member loads so destroy can unsubscribe them.
     */
    private CompositeSubscription mCompositeSubscription;

    public GroupSettingAddMemberItem(Activity activity) {
        super(activity);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_add_group_member);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "添加群成员");//群设置-添加群成员
        //添加前先做校验
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage(mContext.getString(R.string.im_chat_loading_group_member_info));
        dialog.show();

        // The load itself runs on the net scheduler, and the callbacks run on the main thread,
        // where the dialog and activity start are allowed.
        mCompositeSubscription.add(getAllGroupMembers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Subscriber<Pair<Group, MemberInfo>>() {
                    @Override
                    public void onCompleted() {
                        ImMaterialDialogUtil.dismissDialog(dialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toast(R.string.im_chat_get_members_in_the_group_failed);
                        ImMaterialDialogUtil.dismissDialog(dialog);
                    }

                    @Override
                    public void onNext(Pair<Group, MemberInfo> fromItem) {
                        startAddMember(fromItem.first, fromItem.second);
                        ImMaterialDialogUtil.dismissDialog(dialog);
                    }
                }));
    }

    /**
     * Resolves the member cap, where 0 means unknown. The group-level KV provider is asked first
     * for a JSON string keyed by the group id, and priviledgeMemberCapacity.limit is read from it;
     * for example {"priviledgeMemberCapacity":{"limit":2000}} gives 2000. If that leaves 0 (no
     * provider, empty string, missing key or a parse error), the group is fetched from the network
     * and its tag's MEMBER_MAX_NUM config is used. Because of that network call it must run off
     * the main thread, as getAllGroupMembers does.
     */
    private int getMaxMember() {
        int maxMember = 0;
        Object comp = AppFactory.instance().getIApfData()
                .getDataCenter()
                .getKvProvider("com.nd.sdp.component.grouplevel.GetGroupLevelInfo");
        if (comp != null) {
            // The provider key is the group id written as a decimal string.
            String groupLevelInfo = ((IKvDataProvider)comp).getString(mGroupId + "");
            if (!TextUtils.isEmpty(groupLevelInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(groupLevelInfo);
                    JSONObject priviledgeMemberCapacity
                            = jsonObject.optJSONObject("priviledgeMemberCapacity");
                    if (priviledgeMemberCapacity != null) {
                        // optInt yields 0 for a missing or non-numeric limit, which sends control
                        // into the network fallback below.
                        maxMember = priviledgeMemberCapacity.optInt("limit");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.e("getMaxMember", "aha we didnt find the group level provider");
        }
        // Any exception in the fallback, such as a null tag config, leaves maxMember at 0, which
        // startAddMember treats as "no cap".
        if (maxMember == 0) {
            try {
                Group group = MyGroups.getInstance().getMyGroupFromNetAndSaveLocal(mGroupId);
                //取出最大人数配置
                int i = StringUtils.getInt(GroupTagManager.getInstance().getGroupTagById(group.getTag())
                        .getConfig("MEMBER_MAX_NUM"));
                maxMember = i;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return maxMember;
    }

    /**
     * Cold observable: nothing runs until subscribe, and then it runs on the scheduler given to
     * subscribeOn. If the gid is not in the local cache, group is null and getMembersAllFromDb
     * throws. The catch turns that into onError, so the caller shows the failure toast.
     */
    private Observable<Pair<Group, MemberInfo>> getAllGroupMembers() {
        return Observable.create(new Observable.OnSubscribe<Pair<Group, MemberInfo>>() {
            @Override
            public void call(Subscriber<? super Pair<Group, MemberInfo>> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                    List<GroupMember> groupMembers = group.getMembersAllFromDb();
                    MemberInfo info = new MemberInfo();
                    info.maxMember = getMaxMember();
                    info.members = groupMembers;
                    subscriber.onNext(Pair.create(group, info));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The limit is the remaining room, capped at 500 per selection, or 500 when no cap is known.
     * For example, cap 2000 with 1700 members gives diff 300 and limit 300. Cap 2000 with 1000
     * members gives diff 1000 and limit 500. Cap 200 with 200 members gives diff 0, shows the
     * "group full" toast and stops before any picker opens.
     */
    private void startAddMember(Group group, MemberInfo memberInfo) {
        int limit;
        if (memberInfo.maxMember != 0) {
            int diff = memberInfo.maxMember - memberInfo.members.size();
            limit = diff > 500 ? 500 : diff;
            if (diff <= 0) {
                String tip = mContext.getString(R.string.im_chat_group_member_hit_max);
                ToastUtils.display(mContext, tip);
                return;
            }
        } else {
            limit = 500;
        }

        // Collects each current member's uri; this same list goes into params and to the fallback
        // picker.
        ArrayList<String> disabledUids = new ArrayList<>();
        for (GroupMember member : memberInfo.members) {
            disabledUids.add(member.getUri());
        }
        // Starts from a copy of the group detail map, so interceptors also see the group's own
        // fields alongside the three keys added below.
        Map<String, Object> params = new HashMap<>(group.getGroupDetail());
        params.put("select_members", disabledUids);//过滤掉群成员
        params.put("limit", limit);

        String reachLimitTip = "";
        // A limit of exactly 500 is shown as the per-selection cap, with that count in the tip;
        // any smaller limit gets the "group nearly full" tip. A remaining room of exactly 500 also
        // takes the first branch.
        if (limit == 500) {
            reachLimitTip = mContext.getString(R.string.im_chat_max_select_member_count_per, limit);
        } else {
            reachLimitTip = mContext.getString(R.string.im_chat_group_add_member_hit_max);
        }
        params.put("reachLimitTip", reachLimitTip);

        // Casts mContext to Activity, so the item depends on being built with an Activity. The
        // fallback picker opens only when no interceptor returns true.
        if (!GroupSettingItemClickInterceptor.intercept("ADD_MEMBERS",
                (Activity)mContext, group.getGid(), params)) {
            SelectMemberActivity.start(mContext,
                    disabledUids,
                    new SelectMemberActivity.AddMemberAction(mGroupId),
                    limit,
                    reachLimitTip);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
    }

    /**
     * Result carrier for getAllGroupMembers; a maxMember of 0 means no cap was found.
     */
    private static class MemberInfo {
        public int maxMember;
        public List<GroupMember> members;
    }
}
