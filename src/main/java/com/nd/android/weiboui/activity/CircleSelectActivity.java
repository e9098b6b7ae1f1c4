/*
 * Lets the user choose which circles (microblog scopes) a post goes to and, when the friend
 * publish type is enabled, a visibility permission with per-group lists of people. The result goes
 * back to the caller through setResult. onCreate reads the intent extras into fields and the
 * presenter. It then builds the circle list, either locally with only the public scope or from the
 * server through GetScopeListTask. The visibility adapter is built in the ICircleSelect callback
 * onRestoreFromCache. The person picker started from that list feeds back through onActivityResult
 * and onGetUserInfo. The confirm menu item gathers both choices and finishes with RESULT_OK.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.CircleSelectPresenter;
import com.nd.android.weiboui.activity.viewInterface.ICircleSelect;
import com.nd.android.weiboui.adapter.CircleSelectAdapter;
import com.nd.android.weiboui.adapter.VisibilityAdapter;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.dao.MicroblogScopeDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.widget.WrapContentExpandableListView;
import com.nd.android.weiboui.widget.WrapContentListView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class CircleSelectActivity extends WeiboBaseActivity implements ICircleSelect{

	/**
	 * Passed to goPageForResult when the person picker opens; onActivityResult reacts only to this
	 * code.
	 */
	public static final int REQUEST_CODE_SELECT_PERSON = 0;
    public static final String PARAMS_IS_NEED_CIRCLE = "params_is_need_circle";
    public static final String PARAMS_CURRENT_SCOPE = "current_scope";
    /**
     * Used both as the incoming extra with the current selection and as the result extra written
     * on confirm.
     */
    public static final String PARAMS_SELECTED_SCOPES = "selected_scopes";
    /** 是否使用自定義關注分組名稱 */
    public static final String PRRAMS_IS_CUSTOM_FOLLOEW_GROUP = "prrams_is_custom_folloew_group";
    /** 是否可以不選擇任意一個分組 */
    public static final String PRRAMS_IS_CAN_RESULT_NULL = "prrams_is_can_result_null";
    public static final String TAG = CircleSelectActivity.class.getName();

    /**
     * Permission values read from and written to the "param_permission" extra; restoreLastUI and
     * buryingPoint compare against them.
     */
    private static final int PERMISSION_OPEN = 0;
    private static final int PERMISSION_SECRET = 1;
    private static final int PERMISSION_FANSVISIBLE = 2;
    private static final int PERMISSION_SOMEVISIVLE = 3;
    private static final int PERMISSION_SOMENOTVISIBLE = 4;

    private WrapContentListView mCircleLv;
    private LinearLayout mCircleListTitle;
    private CircleSelectAdapter mAdapter;
    private MicroblogScope mCurrentScope;
    /**
     * Never null after getIntentData; on confirm it is cleared and refilled with the adapter's
     * selection, then returned as the result.
     */
    private ArrayList<MicroblogScope> mSelectedScopes;
    private CircleSelectPresenter mPresenter;
    private WrapContentExpandableListView mVisibilityLv;
    private VisibilityAdapter mVisibilityAdapter;
    private boolean isCustomFollowGroup = false;

    /**
     * When false, confirming with no circle selected shows a dialog instead of finishing.
     */
    private boolean mIsCanResultNull = false;

    /**
     * Used only as a loading spinner; pulling is disabled in initViews.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_circle_select);

        // The presenter must be attached before getIntentData, which stores the need-circle flag
        // on it; it is detached in onDestroy.
        mPresenter = new CircleSelectPresenter();
        mPresenter.attach(this);

        // Order matters: initData reads the flags set by getIntentData, and initListener attaches
        // to mVisibilityLv, which initViews looks up.
        getIntentData();
        initViews();
        initListener();
        initData();
        
        EventAspect.statisticsEvent(this, "social_weibo_page_select_circle", null);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mPresenter.setNeedCircle(intent.getBooleanExtra(PARAMS_IS_NEED_CIRCLE, false));
        // Null if the caller passed no current scope; getScopeListWhileFail handles that.
        mCurrentScope = (MicroblogScope) intent.getSerializableExtra(PARAMS_CURRENT_SCOPE);
        mSelectedScopes = (ArrayList<MicroblogScope>) intent.getSerializableExtra(PARAMS_SELECTED_SCOPES);
        //是否使用自定義關注分組名稱
        isCustomFollowGroup = intent.getBooleanExtra(PRRAMS_IS_CUSTOM_FOLLOEW_GROUP, false);
        if (mSelectedScopes == null) {
            mSelectedScopes = new ArrayList<>();
        }

        mIsCanResultNull = intent.getBooleanExtra(PRRAMS_IS_CAN_RESULT_NULL, false);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the support
        // action bar.
        getSupportActionBar().setTitle(R.string.weibo_circle_and_publish_select_title);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Disabled so the user cannot trigger a refresh by pulling; startLoading and stopLoading
        // toggle only the spinner.
        swipeRefreshLayout.setEnabled(false);
        mCircleListTitle = (LinearLayout) findViewById(R.id.tv_circle_title);
        mCircleLv = (WrapContentListView) findViewById(R.id.lv_circle_select);
        mAdapter = new CircleSelectAdapter();
        mCircleLv.setAdapter(mAdapter);
        mVisibilityLv = (WrapContentExpandableListView) findViewById(R.id.lv_visibility);
        // mVisibilityAdapter is created only in onRestoreFromCache. When this feature is off it
        // stays null, and the confirm button then returns no visibility result.
        if(!PrivacyManager.isFriendPublishTypeEnable()){
            mVisibilityLv.setVisibility(View.GONE);
        }else{
            mVisibilityLv.setVisibility(View.VISIBLE);
            //检查从Presenter中是否有保存值
            mPresenter.restoreFromCache();
        }
    }

    /**
     * Three outcomes: hide the circle list when circles are not needed, build a local public-only
     * list when no list URL is configured, or fetch the list from the server.
     */
    private void initData() {
        if (mPresenter.isNeedCircle()) {
            if(TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL)) {
                // Without the public header the local list would be empty, so the list and its
                // title are hidden instead.
                if(shouldAddPublicWeiboHeader()) {
                    List<MicroblogScope> list = new ArrayList<>();
                    list = addPublicScopeToList(list);
                    //更新选中状态
                    if(mSelectedScopes != null) {
                        int len = list.size();
                        for(MicroblogScope selectedScope : mSelectedScopes) {
                            // For each previously selected scope, only the first matching entry is
                            // flagged. For example, selected [public] against list [public] sets
                            // list[0].isSelected.
                            for(int i = 0; i < len; i++) {
                                if(selectedScope.isSameScope(list.get(i))) {
                                    list.get(i).isSelected = true;
                                    break;
                                }
                            }
                        }
                    }
                    mAdapter.setData(list);
                } else {
                    mCircleLv.setVisibility(View.GONE);
                    mCircleListTitle.setVisibility(View.GONE);
                }
            } else {
                //获取关注的分组列表
                GetScopeListTask getScopeListTask = new GetScopeListTask(CircleSelectActivity.this);
                // The spinner is stopped in GetScopeListTask.onProgressUpdate, whether or not the
                // fetch succeeded.
                startLoading();
                WbAsyncTask.executeOnExecutor(getScopeListTask, new Void[0]);
            }

        }

        else {
            mCircleLv.setVisibility(View.GONE);
            mCircleListTitle.setVisibility(View.GONE);
        }
    }

    private boolean shouldAddPublicWeiboHeader() {
        // Either the square menu setting or the custom-follow-group extra is enough to show the
        // public scope.
        return SquareMenuManager.INSTANCE.shouldAddPublicWeiboHeader() || isCustomFollowGroup;
    }

    /**
     * Fallback list used when the fetch yields nothing: the public scope, plus the caller's
     * current scope if it differs, so the user can still keep the scope they came with.
     */
    private List<MicroblogScope> getScopeListWhileFail() {
        List<MicroblogScope> scopeList = new ArrayList<>();
        MicroblogScope publicMicroblogScope = MicroblogScopeHelper.getPublicScope();
        String scopeName = MicroblogScopeHelper.getScopeName("0");
        // Uses the helper's stored name when there is one, otherwise the localized public title.
        publicMicroblogScope.scopeName = scopeName == null ? MicroblogScopeHelper.getPublicTitle(this) : scopeName;
        scopeList.add(publicMicroblogScope);

        if (mCurrentScope != null && !mCurrentScope.isSameScope(publicMicroblogScope)) {
            scopeList.add(mCurrentScope);
        }

        return scopeList;
    }

    /**
     * Inserts the public scope at index 0 of the given list and returns that same list, so the
     * caller's list is changed in place.
     */
    private List<MicroblogScope> addPublicScopeToList(List<MicroblogScope> list) {
        MicroblogScope publicMicroblogScope = MicroblogScopeHelper.getPublicScope();
        String scopeName = MicroblogScopeHelper.getScopeName("0");
        publicMicroblogScope.scopeName = scopeName == null ? MicroblogScopeHelper.getPublicTitle(this) : scopeName;
        list.add(0, publicMicroblogScope);
        return list;
    }

    /**
     * Fetches the scope list off the UI thread and hands it back through publishProgress, so all
     * UI work happens in onProgressUpdate rather than onPostExecute.
     */
    private class GetScopeListTask extends WbAsyncTask<Void,List<MicroblogScope>,Void>{

        public GetScopeListTask(Context context) {
            super(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            MicroblogScopeDao microblogScopeDao = new MicroblogScopeDao();
            try {
                MicroblogScopeList microblogScopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);

                if (microblogScopeList != null) {
                    List<MicroblogScope> scopeList = microblogScopeList.getItems();
                    if(scopeList != null) {
                        // The fetched list is cached for the current user only when it is
                        // non-null; a null item list is still published and then treated as a
                        // failure.
                        microblogScopeDao.refreshScopeList(GlobalSetting.getUid(), scopeList);
                    }
                    publishProgress(scopeList);
                } else {
                    // Publishing a null array makes values null in onProgressUpdate, which selects
                    // the fallback list.
                    publishProgress((List<MicroblogScope>[]) null);
                }
            } catch (DaoException e) {
                publishProgress((List<MicroblogScope>[]) null);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(List<MicroblogScope>... values) {
            stopLoading();
            super.onProgressUpdate(values);
            // A list stays null when values is null or values[0] is null; both cases lead to
            // getScopeListWhileFail.
            List<MicroblogScope> list = null;
            if(values != null) {
                list = values[0];
            }

            if(null != list) {
                if(shouldAddPublicWeiboHeader()) {
                    list = addPublicScopeToList(list);
                }
                //更新选中状态
                int len = list.size();
                // mSelectedScopes is guaranteed non-null by getIntentData, so no null check is
                // needed here.
                for(MicroblogScope selectedScope : mSelectedScopes) {
                    for(int i = 0; i < len; i++) {
                        if(selectedScope.isSameScope(list.get(i))) {
                            list.get(i).isSelected = true;
                            break;
                        }
                    }
                }
                mAdapter.setData(list);
            } else {
                mAdapter.setData(getScopeListWhileFail());
            }
        }
    }

    private void initListener() {
        // Returning true consumes the click. That happens only when the tapped group is already
        // expanded but not yet chosen, so choosing it keeps it open instead of collapsing it.
        // Otherwise the list toggles the group as usual. Either way the tapped group becomes the
        // choice, with child 0 selected.
        mVisibilityLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean isGroupExpend = false;
                if (mVisibilityLv.isGroupExpanded(groupPosition) && groupPosition != mVisibilityAdapter.getCurrentChoosePosition()) {
                    mVisibilityLv.expandGroup(groupPosition);
                    isGroupExpend = true;
                }
                mVisibilityAdapter.setCurrentChoosePosition(groupPosition);
                mVisibilityAdapter.setCurrentChildChoosePosition(0);
                mVisibilityAdapter.notifyDataSetChanged();
                return isGroupExpend;
            }
        });

        mVisibilityLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                mVisibilityAdapter.setCurrentChoosePosition(groupPosition);
                // The last child of each group is the add entry; it opens the person picker
                // instead of selecting a child.
                if (childPosition == mVisibilityAdapter.getChildrenCount(groupPosition) - 1) {//点击的是加号
                    StringBuffer sb=new StringBuffer();
                    sb.append("cmp://com.nd.social.im/chose_person_groups?");
                    sb.append("title={title}&");
                    sb.append("limitSize=31&");
                    sb.append("showVOrg=0");
                    String uri=sb.toString();
                    // Fills the title placeholder with the localized picker title before the page
                    // URI is built.
                    uri =uri.replace("{title}", getResources().getString(R.string.weibo_privacy_select_person_title));
                    // The picker result comes back to onActivityResult under
                    // REQUEST_CODE_SELECT_PERSON.
                    AppFactory.instance().goPageForResult(new PageUri(uri),new ICallBackListener() {

                        @Override
                        public int getRequestCode() {
                            return REQUEST_CODE_SELECT_PERSON;
                        }


                        @Override
                        public Activity getActivityContext() {
                            return CircleSelectActivity.this;
                        }

                    });

                } else {
                    mVisibilityAdapter.setCurrentChildChoosePosition(childPosition);
                }
                mVisibilityAdapter.notifyDataSetChanged();


                // Returning false leaves default child-click handling in place.
                return false;
            }
        });
    }


    /**
     * Restores the previous choice from the same extras that onOptionsItemSelected writes. It
     * needs mVisibilityAdapter, so it runs only from onRestoreFromCache. A missing permission
     * extra defaults to PERMISSION_OPEN.
     */
    private void restoreLastUI() {
        int permission = getIntent().getIntExtra("param_permission", PERMISSION_OPEN);
        mVisibilityAdapter.setChoosePermissionStanded(permission);
        List<Long> pmsIDs = (List<Long>) getIntent().getSerializableExtra("param_permission_id");
        // The child is found by matching the passed ids against the tag lists of the adapter's
        // current group, read after the permission has been set.
        mVisibilityAdapter.setCurrentChildChoosePosition(matchChilePosition(pmsIDs,mVisibilityAdapter.getCurrentChoosePosition()));
        // Only the two groups holding person lists are expanded, so the restored child is visible.
        if (permission == PERMISSION_SOMEVISIVLE) {
            mVisibilityLv.expandGroup(VisibilityAdapter.GROUP_POSITION_VISIBILITY);
        } else if (permission == PERMISSION_SOMENOTVISIBLE) {
            mVisibilityLv.expandGroup(VisibilityAdapter.GROUP_POSITION_INVISIBILITY);
        }
    }


    /**
     * Returns the index of the first tag list equal to ids element by element, in order. It
     * returns 0 when ids is null, the group is neither person group, or nothing matches. For
     * example, ids [5,7] against [[3],[5,7]] gives 1, while [7,5] gives 0.
     */
    private int matchChilePosition(List<Long> ids, int groupPosition) {
        int result = 0;
        if (ids != null) {
            List<List<Long>> tagsList = null;
            if (groupPosition == VisibilityAdapter.GROUP_POSITION_VISIBILITY) {
                tagsList = mVisibilityAdapter.getVisibleTags();
            } else if (groupPosition == VisibilityAdapter.GROUP_POSITION_INVISIBILITY) {
                tagsList = mVisibilityAdapter.getInVisibleTags();
            }


            if (tagsList != null) {
                int len = tagsList.size();
                for (int i = 0; i < len; i++) {
                    List<Long> items = tagsList.get(i);
                    if (ids.size() == items.size()) {
                        int l = items.size();
                        boolean isSame = true;
                        for (int j = 0; j < l; j++) {
                            if (ids.get(j).longValue() != items.get(j).longValue()) {
                                isSame = false;
                                break;
                            }
                        }
                        if (isSame) {
                            result = i;
                            break;
                        }
                    }
                }
            }


        }

        return result;
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PERSON:
            	if(intent!=null){
	                ArrayList<String> uidStrs=intent.getStringArrayListExtra("uids");
	                ArrayList<String> gids=intent.getStringArrayListExtra("gids");
					ArrayList<Long> uids = new ArrayList<>();
					if(uidStrs!=null && uidStrs.size()>0){
						// Ids that fail to parse as Long are skipped rather than aborting the
						// whole result.
						for(String id:uidStrs){
							try {
								uids.add(Long.valueOf(id));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						// Removes the current user's id from the picked users; List.remove(Object)
						// drops only the first equal entry.
						uids.remove(Long.valueOf(GlobalSetting.getUid()));

					}
					// The spinner is stopped by the presenter's callback, either onGetUserInfo or
					// onError.
					startLoading();
	                mPresenter.getGroupListUser(uids, gids);
            	}
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the confirm action handled in onOptionsItemSelected.
        MenuItem item = menu.add(Menu.NONE, 1, 100, R.string.weibo_confirm);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // With the visibility feature on but its adapter not built yet, the tap is consumed
            // and nothing is returned.
            if (mVisibilityAdapter == null && PrivacyManager.isFriendPublishTypeEnable()) {
                return true;
            }
            Intent intent = new Intent();
            if(PrivacyManager.isFriendPublishTypeEnable()) {
                // A visibility choice with no people or tags chosen is rejected with a toast, and
                // the activity stays open.
                if (mVisibilityAdapter.emptyChoose()) {
                    ToastUtils.display(this,R.string.weibo_tips_tags_not_empty);
                    return true;
                }
                // These keys match what restoreLastUI reads, so a caller can pass the result back
                // in to restore this screen.
                intent.putExtra("param_permission", mVisibilityAdapter.getChoosePermissionStanded());
                intent.putExtra("param_permission_id", (Serializable) mVisibilityAdapter.getChooseUserId());
                intent.putExtra("param_permission_NAME", (Serializable) mVisibilityAdapter.getChooseUserName());
                // 添加埋点 
                buryingPoint();
            }
            if (mPresenter.isNeedCircle()) {
                mSelectedScopes.clear();
                mSelectedScopes.addAll(mAdapter.getSelectedScopeList());
                // An empty circle selection blocks finishing unless the caller allowed a null
                // result.
                if(!mIsCanResultNull && mSelectedScopes.size() == 0){//不可以为null，当前选择为null，右上角提示
                    showRightButtonTips();
                    return true;
                }
                else {
                    intent.putExtra(PARAMS_SELECTED_SCOPES, mSelectedScopes);
                }
            }

            setResult(RESULT_OK, intent);
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Reports the chosen permission under the "option" key; a value outside the five constants
     * sends the event with empty arguments.
     */
    private void buryingPoint() {
    	final String key ="option";
    	MapScriptable<String, Object> trackArgs = new MapScriptable<>();
        switch(mVisibilityAdapter.getChoosePermissionStanded()){
        case PERMISSION_OPEN:
        	trackArgs.put(key, "open");
            break;
        case PERMISSION_SECRET:
        	trackArgs.put(key, "secret");
            break;
        case PERMISSION_FANSVISIBLE:
        	trackArgs.put(key, "fansVisible");
            break;
        case PERMISSION_SOMEVISIVLE:
        	trackArgs.put(key, "someVisible");
            break;
        case PERMISSION_SOMENOTVISIBLE:
        	trackArgs.put(key, "someNotVisible");
            break;
        }
        EventAspect.statisticsEvent(this, "weibo_components001001001007006 ", trackArgs);
    }
    
    private void showRightButtonTips() {
        new MaterialDialog.Builder(this)
                .content(R.string.weibo_circle_select_atleast)
                .negativeText(R.string.weibo_confirm)
                .show();
    }


    /*-------------------ICircleSelect------------------*/

    @Override
    public void onError(DaoException e) {
        // Stops the spinner first so a failed user lookup does not leave it running; the toast is
        // shown only for a non-null exception.
        stopLoading();
        if(e!=null){
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this,e));
        }
    }


    @Override
    public void onGetUserInfo(List<Long> ids, List<UserInfo> userInfos) {
        stopLoading();
        if (ids == null || ids.isEmpty() || userInfos == null || userInfos.isEmpty()) {
            return;
        }
        if (mVisibilityAdapter.getCurrentChoosePosition() == VisibilityAdapter.GROUP_POSITION_VISIBILITY) {
            mVisibilityAdapter.updateTag(ids, userInfos, true);
            mPresenter.updateCache(mVisibilityAdapter.getVisibleTags(),true);
        } else {
            mVisibilityAdapter.updateTag(ids, userInfos, false);
            mPresenter.updateCache(mVisibilityAdapter.getInVisibleTags(),false);
        }
        mVisibilityAdapter.setCurrentChildChoosePosition(0);
        mVisibilityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRestoreFromCache(List<List<Long>> visibleTags, List<List<UserInfo>> visibleUserInfos,
                                   List<List<Long>> invisibleTags, List<List<UserInfo>> invisibleUserInfos){
        // Builds the adapter afresh on every call; both person groups are filled only when their
        // tag and user lists are both non-empty.
        mVisibilityAdapter = new VisibilityAdapter(this, mPresenter.isNeedCircle());
        if(visibleTags!=null && !visibleTags.isEmpty() && visibleUserInfos!=null && !visibleUserInfos.isEmpty()) {
            mVisibilityAdapter.setVisibleTags(visibleTags);
            List<List<String>> visibleNames = new ArrayList<>(visibleUserInfos.size());
            for(List<UserInfo> visibleUserInfo : visibleUserInfos) {
                // Display names are derived per tag list, so the names list lines up index for
                // index with the tags.
                visibleNames.add(VisibilityAdapter.getUserDisplayNameList(visibleUserInfo));
            }
            mVisibilityAdapter.setVisibleNames(visibleNames);
        }

        if(invisibleTags!=null && !invisibleTags.isEmpty() && invisibleUserInfos!=null && !invisibleUserInfos.isEmpty()) {
            mVisibilityAdapter.setInVisibleTags(invisibleTags);
            List<List<String>> visibleNames = new ArrayList<>(invisibleUserInfos.size());
            for(List<UserInfo> visibleUserInfo : invisibleUserInfos) {
                visibleNames.add(VisibilityAdapter.getUserDisplayNameList(visibleUserInfo));
            }
            mVisibilityAdapter.setInVisibleNames(visibleNames);
        }
        // The adapter must be attached before restoreLastUI, which expands groups on
        // mVisibilityLv.
        mVisibilityLv.setAdapter(mVisibilityAdapter);
        restoreLastUI();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops presenter callbacks reaching this finished
        // activity.
        mPresenter.detach();
    }

    private void startLoading() {
        // Posted to the view's queue, so the change runs on the UI thread after any pending
        // layout, whoever calls it.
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
}
