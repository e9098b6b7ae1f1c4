/*
 * A settings block that lists the group roles the current user may grant, one
 * GroupSettingTransferItem row each, plus a "show more" entry. initData loads members and roles on
 * the network scheduler and maps each role id to its members' uris and to its name. It drops roles
 * ranked at or above the user's own, then rebuilds the rows on the main thread. The constructor
 * registers a member observer whose add, remove, role and hierarchy events rerun initData, and
 * destroy unregisters it. onActivityResult with request 10001 sends the chosen members and role to
 * the appoint endpoint.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.activity.GoupSettingShowMoreRoleActivity;
import com.nd.module_im.group.setting.callback.IOnActivityResultCallback;
import com.nd.module_im.group.setting.divider.impl.GroupSettingItemDivider;
import com.nd.module_im.group.setting.item.GroupSettingBaseItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.dao.GroupGrankDao;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 *  转让项相关view
 */
public class GroupSettingTransferList extends GroupSettingBaseItem implements IOnActivityResultCallback {

    private ConstraintLayout mShowMore;
    private LinearLayout mContainer;
    /**
     * Rows from the latest load. Each rebuild clears this list, so it never keeps rows from an
     * older load.
     */
    private List<GroupSettingTransferItem> mItems = new ArrayList<>();
    /**
     * The current load. It is replaced on every initData and unsubscribed in destroy.
     */
    private Subscription mSubscription;
    /**
     * The maximum number of role rows shown inline. More eligible roles reveal the "show more"
     * entry.
     */
    private static final int MAX_ROLE_SIZE = 5;

