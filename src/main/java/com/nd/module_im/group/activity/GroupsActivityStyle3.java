package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupList;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.adapter.GroupsViewPagerAdapter3;
import com.nd.module_im.group.presenter.IMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyGroupsPresenterImpl;
import com.nd.module_im.group.views.GroupsView;
import com.nd.smartcan.appfactory.AppFactory;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * The user's groups, a tab for each group type that the page config's im_group_type_menu names
 * (CompPage_GroupList.getGroupTypeTab), each listing the groups of that type (GroupsView); a tap opens the group's
 * chat. The groups come from MyGroupsPresenterImpl and follow the group SDK's changes. The tool bar holds the page
 * config's menu items; the extra displayHomeAsUpEnabled "0" hides the back arrow.
 */
public class GroupsActivityStyle3 extends BaseIMCompatActivity implements IMyGroupsPresenter.IMyGroupsView3 {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private IMyGroupsPresenter mPresenter;
    private GroupsViewPagerAdapter3 mAdapter;
    private List<CompPage_GroupList.GroupMenuInfo> mMenuInfos;

    private final IGroupChangedObserver mGroupObserver = new IGroupChangedObserver() {
        @Override
        public void onGroupListInit() {
            mPresenter.getMyGroupsList();
        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {
        }

        @Override
        public void onCreateGroup(Group group) {
            runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.onCreateGroup(group);
                }
            });
        }

        @Override
        public void onAddGroup(Group group) {
            runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.onAddGroup(group);
                }
            });
        }

        @Override
        public void onJoinGroupAccept(Group group) {
            runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.onJoinGroupAccept(group);
                }
            });
        }

        @Override
        public void onRemoveGroup(long groupId) {
            runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.onRemoveGroup(groupId);
                }
            });
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> maps) {
            runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.onGroupInfoChange(group, maps);
                }
            });
        }

        @Override
        public void onGroupLevelChanged(Group group) {
            runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.onGroupLevelChange(group);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_groups);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_my_groups);
        setSupportActionBar(toolbar);
        boolean up = !"0".equals(getIntent().getStringExtra(CompPage_Base.DISPLAY_HOME_AS_UP_ENABLED));
        getSupportActionBar().setDisplayHomeAsUpEnabled(up);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_groups);
        mPresenter = new MyGroupsPresenterImpl(this);
        MyGroups.getInstance().addGroupChangedObserver(mGroupObserver);
        mPresenter.getMyGroupsList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenuInfos = CompPage_GroupList.getGroupMenuInfo();
        if (mMenuInfos != null) {
            for (int i = 0; i < mMenuInfos.size(); i++) {
                menu.add(Menu.NONE, i, i, mMenuInfos.get(i).name);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (mMenuInfos != null && item.getItemId() >= 0 && item.getItemId() < mMenuInfos.size()) {
            AppFactory.instance().goPage(this, mMenuInfos.get(item.getItemId()).cmp);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public void setMyGroupsData(List<Group> dataList) {
        setMyGroupsData(CompPage_GroupList.getGroupTypeTab(), dataList);
    }

    @Override
    public void setMyGroupsData(List<GroupTag> tags, List<Group> groups) {
        mAdapter = new GroupsViewPagerAdapter3(this, tags, new ArrayList<>(groups));
        mAdapter.setOnGroupItemClickListener(new GroupsView.MyGroupsOnItemClickListener() {
            @Override
            public void onItemClick(View v, Group item) {
                ActivityUtil.goChatActivity(GroupsActivityStyle3.this, String.valueOf(item.getGid()), item.getConvid(),
                        item.getGroupName(), true);
            }
        });
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setVisibility(tags.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        MyGroups.getInstance().removeGroupChangedObserver(mGroupObserver);
        mPresenter.quit();
        super.onDestroy();
    }
}
