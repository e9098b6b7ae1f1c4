/*
 * Loads one group's members and its role list in the background, gives them to a view, keeps that
 * member list current from group-change callbacks, and searches it in memory. fresh finds the
 * group locally or on the network, refreshes its members when online and reads them from the
 * database, then adds the role list before delivering on the main thread. mGroupMembers is written
 * by fresh and the observers and copied by searchMember on an IO thread, so most writes and the
 * search copy lock on it. init registers the observers; cancelAll stops pending work, unregisters
 * them and sets the view to null.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.IGroupMembersPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.module_im.search_v2.utils.SearchUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class GroupMembersPresenter implements IGroupMembersPresenter {
    /**
     * Set to null by cancelAll; every callback below reports through it.
     */
    private View mView;
    private Context mContext;
    /**
     * Non-null while a fetch is running and cleared in onCompleted or onError; fresh uses it to
     * ignore overlapping calls.
     */
    private Subscription mGetGroupMemberSub;
    /**
     * The search in progress, if any; a new search unsubscribes it first.
     */
    private Subscription mSearchGroupMemberSub;

    private Group mGroup;
    private List<RoleInfo> mRoleInfos = null;

    /**
     * Cache filled by getMySelfRole and reset to null by either role callback so the next call
     * recomputes it.
     */
    private RoleInfo mMySelfRole = null;
    /**
     * One final list instance that is cleared and refilled in place, so it can serve as the lock
     * and the view always receives this same list object.
     */
    private final List<GroupMember> mGroupMembers = new LinkedList<>();

    public GroupMembersPresenter(View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void fresh(final long gid) {
        // A fetch already in flight turns this call into a no-op, so the progress dialog is not
        // shown twice.
        if (mGetGroupMemberSub != null && !mGetGroupMemberSub.isUnsubscribed()) {
            return;
        }
        mView.showProgressDialog();

        mGetGroupMemberSub = Observable.create(new Observable.OnSubscribe<GetGroupMemberResult>() {
            @Override
            public void call(Subscriber<? super GetGroupMemberResult> subscriber) {

                try {
                    GetGroupMemberResult groupMemberResult = new GetGroupMemberResult();

                    // The local copy is tried first and the network only when it is missing; if
                    // both give null the error path shows the generic failure toast.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                    if (group == null){
                        group = _IMManager.instance.getMyGroups().getMyGroupFromNetAndSaveLocal(gid);
                    }
                    if (group == null) {
                        subscriber.onError(new Exception());
                        return;
                    }


                    groupMemberResult.group = group;

                    // When online, members are refreshed on the server side before the database
                    // read, so that read sees the update; offline it returns whatever is cached.
                    if (NetWorkUtils.isNetworkAvaiable(mContext)) {
                        _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                    }
                    List<GroupMember> groupMembers = group.getMembersAllFromDb();
                    // An empty member list is treated as a failure, so fresh never hands the view
                    // an empty list.
                    if (groupMembers.size() == 0) {
                        subscriber.onError(new Exception());
                        return;
                    }
                    groupMemberResult.groupMembers = groupMembers;
                    subscriber.onNext(groupMemberResult);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        }).flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {
            @Override
            public Observable<GetGroupMemberResult> call(final GetGroupMemberResult getGroupMemberResult) {
                // The result reaches the subscriber only after the role observable emits, with the
                // role list written into the same result object; the long gid is passed as a
                // string.
                return   GroupRoleManager.INSTANCE.getGroupRolesObservable(mContext, gid + "")
                        .map(new Func1<List<RoleInfo>, GetGroupMemberResult>() {
                            @Override
                            public GetGroupMemberResult call(List<RoleInfo> roleInfos) {
                                getGroupMemberResult.roleInfos =roleInfos;
                                return getGroupMemberResult;
                            }
                        });
            }
            })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetGroupMemberResult>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field lets the next fresh call start a new fetch.
                        mGetGroupMemberSub = null;
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mGetGroupMemberSub = null;
                        mView.dismissProgressDialog();
                        mView.toast(GroupExceptionUtil.getExceptionMessage(e, com.nd.module_im.R.string.im_chat_fetch_group_detail_failed));
                    }

                    @Override
                    public void onNext(GetGroupMemberResult o) {
                        mGroup = o.group;
                        mRoleInfos = o.roleInfos;
                        // Replaced under the lock because searchMember may be copying this list on
                        // an IO thread.
                        synchronized (mGroupMembers) {
                            mGroupMembers.clear();
                            mGroupMembers.addAll(o.groupMembers);
                        }
                        GroupTag tag = GroupTag.getTag(mGroup.getTag());
                        // True only when the tag value maps to a GroupTag and that tag reports
                        // hasGuest.
                        mView.setIsDepartMentGroup(tag != null && tag.hasGuest());
                        mView.getDataSuccess(mGroupMembers, mRoleInfos);

                    }
                });


    }


    @Override
    public void searchGroupMember(final String search) {
        // An unsubscribed search never reaches onCompleted, so its dialog is dismissed here; an
        // empty keyword then returns with no dialog and no new result.
        if (mSearchGroupMemberSub != null) {
            mSearchGroupMemberSub.unsubscribe();
            mView.dismissProgressDialog();
        }
        if (TextUtils.isEmpty(search)) {
            return;
        }
        mView.showProgressDialog();
        mSearchGroupMemberSub = Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                try {
                    // searchMember returns null when nothing is loaded or nothing matches, and
                    // that null is passed on to getSearchResult.
                    List<GroupMember> groupMembers = searchMember(search);
                    subscriber.onNext(groupMembers);

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }finally {
                    // Sits in finally, so it is signalled after onNext and also after onError.
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupMember>>() {
                    @Override
                    public void onCompleted() {
                        mSearchGroupMemberSub = null;
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast shows the throwable's own localized message.
                        mView.toast(e.getLocalizedMessage());
                        mSearchGroupMemberSub = null;
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(List<GroupMember> members) {
                       mView.getSearchResult(members);
                    }
                });
    }

    @Override
    public List<RoleInfo> getRoleInfos() {
        return mRoleInfos;
    }

    /**
     * The first match is cached until a role change clears it. Null is returned while members or
     * roles are not loaded, or when the current user has no matching role id.
     */
    @Override
    public RoleInfo getMySelfRole() {
        if (mMySelfRole != null) {
            return mMySelfRole;
        }
        if (mGroupMembers == null) {
            return null;
        }
        if (mRoleInfos == null) {
            return null;
        }
        for (GroupMember member : mGroupMembers) {
            if (member.getUri().equals(IMGlobalVariable.getCurrentUri())) {
                for (RoleInfo roleInfo : mRoleInfos) {
                    // The first role whose id equals the current user's role id wins.
                    if (roleInfo.getId() == member.getRoleId()) {
                        mMySelfRole = roleInfo;
                        return roleInfo;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns members whose note contains the keyword or whose remark or user info matches it, in
     * list order, or null when the list is empty or nothing matches. It works on a copy taken
     * under the lock, so changes made during the search do not affect it.
     */
    public List<GroupMember> searchMember(String keyword) throws Exception {
        if (mGroupMembers.size() == 0) {
            return null;
        }

        List<GroupMember> groupMemberList = new ArrayList<>();

        synchronized (mGroupMembers) {
            groupMemberList.addAll(mGroupMembers);
        }

        //--------------------------------------------按群名片、备注和联系人信息匹配群成员的uri
        List<String> matchedUris = new LinkedList<>();
        for (GroupMember groupMember : groupMemberList) {
            String groupMemberUri = groupMember.getUri();
            // The note test is a case-sensitive substring test on the raw keyword, and a hit skips
            // the contact lookup; with keyword "Li", a note "Lin" matches here but "lily" does
            // not.
            if (groupMember.getNote().contains(keyword)) {
                matchedUris.add(groupMemberUri);
                continue;
            }
            IUser iUser = null;
            // Contact cache failures are only printed; a member with no cached user can match only
            // through its note.
            try {
                iUser = (IUser) ContactCacheManagerProxy.getInstance().getContact(ContactCacheType.USER, groupMemberUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (iUser == null) {
                continue;
            }
            // The remark is tried first with the lower-cased keyword, and user info only if the
            // remark gives NO_MATCH; so "Li" that missed the note "lily" is retried here as "li".
            String lowerKeyword = keyword.toLowerCase();
            MatchTypes matchTypes = SearchUtils.matchRemark(lowerKeyword, groupMemberUri);
            if (matchTypes == MatchTypes.NO_MATCH){
                matchTypes =SearchUtils.matchUser(lowerKeyword, iUser);
            }
            if (matchTypes == MatchTypes.NO_MATCH) {
                continue;
            }
            matchedUris.add(groupMemberUri);
        }

        if (matchedUris.size() == 0) {
            return null;
        }

        //--------------------------------找到uri匹配的群成员
        List<GroupMember> finalResultList = new LinkedList<>();
        // The second pass rebuilds the result from the copy, keeping member order instead of match
        // order.
        for (GroupMember groupMember : groupMemberList) {
            if (matchedUris.contains(groupMember.getUri())) {
                finalResultList.add(groupMember);
            }
        }

        return finalResultList;
    }

    @Override
    public void init(){
        // Must be paired with cancelAll, which removes these same two observer instances.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberChangedObserver);
    }

    @Override
    public void cancelAll() {
        if (mGetGroupMemberSub != null && !mGetGroupMemberSub.isUnsubscribed()) {
            mGetGroupMemberSub.unsubscribe();
        }
        if (mSearchGroupMemberSub != null && !mSearchGroupMemberSub.isUnsubscribed()) {
            mSearchGroupMemberSub.unsubscribe();
        }
        // Observers are removed before the view is nulled.
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberChangedObserver);
        mView = null;
    }


    /**
     * Every override here ignores events for other groups or before fresh has set mGroup, updates
     * mGroupMembers, and pushes the same list to the view.
     */
    private IGroupMemberChangedObserver memberChangedObserver = new IGroupMemberChangedObserver() {

        // Shared removal helper; it does not check gid itself, so callers do. It tells the view
        // when the current user is among the removed, then for each uri drops the first member
        // with an equal non-empty uri; the break stops the inner loop right after remove, before
        // the shifted index is used.
        public void removeGroupMember(long gid, List<String> uris) {
            if (uris.contains(MessageUtils.getCurrentUri())) {
                //当前用户被移出群
                mView.onRemoveGroup(gid);
            }
            synchronized (mGroupMembers) {
                for (int i = 0; i < uris.size(); i++) {
                    for (int j = 0; j < mGroupMembers.size(); j++) {
                        String uri_ = mGroupMembers.get(j).getUri();
                        String uri1 = uris.get(i);
                        if (!TextUtils.isEmpty(uri_) && uri_.equals(uri1)) {
                            mGroupMembers.remove(j);
                            break;
                        }
                    }
                }
            }

        }


        @Override
        public void onAddGroupMember(long gid, List<GroupMember> members) {
            if (mGroup == null || mGroup.getGid() != gid) {
                return;
            }

            //先移除已存在的相同成员，再添加新收到的成员
            synchronized (mGroupMembers) {
                for (GroupMember member : members) {
                    mGroupMembers.remove(member);
                }
                mGroupMembers.addAll(members);
            }
            mView.getDataSuccess(mGroupMembers, mRoleInfos);
        }

        @Override
        public void onRemoveGroupMember(long gid, List<String> uris) {
            if (mGroup == null || mGroup.getGid() != gid) {
                return;
            }
            // With nothing loaded there is nothing to remove, and the view is not notified.
            if (mGroupMembers.size() == 0) {
                return;
            }
            removeGroupMember(gid,uris);
            mView.getDataSuccess(mGroupMembers, mRoleInfos);
        }

        @Override
        public void onInviteGroupMemberAccept(long gid, GroupMember member) {
            if (mGroup == null || mGroup.getGid() != gid) {
                return;
            }
            List<GroupMember> groupMembersList = new ArrayList<>();
            groupMembersList.add(member);
            // onAddGroupMember already calls getDataSuccess, so the view gets it twice for this
            // event.
            onAddGroupMember(gid, groupMembersList);
            mView.getDataSuccess(mGroupMembers,mRoleInfos);
        }

        @Override
        public void onGroupMemberQuit(long gid, String uri) {
            if (mGroup == null || mGroup.getGid() != gid) {
                return;
            }
            List<String> uris = new ArrayList<>();
            uris.add(uri);
            // A single quitting uri goes through the same removal helper, including the
            // current-user check.
            removeGroupMember(gid,uris);
            mView.getDataSuccess(mGroupMembers,mRoleInfos);
        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleInfo) {
            if (mGroup == null || gid != mGroup.getGid() || uris == null) {
                return;
            }
            // Every member whose uri is listed takes the new role id; this loop does not take the
            // list lock.
            for (String uri : uris) {
                for (GroupMember member : mGroupMembers) {
                    if (member.getUri().equals(uri)) {
                        member.setRoleId(roleInfo.getId());
                    }
                }
            }
            mMySelfRole = null;
            mView.getDataSuccess(mGroupMembers,mRoleInfos);
            // Only when the current user is among the changed uris does the view also get
            // onSelfRoleChanged.
            if (!uris.contains(IMGlobalVariable.getCurrentUri())) {
                return;
            }

            mView.onSelfRoleChanged(roleInfo);
        }

        @Override
        public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfos) {
            if (mGroup == null || gid != mGroup.getGid()) {
                return;
            }
            // The new role hierarchy replaces the list, and the cached self role is dropped since
            // its id may no longer map to it.
            mRoleInfos = roleInfos;
            mMySelfRole = null;
            mView.getDataSuccess(mGroupMembers,mRoleInfos);
        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> members) {
            if (mGroup == null || gid != mGroup.getGid()) {
                return;
            }

            // A full member snapshot from the SDK replaces the list under the lock.
            synchronized (mGroupMembers) {
                mGroupMembers.clear();
                mGroupMembers.addAll(members);
            }
            mView.getDataSuccess(mGroupMembers,mRoleInfos);
        }
    };

    private IGroupChangedObserver groupChageobserver = new GroupChangeObserverAdapter() {

        @Override
        public void onRemoveGroup(long gid) {
            // Forwarded for any gid; this callback does not compare it with mGroup.
            mView.onGroupDismiss(gid);
        }

    };

    /**
     * Carries the group and members from the create step into flatMap, where roleInfos is filled
     * before delivery.
     */
    private static class GetGroupMemberResult {
        public Group group;
        public List<RoleInfo> roleInfos;
        public List<GroupMember> groupMembers;
    }

}
