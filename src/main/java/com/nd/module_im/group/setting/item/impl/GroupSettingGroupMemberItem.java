/*
 * Shows the member count and a row of member avatars for one group on its settings screen, and
 * opens the full member list on tap. initData shows a count from mDetail, registers a membership
 * observer and starts getMembers. getMembers renders the local members first and renders them
 * again after a server refresh. Add, quit and remove events for this group call updateMemberItem,
 * which refetches members and count but lets only one such refresh run at a time. setMembers and
 * addMemberToView rebuild the avatar row around a fixed trailing child, and destroy unregisters
 * the observer and cancels both kinds of subscription.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.widget.SquareImageView;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.setting.item.GroupSettingBaseItem;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingGroupMemberItem extends GroupSettingBaseItem {
    private ProgressBar mPbGroupMember;
    private TextView mTvMemberCount;
    private LinearLayout mLlMembers;
    private SquareImageView mIvViewMembers;

    /**
     * Holds the initial member load started by getMembers; it is cleared in destroy.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Non-null while an observer-triggered refresh is running; updateMemberItem uses it to drop
     * overlapping refreshes.
     */
    private Subscription mUpdateSub;

    public GroupSettingGroupMemberItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_group_member;
    }

    @Override
    protected void initView() {
        mPbGroupMember = (ProgressBar) mItemView.findViewById(R.id.pbGroupMember);
        mTvMemberCount = (TextView) mItemView.findViewById(R.id.tvMemberCount);
        mLlMembers = (LinearLayout) mItemView.findViewById(R.id.llMembers);
        mIvViewMembers = (SquareImageView) mItemView.findViewById(R.id.ivViewMembers);
    }

    @Override
    protected void initData() {

        // Registered here and removed in destroy, so membership events reach this item only while
        // it is alive.
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);

        // The count from mDetail is shown at once, before any background work; the stored value
        // must be an Integer for this cast.
        if (mDetail.containsKey("member_num")) {
            int member_num = (int) mDetail.get("member_num");
            setGroupMemberCount(member_num);
        }
        getMembers();
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群成员");
        GroupMemberShowActivity.startActivity(mActivity, mGroupId);
    }

    private  void setGroupMemberCount(int count) {
        mTvMemberCount.setText(mContext.getString(R.string.im_chat_member_count, count));
    }

    private void getMembers() {
        showLoading();
        // Merging just(true) with the refresh observable makes the flatMap below run twice: first
        // right away from local data, then again after the server refresh, so cached avatars
        // appear before updated ones.
        mCompositeSubscription.add(Observable.merge(Observable.just(true), Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                // Without a network the server refresh is skipped, and its errors are only
                // printed, so the second emission always happens and the local list is re-read
                // either way.
                if (NetWorkUtils.isNetworkAvaiable(mContext)) {
                    try {
                        _IMManager.instance.getMyGroups().updateGroupMember(mGroupId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }))
                .flatMap(new Func1<Boolean, Observable<List<GroupMember>>>() {
                    @Override
                    public Observable<List<GroupMember>> call(Boolean aBoolean) {

                        return Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
                            @Override
                            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                                try {
                                    // Reads the member list with size argument 8; setMembers shows
                                    // at most 7 of whatever arrives.
                                    subscriber.onNext(GroupUtil.getGroupMemberBySize(mGroupId, 8L));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GroupMember>>() {
                    @Override
                    public void call(List<GroupMember> members) {
                        setMembers(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The spinner is hidden on error, or on completion once both merged
                        // emissions have been handled.
                        hideLoading();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                }));
    }

    private void showLoading() {
        mPbGroupMember.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mPbGroupMember.setVisibility(View.INVISIBLE);
    }

    /**
     * 将成员添加到顶部成员列表中
     *
     * @param members
     */
    private void setMembers(List<GroupMember> members) {
        if (members == null) {
            return;
        }
        // Every child except the last is removed, and that last child stays as the trailing
        // element that avatars are inserted before. With 8 children, removeViews(0, 7) keeps only
        // the child at index 7.
        final int removeCount = mLlMembers.getChildCount() - 1;
        mLlMembers.removeViews(0, removeCount);
        // Caps the shown avatars at 7: a list of 8 shows indices 0 to 6, and a list of 3 shows all
        // three.
        final int maxMembers = 7;
        int size = members.size();
        if (size >= maxMembers) {
            size = maxMembers;
        }
        for (int i = 0; i < size; i++) {
            GroupMember member = members.get(i);
            addMemberToView(member);
        }
    }

    private void addMemberToView(final GroupMember member) {
        // Inflates one avatar without attaching it, then inserts it just before the trailing child
        // so avatars keep list order: with only the trailing child present the first goes to index
        // 0, and the next goes to index 1.
        final ImageView imageView = (ImageView) mInflater
                .inflate(R.layout.im_chat_item_memberavatar,
                        mLlMembers, false);
        mLlMembers
                .addView(imageView, mLlMembers.getChildCount() - 1);
        // Loads the person's avatar by member URI; tapping it hands that URI to the avatar
        // manager's click handling.
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member
                .getUri(), imageView, true);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarManger.instance.clickAvatar(MessageEntity.PERSON, member
                        .getUri(), mContext);
            }
        });
    }

    /**
     * Refreshes the count and avatars after a membership change; while a refresh is still running
     * the call returns at once, so a burst of events starts only one request.
     */
    private void updateMemberItem() {
        Subscription updateSub = mUpdateSub;
        if (updateSub != null && !updateSub.isUnsubscribed()) {
            return;
        }

        mUpdateSub = Observable.create(new Observable.OnSubscribe<Pair<Integer, List<GroupMember>>>() {
            @Override
            public void call(Subscriber<? super Pair<Integer, List<GroupMember>>> subscriber) {
                try {
                    // Members are read first, then the group is refetched from the network for its
                    // member_num extension value, which must be an Integer.
                    List<GroupMember> groupMembers = GroupUtil.getGroupMemberBySize(mGroupId, 8L);
                    Group group = MyGroups.getInstance().getMyGroupFromNetAndSaveLocal(mGroupId);
                    int size = (int)group.getGroupExtInfo().get("member_num");
                    subscriber.onNext(Pair.create(size, groupMembers));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Integer, List<GroupMember>>>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field on completion or error lets the next membership event
                        // start a new refresh.
                        mUpdateSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mUpdateSub = null;
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Pair<Integer, List<GroupMember>> integerListPair) {
                        setMembers(integerListPair.second);
                        setGroupMemberCount(integerListPair.first);
                    }
                });
    }

    /**
     * Receives group membership events; each handler first ignores events that belong to other
     * groups.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onAddGroupMember(long gid, List<GroupMember> members) {
            if (gid != mGroupId) {
                return;
            }
            updateMemberItem();
        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> groupMembers) {
            if (gid != mGroupId) {
                return;
            }
        }

        @Override
        public void onGroupMemberQuit(long gid, String uri) {
            if (gid != mGroupId) {
                return;
            }
            updateMemberItem();
        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uriList, RoleInfo groupRole) {

        }

        @Override
        public void onRemoveGroupMember(long gid, List<String> uris) {
            if (gid != mGroupId) {
                return;
            }
            // If the current user is among those removed, the settings activity is finished; the
            // refresh still starts afterwards.
            if (uris.contains(MessageUtils.getCurrentUri())) {
                mActivity.finish();
            }
            updateMemberItem();
        }
    } ;

    @Override
    public void destroy()
    {
        super.destroy();
        // Unregistering here stops further events from scheduling refreshes after teardown.
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
        mCompositeSubscription.clear();
        // A running refresh is tracked outside the composite, so it is cancelled separately.
        Subscription updateSub = mUpdateSub;
        if (updateSub != null) {
            updateSub.unsubscribe();
        }
    }

    @Override
    protected String getAction() {
        return "GO_MEMBERS";
    }
}
