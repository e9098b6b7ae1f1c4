/*
 * Backs the screen that lists the group members holding one role, and lets the owner grant or
 * remove that role. refresh reads the group's roles and members on the background scheduler, fills
 * the role ids and name, and builds or updates the adapter. It then copies the fetched uris into
 * mMembers on the main thread and updates the view. addMember and deleteMember post role changes
 * on the network scheduler and patch mMembers in place on success. Every async call joins one
 * CompositeSubscription that release cancels. refresh must run before deleteMember or
 * notifyUpdateMembers, because it sets mMemberRoleId and mAdapter.
 */
package com.nd.module_im.group.setting.presenter.impl;

import android.content.Context;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.activity.GroupSettingTransferAppointActivity;
import com.nd.module_im.group.setting.presenter.IGroupSettingAppointPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.dao.GroupGrankDao;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 班干部Presenter
 */
public class GroupSettingAppointPresenter implements IGroupSettingAppointPresenter {
    /**
     * View callbacks: they supply the Context for role queries, adapter creation and toasts, and
     * receive the title, adapter and settings menu.
     */
    private IView mView;
    /**
     * Created by the first refresh and reused by later ones; it stays null until then, so
     * notifyUpdateMembers needs a completed refresh.
     */
    private GroupSettingTransferAppointActivity.Adapter mAdapter;
    /**
     * Uris of members holding mRoleId. Only the main-thread callbacks in this class mutate it, and
     * this same list is handed to the adapter and to showAddMore.
     */
    private List<String> mMembers;
    /**
     * Routes adapter row actions: a delete tap runs deleteMember, and an add tap calls showAddMore
     * with the current list.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds every subscription started here so release can cancel pending work. After unsubscribe,
     * RxJava unsubscribes any later add at once, so the presenter cannot be reused.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * 管理员角色的id
     */
    private int mRoleId;
    /**
     * 群成员角色
     */
    private int mMemberRoleId;
    /**
     * 组角色名称
     */
    private String mRoleName;
    /**
     * 群组id
     */
    private long mGroupId;
    /**
     * 群主角色Id
     */
    private int mMasterRoleId;

