/*
 * Lets the user pick members of one group and hands the picked uids back to the caller through
 * setResult. The static startActivity overloads pack the options into intent extras and start the
 * screen for a result. onCreate reads those extras after the base class has set up the list. On
 * the first loaded member list, hidden members are removed, and the initial selection comes from
 * the given uids or from default-select-all. An adapter observer then keeps the select-all box,
 * the finish button's count and its enabled state in step with the selection, and setResultAtAll
 * returns the chosen uids.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.GroupMemberAdapter;
import com.nd.module_im.im.util.ConversationUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群选人列表页
 * 弹出的是一个选人列表，需要回调选出来的人的信息
 * 注意：
 * 1.KEY_SELECTED 中的群成员会被预先选中
 */
public class GroupMemberSelectActivity extends GroupMemberAtActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_SELECT_ALL_TITLE = "selectAllTitle";
    /**
     * Uids under this key start selected; matching is on GroupMember.getUri.
     */
    public static final String KEY_SELECTED = "selectedUids";
    public static final String KEY_DEFAULT_SELECT_ALL = "defaultSelectAll";
    /**
     * Members whose uri is listed here are removed from every loaded list before it is shown.
     */
    public static final String KEY_HIDDEN_MEMBER_UID = "hiddenMemberUid";
    /**
     * Uids under this key go to the adapter as members that cannot be selected, and they count
     * toward a full select-all.
     */
    public static final String KEY_UNSELECTED_MEMBER_UID = "unSelectedUids";
    public static final String KEY_REACH_LIMIT_TIP = "reachLimitTip";
    public static final String KEY_LIMIT = "limitSize";
    public static final String KEY_SORT_PROVIDER_NAME = "customMembersProviderName";

    private String mSelectAllTitle;
    /**
     * Filled once from the intent and only used to build the first selection.
     */
    private final ArrayList<String> mSelectedUids = new ArrayList<>();
    /**
     * Null until the first non-empty load; while it is null, the initial selection has not been
     * made yet.
     */
    private List<GroupMember> mSelectedMembers;
    private ArrayList<String> mHiddenUids = new ArrayList<>();
    private boolean mDefaultSelectAll = false;
    //未选中的群成员uid
    private ArrayList<String> mUnSelectUids = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递过来的约束信息
        Intent intent = getIntent();
        mSelectAllTitle = intent.getStringExtra(KEY_SELECT_ALL_TITLE);
        //设置可以提前选中的选项
        ArrayList<String> selectedUids = intent.getStringArrayListExtra(KEY_SELECTED);
        if (selectedUids != null) {
            mSelectedUids.addAll(selectedUids);
        }
        //设置已选的人员个数
        setSelectCount(mSelectedUids.size());
        //是否默认选中全部
        mDefaultSelectAll = intent.getBooleanExtra(KEY_DEFAULT_SELECT_ALL, false);
        //是否有隐藏的群成员
        ArrayList<String> hiddenUids = intent.getStringArrayListExtra(KEY_HIDDEN_MEMBER_UID);
        if (hiddenUids != null) {
            mHiddenUids.addAll(hiddenUids);
        }
        //未被选择的群成员uid
        ArrayList<String> unSelectUids = intent.getStringArrayListExtra(KEY_UNSELECTED_MEMBER_UID);
        if (unSelectUids != null) {
            mUnSelectUids.addAll(unSelectUids);
        }
    }

    @Override
    protected void setHeaderView(int sid){
        Group group = MyGroups.getInstance().getLocalGroupByGid(mGroupId);
        // A group missing from the local cache, or one whose conversation is a big group, gets no
        // select-all header.
        boolean shouldHideAtAllHeaderView = (group == null || ConversationUtils.isBigGroupConversation(group.getConvid()));
        if (shouldHideAtAllHeaderView) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Without the header, tapping a row toggles that member through the adapter
                    // directly.
                    mAdapter.select(view);
                }
            });
            return;
        }

        super.setHeaderView(sid);
    }

    @Override
    protected String getHeaderTitle() {
        // Falls back to the built-in select-all string when the caller passes no title or an empty
        // one.
        return TextUtils.isEmpty(mSelectAllTitle) ? getString(R.string.im_chat_group_member_select_all) : mSelectAllTitle;
    }

    @Override
    protected String getToolbarTitle() {
        // The intent is read directly because this runs from the base onCreate, before this
        // class's onCreate has read any extras.
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        return TextUtils.isEmpty(title) ? super.getToolbarTitle() : title;
    }

    @Override
    public void getDataSuccess(List<GroupMember> result, List<RoleInfo> roleInfos) {
        // A null or empty result is dropped entirely, so the base cache and the adapter keep what
        // they had.
        if (result != null && !result.isEmpty()) {
            if (mHiddenUids != null && !mHiddenUids.isEmpty()) {
                // Removal walks a copy so that result can change without a
                // ConcurrentModificationException; result itself loses the hidden members, which
                // is why callers pass in copies.
                List<GroupMember> copy = new ArrayList<>(result);
                for (GroupMember member : copy) {
                    if (mHiddenUids.contains(member.getUri())) {
                        result.remove(member);
                    }
                }
            }
            //仅有首次能进来，后续刷新都不会走这条路
            if (mSelectedMembers == null) {
                mSelectedMembers = new ArrayList<>();
                for (GroupMember member : result) {
                    // With default-select-all, every remaining member is picked; otherwise only
                    // members whose uri came in KEY_SELECTED are picked.
                    if (mSelectedUids.contains(member.getUri()) || mDefaultSelectAll) {
                        mSelectedMembers.add(member);
                    }
                }
                mAdapter.setSelectedGroupMembers(mSelectedMembers);

                //若选中的人员列表与群成员完全匹配，则设置已选按钮为打钩状态
                if (mSelectedMembers.size() == result.size() && mAllCheckBox != null) {
                    mAllCheckBox.setChecked(true);
                }
                // This count replaces the one set in onCreate; for example, three uids passed with
                // one belonging to a hidden member gives 2 here.
                setSelectCount(mSelectedMembers.size());
            }
            //设置不能被选中的群成员uid
            mAdapter.setUnSelectedGroupMembers(mUnSelectUids);

            // The filtered list goes to the base class, so its cache, and an empty search, also
            // leave hidden members out.
            super.getDataSuccess(result, roleInfos);
        }
    }


    /**
     * 打开指定群组的选择群成员activity, 指定已经选择的人，若无则传递null
     *
     * @param activity
     * @param gid
     * @param requestCode 回调参数,用来标识成功回调
     * @param selectedUids 指定被选择的人
     */
    public static void startActivity(Activity activity, long gid, String title, String selectAllTitle, ArrayList<String> selectedUids, int requestCode) {
        // Shortest form: no default-select-all and no hidden members.
        startActivity(activity, gid, title, selectAllTitle, selectedUids, false, null, requestCode);
    }

    /**
     * 打开指定群组的选择群成员activity, 指定已经选择的人，若无则传递null
     *
     * @param activity
     * @param gid
     * @param requestCode 回调参数,用来标识成功回调
     * @param selectedUids 指定被选择的人
     */
    public static void startActivity(Activity activity, long gid, String title, String selectAllTitle, ArrayList<String> selectedUids,
                                     boolean defaultSelectAll, ArrayList<String> hiddenMemberUid, int requestCode) {
        // Adds a limit of 0, no limit tip and no sort provider.
        startActivity(activity, gid, title, selectAllTitle, selectedUids, defaultSelectAll, hiddenMemberUid, requestCode, 0, null, null);
    }

    /**
     * 打开指定群组的选择群成员activity, 指定已经选择的人，若无则传递null
     *
     * @param activity
     * @param gid
     * @param requestCode 回调参数,用来标识成功回调
     * @param selectedUids 指定被选择的人
     * @param hiddenMemberUid 隐藏的群成员Uid
     */
    public static void startActivity(Activity activity, long gid, String title, String selectAllTitle, ArrayList<String> selectedUids,
                                     boolean defaultSelectAll, ArrayList<String> hiddenMemberUid, int requestCode, int limitSize, String reachLimitTip, String sortProviderName) {
        // Passes an empty list of unselectable uids.
        startActivity(activity, gid, title, selectAllTitle, selectedUids, defaultSelectAll,
                hiddenMemberUid, new ArrayList<String>(), requestCode, limitSize, reachLimitTip, sortProviderName);
    }

    /**
     * 打开指定群组的选择群成员activity, 指定已经选择的人，若无则传递null
     *
     * @param activity
     * @param gid
     * @param requestCode 回调参数,用来标识成功回调
     * @param selectedUids 指定被选择的人
     * @param hiddenMemberUid 隐藏的群成员Uid
     */
    public static void startActivity(Activity activity, long gid, String title, String selectAllTitle, ArrayList<String> selectedUids,
                                     boolean defaultSelectAll, ArrayList<String> hiddenMemberUid, ArrayList<String> unSelectedUids,
                                     int requestCode, int limitSize, String reachLimitTip, String sortProviderName) {
        Intent intent = new Intent(activity, GroupMemberSelectActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SELECT_ALL_TITLE, selectAllTitle);
        intent.putStringArrayListExtra(KEY_SELECTED, selectedUids);
        intent.putExtra(KEY_DEFAULT_SELECT_ALL, defaultSelectAll);
        intent.putStringArrayListExtra(KEY_HIDDEN_MEMBER_UID, hiddenMemberUid);
        intent.putStringArrayListExtra(KEY_UNSELECTED_MEMBER_UID, unSelectedUids);
        // The tip and sort provider extras are written only when non-empty, so the receiver
        // otherwise finds them absent; the limit is always written, 0 included.
        if (!TextUtils.isEmpty(reachLimitTip)) {
            intent.putExtra(KEY_REACH_LIMIT_TIP, reachLimitTip);
        }
        intent.putExtra(KEY_LIMIT, limitSize);
        if (!TextUtils.isEmpty(sortProviderName)) {
            intent.putExtra(KEY_SORT_PROVIDER_NAME, sortProviderName);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected GroupMemberAdapter getGroupMemberAdapter() {
        // The observer runs on each adapter data change and updates the controls from the
        // adapter's current selection.
        return new GroupMemberAdapter(this, new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                ObservableArrayList<GroupMember> members = mAdapter.getSelectGroupMembers();
                if (members != null) {

                    //设置全选按钮的状态
                    List<GroupMember> copy = getAllGroupMembersCopy();
                    if (mAllCheckBox != null) {
                        // 当已选择的群成员数+未选择的群成员uid数=群成员总数时
                        // 全选按钮将会被选中
                        mAllCheckBox.setChecked(!members.isEmpty() && (members.size() + mUnSelectUids.size() == copy.size()));
                    }

                    //设置完成按钮上面的计数
                    setSelectCount(members.size());
                    //若没有选，不允许点击确定按钮
                    if (members.size() == 0) {
                        mBtFinish.setEnabled(false);
                    } else {
                        mBtFinish.setEnabled(true);
                    }
                }
                //刷新已选择列表
                mSelectedAdapter.notifyDataSetChanged();
            }
        }, mGroupId);
    }

    @Override
    protected void setResultAtAll() {
        //获取选择的人员信息
        ObservableArrayList<GroupMember> members = mAdapter.getSelectGroupMembers();
        // With nothing selected, the call returns without finishing, so the screen stays open.
        if (members.isEmpty()) {
            return;
        }
        //提取选择的人员列表中的uid，添加到数组中
        ArrayList<String> uids = new ArrayList<>();
        for (GroupMember member : members) {
            uids.add(member.getUri());
        }
        Intent intent = new Intent();
        // The result extra key is select_group_members, holding the picked uris as an ArrayList of
        // strings.
        intent.putExtra("select_group_members", uids);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void filterSelf(List<GroupMember> groupMemberList) {
        //此处不需要过滤自己
    }

    //显示选择的人数
    private void setSelectCount(int count) {
        String str = getString(R.string.im_chat_finish);
        // Counts above 99 show as (99+): 150 gives the finish label plus (99+), and 7 gives the
        // label plus (7).
        if (count > 99) {
            str = str + "(99+)";
        } else {
            str = str + "(" + count + ")";
        }
        mBtFinish.setText(str);
    }


    @Override
    protected void onSelectAll() {
        // A missing select-all box counts as unchecked.
        boolean checked = (mAllCheckBox != null) && mAllCheckBox.isChecked();
        mAdapter.clear();
        if (!checked) {//选择状态
            // When the box reads unchecked, the adapter's whole original list becomes the
            // selection after the clear; when it reads checked, only the clear runs.
            mAdapter.setSelectedGroupMembers(mAdapter.getOriginalList());
        }
        mAdapter.notifyDataSetChanged();
    }
}