    public GroupSettingTransferList(Activity activity) {
        super(activity);
        // This registration must be matched by the removal in destroy, or the SDK keeps calling
        // initData after this item is gone.
        MyGroups.getInstance().addGroupMemberChangedObserver(this.mMemberChangedObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode != 10001 || resultCode != Activity.RESULT_OK){
            return;
        }
        if (data!=null){
            List<String> uris=data.getStringArrayListExtra("select_group_members");
            int roleId=data.getIntExtra("role_id",-1);
            // An appointment is sent only when at least one member uri was returned and the role
            // id is positive. The -1 default fails this check.
            if (uris!=null&&uris.size()>0&&roleId>0){
                sendAppointRequest(roleId,data.getStringArrayListExtra("select_group_members"));
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        MyGroups.getInstance().removeGroupMemberChangedObserver(mMemberChangedObserver);
        if (mSubscription!=null){
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_transfer_list;
    }

    @Override
    protected void initView() {
        mShowMore = (ConstraintLayout) mItemView.findViewById(R.id.cl_show_more);
        mContainer=(LinearLayout) mItemView.findViewById(R.id.ll_container);
        // The entry stays hidden until a load finds more than MAX_ROLE_SIZE eligible roles.
        mShowMore.setVisibility(View.GONE);
        mShowMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //加载群的角色和对应群成员信息
        if (mSubscription!=null){
            // Member events can fire initData repeatedly. Cancelling the previous load stops an
            // older result from rebuilding rows after a newer one.
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.<Pair<Map<Integer, List<String>>, Map<Integer, String>>>create(subscriber -> {
            // With no role for the current user there is nothing to compare ranks against. The
            // error reaches onError, which only prints it.
            if (mRoleInfo == null) {
                subscriber.onError(new Exception(""));
                return;
            }
            if (!mRoleInfo.isAllowGrantRole())
                subscriber.onCompleted();
            try {
                // Members are refreshed from the server before the database read, so the local
                // list reflects recent changes.
                MyGroups.getInstance().updateGroupMember(mGroupId);
                List<GroupMember> members = MyGroups.getInstance().getLocalGroupByGid(mGroupId).getMembersAllFromDb();
                List<RoleInfo> rules = GroupRoleManager.INSTANCE.getGroupRoles(mContext.getApplicationContext(), String.valueOf(mGroupId));
                //roleId与群内uri列表
                Map<Integer, List<String>> roleAndMember = new HashMap<>();
                Map<Integer, String> roleNames = new HashMap<>();
                for (int i = 0; i < rules.size(); i++) {
                    RoleInfo roleInfo = rules.get(i);
                    // Every role starts with an empty list, so roles with no members still get a
                    // row.
                    roleAndMember.put(roleInfo.getId(), new ArrayList<>());
                    roleNames.put(roleInfo.getId(), roleInfo.getName());
                }
                for (int i = 0; i < members.size(); i++) {
                    // Each member's role id must be one of the fetched roles. Otherwise get
                    // returns null, add throws, and the catch sends the exception to onError.
                    roleAndMember.get(members.get(i).getRoleId()).add(members.get(i).getUri());
                }
                //不能转让比自己角色等级高或相等的人选
                for (int i = 0; i < rules.size(); i++) {
                    RoleInfo roleInfo = rules.get(i);
                    // A smaller role id is treated as a higher rank. For example, if the user's
                    // role id is 2 and the roles are 1 to 4, ids 1 and 2 are removed and 3 and 4
                    // stay. roleNames keeps every name.
                    if (roleInfo.getId() <= mRoleInfo.getId()) {
                        roleAndMember.remove(rules.get(i).getId());
                    }
                }
                Pair<Map<Integer, List<String>>, Map<Integer, String>> pair = new Pair<>(roleAndMember, roleNames);
                subscriber.onNext(pair);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Subscriber<Pair<Map<Integer, List<String>>, Map<Integer, String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Pair<Map<Integer, List<String>>, Map<Integer, String>> pair) {
                        // Old views and rows are removed before the rebuild, so repeated loads do
                        // not stack duplicate rows.
                        mContainer.removeAllViews();
                        List<Integer> roleIds=new ArrayList<>();
                        roleIds.addAll(pair.first.keySet());
                        // Ascending order puts the highest remaining rank first.
                        Collections.sort(roleIds);
                        mItems.clear();
                        // Rows cover the sorted ids except the last, capped at MAX_ROLE_SIZE. Ids
                        // [3,4,5] give rows for 3 and 4. Eight ids give rows for the first five.
                        for (int i = 0; i < roleIds.size()-1&&i<MAX_ROLE_SIZE; i++) {
                            mContainer.addView(new GroupSettingItemDivider(mContext).getView());
                            GroupSettingTransferItem transferItem = new GroupSettingTransferItem(mActivity);
                            int roleId = roleIds.get(i);
                            // The user's own role id is passed so each row can apply the same rank
                            // comparison.
                            transferItem.initData(roleId,pair.second.get(roleId),mGroupId,pair.first.get(roleId),mRoleInfo.getId());
                            mContainer.addView(transferItem);
                            mItems.add(transferItem);
                        }
                        if (roleIds.size()>MAX_ROLE_SIZE){
                            mShowMore.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cl_show_more) {
            Intent showIntent = new Intent(mContext,GoupSettingShowMoreRoleActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
            showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The destination screen reads the group id under the extra key "groupId".
            showIntent.putExtra("groupId",mGroupId);
            mContext.startActivity(showIntent);
        }
    }


    /**
     * 调用角色任命接口
     */
    public void sendAppointRequest(int roleId,List<String> uris) {
        // Runs on the network scheduler with no main-thread hop and no UI update. The refresh
        // comes from member-role events, which call initData.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    GroupGrankDao dao = new GroupGrankDao();
                    dao.post(mGroupId, uris, roleId);
                    // The tracking event is posted only after the post call returns without
                    // throwing.
                    postGroupGrankTrackingEvent(String.valueOf(mGroupId), uris);
                    subscriber.onNext(null);
                } catch (Exception e) {
                    // A failed post is caught and printed, so the stream still completes normally
                    // and the error action is not reached.
                    e.printStackTrace();
                }
                subscriber.onCompleted();

            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * The groupId argument is not checked, so matching changes in any group trigger a reload.
     * Initial load, quit and invite-accept events do nothing.
     */
    private IGroupMemberChangedObserver mMemberChangedObserver = new IGroupMemberChangedObserver()
    {
        @Override
        public void onGroupMemberInit(long groupId, List<GroupMember> members) {
        }

        @Override
        public void onAddGroupMember(long groupId, List<GroupMember> members) {
            initData();
        }

        @Override
        public void onRemoveGroupMember(long groupId, List<String> uriList) {
            initData();
        }

        @Override
        public void onGroupMemberRoleChange(long groupId, List<String> uriList, RoleInfo role) {
            initData();
        }

        @Override
        public void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> roleList){
            initData();
        }


        @Override
        public void onGroupMemberQuit(long groupId, String uri) {

        }


        @Override
        public void onInviteGroupMemberAccept(long groupId, GroupMember member) {
        }
    };


    private void postGroupGrankTrackingEvent(String groupId, List<String> uris){
        try {
            StringBuilder allUris=new StringBuilder();
            // The uris are joined with a trailing comma, so ["a","b"] becomes "a,b,".
            for (String uri:uris) {
                allUris.append(uri).append(",");
            }
            JSONObject msg = new JSONObject();
            msg.put("action", "add_group_admin");
            msg.put("group_id", groupId);
            msg.put("target_id", allUris.toString());
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
