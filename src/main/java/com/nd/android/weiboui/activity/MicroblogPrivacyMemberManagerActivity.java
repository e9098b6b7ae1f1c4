/*
 * Lets the user edit one of two privacy member lists, picked by the intent extra
 * "param_friends_privacy_manager_type" (FORBIT_OTHERS_MOMENT or FORBIT_OTHERS_VISIT), as a
 * four-column grid filled from the cached PrivacyManager config. The add tile opens a person/group
 * picker with the current uids preselected. Picked users go straight into the adapter, and picked
 * groups are resolved by the presenter, coming back through onGroupUserGeted. A "data changed"
 * flag is kept in the presenter and set by deletes and picks, and it enables the save menu. Saving
 * hands the adapter's uid list to the presenter, which answers through onSaveDataComplete or
 * onError.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.PrivacyMemberManagerPresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacyMemberManager;
import com.nd.android.weiboui.adapter.PrivacyFriendsManagerAdapter;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.widget.NoDoubleMenuClickListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 朋友圈隐私成员管理页面（不看他 / 不让他看）。
 */
public class MicroblogPrivacyMemberManagerActivity extends WeiboBaseActivity implements IPrivacyMemberManager {

    /**
     * Returned by iCallBackListener and checked again in onActivityResult, so a picker result is
     * only processed when both sides use this same value.
     */
    private static final int REQUEST_CODE_TO_SELECT_PEOPLE = 1;

    PrivacyFriendsManagerAdapter mAdapter;
    /**
     * Set in initView from the page type and read by getType; it stays false when the type matches
     * neither known value.
     */
    boolean mIsNotLetBrowse; //朋友圈不让他看，为true
    TextView mDescriptionTv;
    RecyclerView mRecyclerview;
    /**
     * Created only in onCreateOptionsMenu; the click handlers and onGroupUserGeted call setEnabled
     * on it, so they rely on the menu already existing.
     */
    MenuItem saveMenu;
    SwipeRefreshLayout swipeRefreshLayout;

    PrivacyMemberManagerPresenter mPresenter;


