/*
 * Backs a list of group members grouped into alphabet sections by a sort key, which is each
 * member's simple sequencer string or the URI when that is empty, and filters the list by the same
 * key. refresh copies in a new member list and role list, reloads the group and notifies the view.
 * getView then binds each row from mGroupMembersList: the avatar, a name loaded asynchronously,
 * role tags, an optional more button, a user-info widget and a checkbox. Multi-select exists only
 * when the observer constructor was used. mSelectGroupMembers then holds the chosen members, and
 * mUnSelectGroupMembers holds URIs whose checkboxes are disabled; the checkbox listener, select
 * and setSelectedGroupMembers all check those URIs before changing the selection.
 */
package com.nd.module_im.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.im.friend.ui.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.pinnedListView.SearchablePinnedHeaderListViewAdapter;
import com.nd.module_im.common.widget.pinnedListView.StringArrayAlphabetIndexer;
import com.nd.module_im.group.helper.GroupMemberNickHelperProxy;
import com.nd.module_im.group.roles.RoleNameUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.trello.rxlifecycle.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

/**
 * GroupMemberAdapter
 * 群成员列表适配器
 */
public class GroupMemberAdapter  extends SearchablePinnedHeaderListViewAdapter<GroupMember> {

    /**
     * Stays null until the first refresh, and getView returns null while it is null; later
     * refreshes clear and refill this same list object rather than replacing it.
     */
    protected List<GroupMember> mGroupMembersList;
    /**
     * Null in single-select mode, which the two-argument constructor sets up; otherwise it is
     * built around the caller's DataSetObserver, and being final it stays one list object for the
     * adapter's life.
     */
    private final ObservableArrayList<GroupMember> mSelectGroupMembers;//for多选框
    private Context mContext;
    private long mGroupId;

    private boolean isGroupDepartment;
    private List<RoleInfo> mRoleInfos;
    protected Group mGroup;
    /**
     * Keys are URIs whose checkboxes stay disabled; the values repeat the key, and only the keys
     * are ever read.
     */
    private Map<String, String> mUnSelectGroupMembers = new HashMap<String, String>();//for多选框进入后某些项禁止修改

    private MoreClickListener mClickMoreListener = null;

    /**
     * Without a selection list every row's checkbox is hidden, and mCheckedChangeListener returns
     * at once.
     */
    public GroupMemberAdapter(Context context, long groupId) {
        mContext = context;
        mGroupId = groupId;
        mSelectGroupMembers = null;
    }

    public GroupMemberAdapter(Context context, DataSetObserver observer, long groupId) {
        mContext = context;
        mGroupId = groupId;
        mSelectGroupMembers = new ObservableArrayList<>(observer);
    }

    public void setClickMoreListener(MoreClickListener listener) {
        this.mClickMoreListener = listener;
    }