    /**
     * 构造函数
     *
     * @param view
     * @param roleId
     * @param gid
     */
    public GroupSettingAppointPresenter(IView view, int roleId, long gid) {
        mCompositeSubscription = new CompositeSubscription();
        // The listener reads mView and mMembers when it is invoked, not when it is built, so
        // creating it before those fields are assigned is harmless.
        mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onMemberDelete(String member) {
                deleteMember(member);
            }

            @Override
            public void onMemberAdd() {
                mView.showAddMore(mMembers);
            }
        };
        mView = view;
        mMembers = new ArrayList<>();
        mRoleId = roleId;
        // Sentinel below any real id, so the first Math.max in refresh takes the first role's id.
        // It holds the highest role id only after refresh has run, and it is never reset between
        // refreshes.
        mMemberRoleId = Integer.MIN_VALUE;
        mGroupId = gid;
    }

    /**
     * Roles are scanned before members because the member pass needs mMasterRoleId to find the
     * owner's uri. The optional listener is called only after the view has been updated.
     */
    @Override
    public void refresh(final RefreshListener listener) {
        // Filled on the back scheduler and copied into mMembers on the main thread.
        final List<String> fetched = new ArrayList<>();
        // One-element array so the anonymous callback can set a flag the main-thread observer
        // reads later. It stays false when the member query throws before it is set, which leaves
        // mMembers as it was.
        final boolean[] fetchedOk = {false};
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<RoleInfo> roles = GroupRoleManager.INSTANCE.getGroupRoles(mView.getContext(), String.valueOf(mGroupId));
                String masterUri = null;
                // 是否群主
                boolean isMaster = false;
                String roleOwnerName = null;
                for (int i = 0; i < roles.size(); i++) {
                    // Example: roles with ids 1 (owner), 2 and 3, with mRoleId 2, give
                    // mMemberRoleId 3, mMasterRoleId 1, and mRoleName set to role 2's name.
                    mMemberRoleId = Math.max(mMemberRoleId, roles.get(i).getId());
                    if (roles.get(i).isOwner()) {
                        roleOwnerName = roles.get(i).getName();
                        mMasterRoleId = roles.get(i).getId();
                    }
                    if (roles.get(i).getId() == mRoleId) {
                        mRoleName = roles.get(i).getName();
                    }
                }
                try {
                    // Pulls the latest members for the group before reading them from the local
                    // database. A failure here or below is caught, and the role data read above is
                    // still used.
                    MyGroups.getInstance().updateGroupMember(mGroupId);
                    Group group = MyGroups.getInstance().getLocalGroupByGid(mGroupId);
                    List<GroupMember> members = group.getMembersAllFromDb();
                    // mMembers is cleared and refilled from fetched on the main thread so that
                    // repeated refreshes do not add duplicate uris.
                    fetchedOk[0] = true;
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i).getRoleId() == mRoleId) {
                            fetched.add(members.get(i).getUri());
                        }
                        if (members.get(i).getRoleId() == mMasterRoleId) {
                            masterUri = members.get(i).getUri();
                        }
                    }
                    // isMaster becomes true only when the owner-role holder is the current user
                    // and the group's default role system equals 0; otherwise the settings menu is
                    // not shown.
                    if (masterUri != null) {
                        if (masterUri.equals(IMGlobalVariable.getCurrentUri())) {
                            isMaster = group.getDefaultRoleSystem() == 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first refresh builds the adapter around mMembers itself; later refreshes
                // hand the same list back through setMembers.
                if (mAdapter == null) {
                    mAdapter = new GroupSettingTransferAppointActivity.Adapter(mView.getContext(), mMembers, masterUri, mOnItemClickListener, roleOwnerName, mRoleName, mGroupId);
                } else {
                    mAdapter.setMembers(mMembers);
                }
                subscriber.onNext(isMaster);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isMaster) {
                        if (fetchedOk[0]) {
                            mMembers.clear();
                            mMembers.addAll(fetched);
                        }
                        // mRoleName stays null when no role id matched mRoleId.
                        mView.setTitle(mRoleName);
                        mView.setAdapter(mAdapter);
                        // Runs after mMembers has been replaced, so the adapter redraws with the
                        // new uris.
                        mAdapter.notifyDataSetChanged();
                        if (isMaster) {
                            mView.showSettingMenu();
                        }
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));

    }

    /**
     * Runs synchronously on the caller's thread and returns a new list without touching mMembers
     * or the adapter. A failed update still falls through to the database read, and a missing
     * group or failed read yields the uris gathered so far, possibly none.
     */
    @Override
    public List<String> getMembers() {
        List<String> temp = new ArrayList<>();
        try {
            MyGroups.getInstance().updateGroupMember(mGroupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Group group = MyGroups.getInstance().getLocalGroupByGid(mGroupId);
        try {
            List<GroupMember> members = group.getMembersAllFromDb();
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getRoleId() == mRoleId) {
                    temp.add(members.get(i).getUri());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 删除群管理员后发送tracking事件
     *
     * @param groupId
     * @param targetId
     */
    private void postDeleteAdminTrackingEvent(String groupId, String targetId) {
        // Errors building or posting the event are caught and printed here, so tracking cannot
        // abort the delete callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "delete_group_admin");
            jsonObject.put("group_id", groupId);
            jsonObject.put("target_id", targetId);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The member leaves the role by being posted with mMemberRoleId, the highest role id seen by
     * refresh, on the network scheduler.
     */
    @Override
    public void deleteMember(final String uid) {
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    List<String> temp = new ArrayList<>();
                    temp.add(uid);
                    GroupGrankDao groupGrankDao = new GroupGrankDao();
                    groupGrankDao.post(mGroupId, temp, mMemberRoleId);
                    postDeleteAdminTrackingEvent(String.valueOf(mGroupId), uid);
                    // onNext is reached only when the post succeeds. On failure only onCompleted
                    // runs, so the list, view and toast stay unchanged.
                    subscriber.onNext(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // List.remove drops only the first matching uri from the shared list
                        // before the view redraws.
                        mMembers.remove(uid);
                        Context context = mView.getContext();
                        mView.updateView();
                        RemindUtils.instance.showMessage(context, context.getString(R.string.im_chat_group_member_appoint_delete_member));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));

    }

    @Override
    public void addMember(final int roleId, final List<String> uids) {
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    GroupGrankDao groupGrankDao = new GroupGrankDao();
                    groupGrankDao.post(mGroupId, uids, roleId);
                    // Emitted only after the post returns; a failure skips onNext, so nothing is
                    // appended and no toast shows.
                    subscriber.onNext(uids);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {
                        mMembers.addAll(list);
                        Context context = mView.getContext();
                        mView.updateView();
                        RemindUtils.instance.showMessage(context, context.getString(R.string.im_chat_group_member_appoint_add_member));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public int getRoleId() {
        return mRoleId;
    }

    @Override
    public String getRoleName() {
        return mRoleName;
    }

    @Override
    public void notifyUpdateMembers(List<String> list) {
        // Forwards the list to the adapter built by refresh; the list is not copied into mMembers.
        mAdapter.updateMembers(list);
    }

    @Override
    public void release() {
        // Cancels every pending refresh, add and delete, so their main-thread callbacks do not run
        // afterwards.
        mCompositeSubscription.unsubscribe();
    }

    /**
     * item的点击监听
     */

    public interface OnItemClickListener {
        /**
         * 删除成员
         *
         * @param member id
         */
        void onMemberDelete(String member);

        /**
         * 更多添加成员
         */
        void onMemberAdd();
    }
}