    /**
     * With no recorded change the page just closes without a server call; otherwise the spinner
     * starts and the adapter's list is sent, and the page closes later in onSaveDataComplete.
     */
    private NoDoubleMenuClickListener menuItemClickListener = new NoDoubleMenuClickListener() {
        @Override
        protected boolean onNoDoubleClick(MenuItem item) {

            EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this,
                    "social_weibo_friends_privacy_save", getType());
            if (!mPresenter.isUserDataChanged()) {
                MicroblogPrivacyMemberManagerActivity.this.finish();
                return true;
            }

            startLoading();
            // The cast requires getUserListInfo to hand back an ArrayList at runtime.
            mPresenter.saveUserConfigData((ArrayList<Long>) mAdapter.getUserListInfo());
            return true;
        }
    };

    /**
     * Function tiles and member delete icons share this listener and are told apart by view id,
     * then by the sentinel uid for function tiles.
     */
    PrivacyFriendsManagerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new PrivacyFriendsManagerAdapter.OnRecyclerViewItemClickListener() {

        @Override
        public void onItemClick(View view, long uid, int position) {
            int viewId = view.getId();
            if (viewId == R.id.function_item_container) {
                // -1 为添加入口，-2 为删除入口
                if (uid == -1L) {

                    EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this,
                            "social_weibo_friends_privacy_add", getType());
                    AppFactory.instance().goPageForResult(generateSelectPersonUri(), iCallBackListener);

                } else if (uid == -2L) {

                    EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this,
                            "social_weibo_friends_privacy_delete", getType());
                    // No change is flagged here; the data only counts as changed when a member's
                    // delete icon is tapped below.
                    mAdapter.notifyDeleteFunctionInvoked();
                }
            } else if (viewId == R.id.iv_item_delete) {    //删除用户
                mPresenter.setIsUserDataChanged(true);
                saveMenu.setEnabled(true);
                // position is the adapter position of the tapped member, so the adapter removes
                // that entry from its own list.
                mAdapter.onDeleteMemberComplete(position);
            }
        }
    };

    /**
     * Supplies this activity and the request code to goPageForResult; the picked result is then
     * handled in onActivityResult, which accepts only this code.
     */
    ICallBackListener iCallBackListener = new ICallBackListener() {
        @Override
        public Activity getActivityContext() {
            return MicroblogPrivacyMemberManagerActivity.this;
        }

        @Override
        public int getRequestCode() {
            return REQUEST_CODE_TO_SELECT_PEOPLE;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be attached before initIntent, because the page type is stored in the
        // presenter and initView and initData read it back in that order.
        mPresenter = new PrivacyMemberManagerPresenter();
        mPresenter.attach(this);
        setContentView(R.layout.weibo_activity_privacy_manager);
        initIntent();
        initView();
        initData();
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_privacy_member_manager", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }

    private void initIntent() {
        if (getIntent() != null) {
            // A missing extra yields -1, which matches neither type, so the title and description
            // stay unset and initData loads no list.
            mPresenter.setPageType(getIntent().getIntExtra("param_friends_privacy_manager_type", -1));
        }

    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDescriptionTv = (TextView) findViewById(R.id.tv_page_description);
        if (mPresenter.getPageType() == PrivacyManager.FORBIT_OTHERS_MOMENT) {

            mIsNotLetBrowse = false;
            getSupportActionBar().setTitle(R.string.weibo_privacy_forbid_others_moments);
            mDescriptionTv.setText(getString(R.string.weibo_privacy_forbid_others_moments_description));
            EventAspect.statisticsEvent(this, "social_weibo_firends_privacy_not_browse", null);
        } else if (mPresenter.getPageType() == PrivacyManager.FORBIT_OTHERS_VISIT) {

            mIsNotLetBrowse = true;
            getSupportActionBar().setTitle(R.string.weibo_privacy_forbid_others_visit);
            mDescriptionTv.setText(getString(R.string.weibo_privacy_forid_others_visit_description));
            EventAspect.statisticsEvent(this, "social_weibo_friends_privacy_not_let_browse", null);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Pull-to-refresh is turned off; the layout serves only as a loading spinner through
        // startLoading and stopLoading.
        swipeRefreshLayout.setEnabled(false);

        mAdapter = new PrivacyFriendsManagerAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerview = (RecyclerView) findViewById(R.id.member_group_grid);
        mRecyclerview.setAdapter(mAdapter);
        int spanCount = 4;
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerview.setLayoutManager(mGridLayoutManager);
    }

    private void initData() {

        // With no cached config the grid gets no initial member list.
        if (PrivacyManager.getPrivacyConfig() != null) {

            if (mPresenter.getPageType() == PrivacyManager.FORBIT_OTHERS_MOMENT) {
                // The moments page edits the forbidFrom list; the visit page edits the forbidTo
                // list.
                mAdapter.onGroupUserListGeted(PrivacyManager.getPrivacyConfig().getForbidFrom());
            } else if (mPresenter.getPageType() == PrivacyManager.FORBIT_OTHERS_VISIT) {
                mAdapter.onGroupUserListGeted(PrivacyManager.getPrivacyConfig().getForbidTo());
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Single item with id Menu.FIRST and order 100, shown as a text action.
        saveMenu = menu.add(Menu.NONE, Menu.FIRST, 100, null);
        saveMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        String str = getResources().getString(R.string.weibo_privacy_member_manager_save);
        saveMenu.setTitle(str);
        saveMenu.setOnMenuItemClickListener(menuItemClickListener);
        // 当没有数据修改的时候保存按钮置灰
        saveMenu.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the statistics parameter, for example {"type": "notLetBrowse"} on the visit page and
     * {"type": "notBrowse"} otherwise.
     */
    private Map getType() {
        Map map = new MapScriptable<String, String>();
        if (mIsNotLetBrowse) {
            map.put("type", "notLetBrowse");
        } else {
            map.put("type", "notBrowse");
        }
        return map;
    }

    private void startLoading() {
        // Posting defers setRefreshing to the view's message queue instead of changing it in the
        // caller's frame.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onError(DaoException err) {
        // A null error only stops the spinner; the page stays open, so the user can tap save
        // again.
        stopLoading();
        if (err != null) {
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, err));
        }
    }

    @Override
    public void onSaveDataComplete() {
        stopLoading();
        finish();
    }

    @Override
    public void onGroupUserGeted(List<Long> userList) {
        // A non-empty result counts as a change; a null or empty one is still handed to the
        // adapter but leaves the save state as it was.
        stopLoading();
        //能找到的群组用户加载后会修改数据
        if (userList!=null && userList.size()>0){
            mPresenter.setIsUserDataChanged(true);
            saveMenu.setEnabled(true);
        }

        mAdapter.onGroupUserListGeted(userList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, and results that carry no Intent, are ignored.
        if (requestCode != REQUEST_CODE_TO_SELECT_PEOPLE || data == null) {
            return;
        }

        ArrayList<String> uids = data.getStringArrayListExtra("uids");
        ArrayList<String> gids = data.getStringArrayListExtra("gids");
        ArrayList<Long> userList = new ArrayList<>();
        // Only a non-empty uid list flags a change and replaces the adapter list; a uid that fails
        // Long parsing is logged and skipped.
        if (uids != null && uids.size() > 0) {

            mPresenter.setIsUserDataChanged(true);
            saveMenu.setEnabled(true);
            for (String uidStr : uids) {

                try {
                    long uid = Long.valueOf(uidStr);
                    userList.add(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //移除本人
            userList.remove(Long.valueOf(GlobalSetting.getUid()));

            mAdapter.onGroupUserListGeted(userList);
        }

        // Groups are dropped once users alone reach the limit; when no uids came back, userList is
        // empty here, so any groups are still resolved.
        if (userList.size() >= PrivacyManager.MAX_PERSON_CHOOSE) { //已达上限，优先显示用户，群组忽略
            return;
        }

        if (gids != null && gids.size() > 0) {
            startLoading();
            // The already-parsed users are passed along with the group ids, and the combined
            // result arrives in onGroupUserGeted, which stops the spinner.
            mPresenter.getGroupListUser(userList, gids);
        }

    }

    private PageUri generateSelectPersonUri() {
        // The {title} placeholder is replaced with the localized picker title before the PageUri
        // is built.
        StringBuffer chosePersonUri = new StringBuffer("cmp://com.nd.social.im/chose_person_groups?title={title}&limitSize=31&showVOrg=0");
        StringBuffer sel = new StringBuffer();
        ArrayList<Long> userList = (ArrayList<Long>) mAdapter.getUserListInfo();
        if (userList.size() > 0) {
            // Joins the current uids with commas, for example [101, 205] becomes "101,205" and is
            // appended as "&seluids=101,205"; an empty list adds no seluids parameter.
            for (Iterator<Long> it = userList.iterator(); it.hasNext(); ) {
                sel.append(String.valueOf(it.next()));
                if (it.hasNext()) {
                    sel.append(",");
                }
            }
        }

        if (!TextUtils.isEmpty(sel.toString())) {
            chosePersonUri.append("&seluids=").append(sel);
        }

        String seleMemberUri = chosePersonUri.toString().replace("{title}", getResources().getString(R.string.weibo_privacy_select_person_title));
        return new PageUri(seleMemberUri);
    }
}