    /**
     * Also re-reads the group by id on each refresh; the role list is what setupGroupMemberNameTag
     * passes on to build each row's name tags.
     */
    private void initRoleInfo(List<RoleInfo> roleInfos) {
        mRoleInfos = roleInfos;
        mGroup = ContactSdkUtil.getGroupByGid(mGroupId);

    }
    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // Assumes every entry of getSections is a StringArrayAlphabetIndexer.AlphaBetSection and
        // that sectionIndex is within that array.
        return ((StringArrayAlphabetIndexer.AlphaBetSection) getSections()[sectionIndex]).getName();
    }

    /**
     * Produces the sort keys in list order; a null list gives an empty array.
     */
    private String[] generateContactNames(List<GroupMember> mOriginalList) {
        ArrayList<String> contactNames = new ArrayList<String>();
        if (mOriginalList != null) {
            for (GroupMember groupMember : mOriginalList) {
                 contactNames.add(getPinYin(groupMember));
            }
        }
        return contactNames.toArray(new String[contactNames.size()]);
    }

    /**
     * Falls back to the URI, so a member with an empty sequencer and URI "10086" sorts and filters
     * as "10086".
     */
    private String getPinYin(GroupMember groupMember) {
        String pinYin = groupMember.getNameSimpleSequencer();
        return TextUtils.isEmpty(pinYin) ? groupMember.getUri() : pinYin;
    }

    @Override
    public boolean doFilter(GroupMember contact, CharSequence constraint) {
        if (TextUtils.isEmpty(constraint)) {
            return true;
        }
        String pinYin = getPinYin(contact);
        // Only reached when both the sequencer string and the URI are empty; such a member matches
        // no non-empty constraint.
        if (TextUtils.isEmpty(pinYin)) {
            return false;
        } else {
            return pinYin.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()));
        }
    }

    /**
     * Cached as the tag of each row view; mGetNameSub and mInfoGroupView carry state from one bind
     * of a recycled row to the next.
     */
    static class Holder {
        ImageView mIvGroupMemberHeadImage;
        TextView mTvGroupMemberName;
        TextView headerView;
        TextView mTvGroupMemberNameTag;
        ImageView btnMore;
        public CheckBox mCheckBox;
        private Subscription mGetNameSub;
        private FrameLayout mLlUserInfoContainer;
        IUserInfoGroupView mInfoGroupView;
    }

    /**
     * Holds the name view only weakly, so a pending load does not keep a discarded row alive; on
     * an error or an empty name it shows the URI instead.
     */
    private static class GroupMemberNameSubscriber extends Subscriber<CharSequence> {

        private WeakReference<TextView> mTvWeakName;
        private String mUri;

        public GroupMemberNameSubscriber(String uri, TextView tvName) {
            mUri = uri;
            mTvWeakName = new WeakReference<>(tvName);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            final TextView tvName = mTvWeakName.get();
            if (tvName != null) {
                tvName.setText(mUri);
            }
        }

        @Override
        public void onNext(CharSequence name) {
            final TextView tvName = mTvWeakName.get();
            if (tvName == null) {
                return;
            }
            String showContent = mUri;
            if (!TextUtils.isEmpty(name)) {
                showContent = name.toString();
            }
            tvName.setText(showContent);
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Guards against a list that has not been loaded yet.
        if (mGroupMembersList == null || position > mGroupMembersList.size()) {
            return null;
        }
        final GroupMember groupMember = mGroupMembersList.get(position);
        // A null member leaves the row as passed in, which may be null or a recycled row still
        // showing another member.
        if (groupMember == null) {
            return convertView;
        }
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_group_members_list_item, parent, false);
            holder.mIvGroupMemberHeadImage = (ImageView) convertView.findViewById(R.id.group_member_head_image);
            holder.mTvGroupMemberName = (TextView) convertView.findViewById(R.id.group_member_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            holder.mTvGroupMemberNameTag = (TextView) convertView.findViewById(R.id.group_member_addtype);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // Set only at inflation, because the selection mode is fixed by the constructor and
            // never changes.
            holder.mCheckBox.setVisibility((mSelectGroupMembers != null ? View.VISIBLE : View.GONE));
            //多选联动
            holder.mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
            holder.mLlUserInfoContainer = (FrameLayout) convertView.findViewById(R.id.fl_userinfo_container);
            holder.btnMore = (ImageView) convertView.findViewById(R.id.btnMore);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //更多图标的响应事件
        if (mClickMoreListener != null && mClickMoreListener.isShowClick(convertView, position)) {
            holder.btnMore.setVisibility(View.VISIBLE);
            final View finalConvertView = convertView;
            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickMoreListener != null) {
                        mClickMoreListener.onClick(finalConvertView, position);
                    }
                }
            });
        } else {
            holder.btnMore.setVisibility(View.GONE);
        }

        //avatar
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, groupMember.getUri(), holder.mIvGroupMemberHeadImage, true);
        holder.mIvGroupMemberHeadImage.setOnClickListener((v -> {
            AvatarManger.instance.clickAvatar(MessageEntity.PERSON, groupMember.getUri(),
                    GroupMemberAdapter.this.mContext);
        }));

        // A recycled row may still be loading the name of the member it showed before; cancelling
        // that load keeps a late result from overwriting this member's name.
        if (holder.mGetNameSub != null) {
            holder.mGetNameSub.unsubscribe();
        }
        // The cast needs the adapter's context to be a BaseIMCompatActivity, otherwise it throws;
        // binding to its lifecycle ends the name load when that activity is destroyed.
        BaseIMCompatActivity context = (BaseIMCompatActivity) mContext;
        String uri = groupMember.getUri();
        holder.mGetNameSub = GroupMemberNickHelperProxy.getGroupMemberNameObs("" + mGroupId, uri)
                .compose(context.getActivityLifecycleProvider().<CharSequence> bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new GroupMemberNameSubscriber(uri, holder.mTvGroupMemberName));

        setupGroupMemberNameTag(convertView, holder, groupMember);

        //for多选框
        if (mSelectGroupMembers != null) {
            // The listener is removed while the stored state is restored, so binding a row neither
            // changes the selection nor shows the limit toast.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(mSelectGroupMembers.contains(groupMember));
            holder.mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
        }
        //for多选框进入后某些项禁止修改
        if (isUnSelectItem(groupMember.getUri())) {
            holder.mCheckBox.setEnabled(false);//禁用
        } else {
            holder.mCheckBox.setEnabled(true);
        }
        bindSectionHeader(holder.headerView, null, position);

        setUserInfo(holder, uri);

        return convertView;
    }

    /**
     * The first bind of a row creates a group view and adds it to the container; later binds hand
     * that same view back through setRecycleUIV, so each container holds only one such view. The
     * uid is taken from the URI by StringUtils.getLong.
     */
    private void setUserInfo(Holder holder, String uri) {
        UserInfoCfgParamBuilder paramBuilder = UserInfoCfgParamBuilder.defaultBuilder();

        IGroupViewManager viewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp()
                .manager();
        GroupRequestBuilder builder = UserInfoGroupDagger.instance.getUserInfoGroupCmp()
                .getDefaultParamsFactory().obtainGroupRequestBuilder();
        builder.setDefaultViewType(1);
        builder.setComponentId("A07");
        builder.setUid(StringUtils.getLong(uri));
        builder.setExtraParam(paramBuilder.build());
        builder.setContext(holder.mLlUserInfoContainer.getContext());

        if (holder.mInfoGroupView == null) {
            IUserInfoGroupView groupView = viewManager.getGroupView(builder);
            holder.mLlUserInfoContainer.addView(groupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mInfoGroupView = groupView;
        } else {
            builder.setRecycleUIV(holder.mInfoGroupView);//将上一次的view带入当前方法，用来当做回收view
            viewManager.bindGroupView(builder);
        }

    }

    /**
     * The tag row is hidden when no tag text comes back. The checkbox tag set here is how
     * mCheckedChangeListener and select find the row's member, so it is reset on every bind of a
     * recycled row.
     */
    private void setupGroupMemberNameTag(View view, Holder holder, GroupMember groupMember) {
        CharSequence nameTag = RoleNameUtils
                .generateGroupMemberNameTags(view.getContext(), groupMember, isGroupDepartment, mRoleInfos);
        if (nameTag == null) {
            holder.mTvGroupMemberNameTag.setVisibility(View.GONE);
        } else {
            holder.mTvGroupMemberNameTag.setText(nameTag);
            holder.mTvGroupMemberNameTag.setVisibility(View.VISIBLE);
        }
        holder.mCheckBox.setTag(groupMember);
    }

    @Override
    public List<GroupMember> getOriginalList() {
        return mGroupMembersList;
    }

    /**
     * groupMembersList must not be null, because addAll on null throws. The role info is stored
     * before the list is filled, so the rows redrawn after notifyDataSetChanged use the new roles.
     */
    public void refresh(List<GroupMember> groupMembersList, List<RoleInfo> roleInfos) {
        initRoleInfo(roleInfos);
        if (mGroupMembersList != null) {
            mGroupMembersList.clear();
        } else {
            mGroupMembersList = new ArrayList<>();
        }
        mGroupMembersList.addAll(groupMembersList);
        notifyDataSetChanged();
    }

    public void setIsGroupDepartment(boolean isGroupDepartment) {
        this.isGroupDepartment = isGroupDepartment;
    }

    //点击和选中聯動
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mSelectGroupMembers == null) {
                return;
            }
            GroupMember groupMember = (GroupMember) buttonView.getTag();
            if (isUnSelectItem(groupMember.getUri())) {
                return;//重要
            }
            if (isChecked) {
                int limit = getLimit();
                if (limit != 0 && mSelectGroupMembers.size() >= limit && getLimitTip() == null) {
                    String tip = mContext.getString(R.string.im_chat_select_user_reach_limit, "" + limit);
                    ToastUtils.display(mContext, tip);
                    buttonView.setChecked(false);
                } else {
                    if (!mSelectGroupMembers.contains(groupMember)) {
                        mSelectGroupMembers.add(groupMember);
                    }
                }
            } else {
                mSelectGroupMembers.remove(groupMember);
            }
        }
    };

    public interface MoreClickListener {
        boolean isShowClick(View convertView, int position);
        void onClick(View convertView, int position);
    }

    /**
     * Reads the "limitSize" int extra of the host activity; 0 means no limit, and 0 is also
     * returned when the context does not wrap an Activity.
     */
    private int getLimit() {
        Activity act = StyleUtils.contextWrapperToActivity(mContext);
        if (act == null) {
            return 0;
        }
        return act.getIntent().getIntExtra("limitSize", 0);
    }
    /**
     * Reads the same "limitSize" key as a String extra; a non-null result turns off the limit
     * toast and revert in mCheckedChangeListener.
     */
    private String getLimitTip() {
        Activity act = StyleUtils.contextWrapperToActivity(mContext);
        if (act == null) {
            return null;
        }
        return act.getIntent().getStringExtra("limitSize");
    }

    //手动模拟选择，点击相同效果
    public void select(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if (holder.mCheckBox != null) {
            //禁选项不响应
            if (holder.mCheckBox.getTag() != null && holder.mCheckBox.getTag() instanceof GroupMember) {
                GroupMember groupMember = (GroupMember) holder.mCheckBox.getTag();
                if (isUnSelectItem(groupMember.getUri())) {
                    return;
                }
            }
            holder.mCheckBox.performClick();
        }
    }

    //清空已选
    public void clear() {
        // Does nothing in single-select mode, and it does not redraw the checkboxes itself.
        if (mSelectGroupMembers != null) {
            mSelectGroupMembers.clear();
        }
    }

    //for多选框-最后传出来的结果
    public ObservableArrayList<GroupMember> getSelectGroupMembers() {
        return mSelectGroupMembers;
    }

    //进入时的已选用户列表默认选中状态
    public void setSelectedGroupMembers(List<GroupMember> selectedGroupMembers) {
        // Disabled URIs are filtered out only if setUnSelectedGroupMembers was called first.
        // Neither the limit nor a duplicate check applies here, and in single-select mode nothing
        // is added.
        if (selectedGroupMembers != null && mSelectGroupMembers != null) {
            for (GroupMember groupmember : selectedGroupMembers) {
                String uri = groupmember.getUri();
                if (!isUnSelectItem(uri)) {
                    mSelectGroupMembers.add(groupmember);
                }
            }
        }
    }

    //是否为禁止选择的uri
    private boolean isUnSelectItem(String uri) {
        // Returns false for any URI that has not been registered through
        // setUnSelectedGroupMembers.
        if (null == mUnSelectGroupMembers) {
            mUnSelectGroupMembers = new HashMap<>();
        }
        return mUnSelectGroupMembers.containsKey(uri);
    }
    /**
     * Adds to the URIs already registered and never removes any; a repeated URI simply overwrites
     * its own entry.
     */
    public void setUnSelectedGroupMembers(List <String> mUnSelects) {
        if (mUnSelects != null) {
            for (String str : mUnSelects) {
                mUnSelectGroupMembers.put(str, str);
            }
        }
    }
}
