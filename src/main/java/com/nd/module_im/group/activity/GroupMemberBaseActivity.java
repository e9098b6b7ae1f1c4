/*
 * Shows a group's members in a list with pinned section headers, a toolbar search box and a
 * progress bar, for subclasses to build on. onCreate reads the group id from the intent and builds
 * the views and adapter. It then creates a GroupMemberBasePresenter and asks it to load members,
 * and the presenter reports back through the View callbacks here. Each load result is kept in
 * mAllGroupMembersCopy, so clearing the search can show the full list again without a new load.
 * Subclasses supply the title and may replace the layout, the adapter and the header hook.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.GroupMemberAdapter;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberBasePresenter;
import com.nd.module_im.im.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群成员展示基类
 */
public abstract class GroupMemberBaseActivity extends BaseIMCompatActivity implements IGroupMemberBasePresenter.View {
    /**
     * Intent extra holding the group id as a long; without it the activity closes at once.
     */
    public static final String KEY_GID = "KEY_GID";
    protected long mGroupId;

    protected PinnedHeaderListView mListView;
    protected GroupMemberAdapter mAdapter;
    private Toolbar mToolbar;
    private TextView mTvEmpty;
    private ProgressBar mPb;

    private IGroupMemberBasePresenter mPresenter;

    protected List<RoleInfo> mRoleInfos;

    /**
     * Set by the presenter through setIsDepartMentGroup and passed on to the adapter there.
     */
    protected boolean mIsDepartMentGroup = false;

    /**
     * 每次请求数据之后 把数据请求返回的instance进行存储
     * 用来在搜索关键字为空的时候 直接填充数据而不需要再从本地获取
     */
    private List<GroupMember> mAllGroupMembersCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        // The toolbar is set up before the group id is read, so getToolbarTitle cannot rely on
        // mGroupId; a subclass that reads the intent itself works.
        initToolbar();
        // A missing extras bundle or missing KEY_GID ends the activity here, before any view or
        // presenter exists; the null checks in onDestroy cover this path.
        if (!initData()) {
            finish();
            return;
        }
        // Components come after initData because getGroupMemberAdapter passes mGroupId to the
        // adapter.
        initComponent();
        // The presenter is made only once the views exist, since its callbacks touch the list, the
        // empty text and the progress bar.
        mPresenter = new GroupMemberBasePresenter(this, this);
        mPresenter.init();

        // An optional sort provider name from the intent goes to the presenter's first load; it is
        // null when the extra is absent.
        String sortProviderName = getIntent().getStringExtra(GroupMemberSelectActivity.KEY_SORT_PROVIDER_NAME);
        mPresenter.fresh(mGroupId, sortProviderName);
    }

    protected void setContentView(){
        setContentView(R.layout.im_chat_activity_group_member_base);
    }

    protected void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(getToolbarTitle());
    }

    protected abstract String getToolbarTitle();

    protected long getGroupId() {
        return mGroupId;
    }

    private void initComponent() {
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mPb = (ProgressBar) findViewById(R.id.pb);

        mListView = (PinnedHeaderListView) findViewById(R.id.group_member_base_list);
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.im_chat_pinned_header_listview_side_header, mListView, false);
        mListView.setPinnedHeaderView(headerView);

        mAdapter = getGroupMemberAdapter();
        mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        mAdapter.setPinnedHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);

        mAllGroupMembersCopy = new ArrayList<>();
    }

    /**
     * Hook for subclasses; the default adapter gets this activity and the group id, which is
     * already set when this is called.
     */
    protected GroupMemberAdapter getGroupMemberAdapter() {
        return new GroupMemberAdapter(this, mGroupId);
    }

    private boolean initData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return false;
        }
        if (!extras.containsKey(KEY_GID)){
            return false;
        }
        mGroupId = extras.getLong(KEY_GID);
        return true;
    }

    /**
     * Called from onCreateOptionsMenu; inflates the search item and filters the members on each
     * text change.
     */
    protected void setToolBarMenu(Menu menu) {
        // 填充菜单项
        getMenuInflater().inflate(R.menu.im_chat_select_groupmember, menu);
        final MenuItem chatMenuSearch = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(chatMenuSearch, R.drawable.general_top_icon_search_android);
        SearchView chatMenuSearchView = (SearchView) chatMenuSearch.getActionView();
        chatMenuSearchView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        chatMenuSearchView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        chatMenuSearchView.setQueryHint(getString(R.string.im_search_name_hint));
        chatMenuSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Surrounding spaces are dropped, so a query of only spaces counts as empty and
                // restores the full list.
                final String realSearchQuery = newText.trim();
                if (TextUtils.isEmpty(realSearchQuery)) {
                    // 复制一份，避免直接修改缓存的列表
                    List<GroupMember> copy = new ArrayList<>();
                    copy.addAll(mAllGroupMembersCopy);
                    // getDataSuccess clears mAllGroupMembersCopy before adding the result, so
                    // passing the cache itself would empty it: after clear, addAll would have
                    // nothing to copy.
                    getDataSuccess(copy, mRoleInfos);
                    mTvEmpty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    search(realSearchQuery);
                }
                return true;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter and adapter stay null when onCreate finished early because the group id
        // was missing.
        if (mPresenter != null) {
            mPresenter.cancelAll();
        }
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    private void search(String newText) {
        // Both the list and the empty text stay hidden while the search runs; getNoResult or
        // getSearchResult makes one of them visible again.
        mListView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mPresenter.searchGroupMember(newText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setToolBarMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void showProgressDialog() {
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        mPb.setVisibility(View.GONE);
    }

    @Override
    public void toast(String message) {
        ToastUtils.display(this, message);
    }

    @Override
    public void getDataSuccess(List<GroupMember> result, List<RoleInfo> roleInfos) {
        mAllGroupMembersCopy.clear();
        mAllGroupMembersCopy.addAll(result);
        mRoleInfos = roleInfos;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGroupDismiss(long groupId) {
        if(groupId==mGroupId){
            finish();
        }
    }

    @Override
    public void onRemoveGroup(long groupId) {
        if(groupId==mGroupId){
            finish();
        }
    }

    @Override
    public void getNoResult() {
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getSearchResult(List<GroupMember> result) {
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIsDepartMentGroup(boolean isDepartMentGroup) {
        mIsDepartMentGroup = isDepartMentGroup;
        mAdapter.setIsGroupDepartment(isDepartMentGroup);
    }

    /** The user's own role changed: the list is shown again, so that what the user may do follows the new role. */
    @Override
    public void onSelfRoleChanged(RoleInfo roleInfo) {
        // A fresh copy is passed for the same reason as in the search listener: the cache is
        // cleared before it is refilled from the argument.
        getDataSuccess(new ArrayList<>(mAllGroupMembersCopy), mRoleInfos);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void setHeaderView(int sid){

    }

    /**
     * Returns the live cache, not a copy; callers that change it also change what an empty search
     * restores.
     */
    protected List<GroupMember> getAllGroupMembersCopy(){
        return mAllGroupMembersCopy;
    }

    public boolean getIsDepartmentGroup(){
        return mIsDepartMentGroup;
    }
}
