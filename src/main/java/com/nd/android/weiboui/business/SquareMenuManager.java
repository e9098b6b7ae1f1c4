/*
 * An enum singleton that gathers three kinds of weibo menu entries: square items from the page
 * service, circle scopes from the configured circle URL, and the user's custom follow groups. It
 * merges them into one list and hands that list to a single SquareMenuCallback. refreshMenuList
 * starts up to three independent loads: a PageDelegate command answered by GetMenuListener, a
 * GetScopeListTask, and an Rx group-list request. Each finished load rewrites its own list and
 * calls setResult, which may first fetch the user's org id and then publishes. init must supply
 * the Context before refreshing, because preference access and MicroblogScopeHelper calls all use
 * mContext.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.business.cmd.GetWeiboMenuListCmd;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.dao.MicroblogScopeDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.sdp.cq.commonres.org.OrgHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * manage square menu list<br>
 * 管理菜单和圈子列表数据
 */
public enum SquareMenuManager {
    /**
     * The only instance, so every list, flag and timestamp below is shared by all callers for the
     * life of the process until reset clears part of it.
     */
    INSTANCE;

    private final static String TAG = "SquareMenuManager";
    /**
     * The single consumer of results; while it is null, setResult computes nothing and publishes
     * nothing.
     */
    private SquareMenuCallback mCallback;
    private Context mContext;
    /**
     * 菜单(广场)列表
     */
    private List<MicroblogScope> mSquareItemList = new ArrayList<MicroblogScope>();

    /**
     * 圈子列表
     */
    private List<MicroblogScope> mCircleItemList = new ArrayList<MicroblogScope>();

    /**
     * Custom follow groups (branch 16, scopeType "0"); getMenuList places them after a divider
     * item.
     */
    private List<MicroblogScope> mCustomFollowList = new ArrayList<MicroblogScope>();

    /**
     * Fixed once in the constructor; when false, circle items are never merged into the menu and
     * the circle task is never started.
     */
    private boolean mNeedAddCircleList = false; // 是否需要添加圈子列表
    /**
     * Guards against posting a second menu command while one is in flight; only
     * GetMenuListener.done clears it.
     */
    private boolean isRefreshMenuList = false;
    private long mLastRefreshMenuTime = 0l; // 最后一次刷新菜单的时间
    private long mLastRefreshCircleTime = 0l; // 最后一次刷新二级菜单的时间
    /**
     * Absolute expiry in epoch millis as sent by the server, persisted across restarts; 0 means
     * the server gave none, and the one-hour rule on mLastRefreshCircleTime is used instead.
     */
    private long mCircleExpiresTime = 0;
    /**
     * Guards the circle task; onPostExecute clears it whether or not a list came back.
     */
    private boolean isRefreshCircleList = false;

    private GetWeiboMenuListCmd mGetWeiboMenuListCmd = new GetWeiboMenuListCmd();
    /**
     * Set in the background task when the server returns a default scope, so onPostExecute passes
     * that scope to the callback once; setResult clears it after delivering a non-null default.
     */
    boolean ifDefaultCircleChanged = false;
    private MicroblogScope defaultScope = null;
    public MicroblogScope mCurScope = null;

    public MicroblogScope mCurOrgWeiboGoPageScope = null;

    public static final String MYSCHOOL = "cmp://com.nd.social.weibo/mySchoolPublic";
    public static final String PUBLIC_SQUARE = "cmp://com.nd.social.weibo/weiboPublic";
    public static final String HANDPICK = "cmp://com.nd.social.weibo/weiboHandpick";
    public static final String HOT = "cmp://com.nd.social.weibo/weiboHotPage";
    public static final String VIRTUAL_ORG = "cmp://com.nd.social.im/virtual_org_select";
    public static final String MY_FOLLOW = "cmp://com.nd.social.weibo/weiboMyFollow";

    /**
     * 微博组织
     */
    public static final String WEIBO_ORG = "cmp://com.nd.social.weibo/scope_weibo";
    /**
     * URL缓存有效时长
     * URL Cache Valid Time
     */
    private static final int VALID_TIME = 1000 * 60 * 60;

    /**
     * Fallback menu built by initMenuWithConfig; onException uses it only when the square list is
     * empty.
     */
    private List<MicroblogScope> mMenus;

    /**
     * Enum constructors run once, on first use of INSTANCE, so PROPERTY_CIRCLE_LIST_URL is read
     * only at that moment.
     */
    private SquareMenuManager() {
        // 配置了圈子列表地址时才需要添加圈子列表
        mNeedAddCircleList = !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
    }

    /**
     * Returns the live list; its reference is replaced each time circle data arrives, so callers
     * should not hold it across refreshes.
     */
    public List<MicroblogScope> getCircleItemList() {
        return mCircleItemList;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public void setSquareMenuCallback(SquareMenuCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Leaves mCircleExpiresTime, defaultScope, ifDefaultCircleChanged and mMenus untouched, and
     * results from loads already running still write into the lists afterwards. Zeroing
     * mSavedOrgId makes the next getSavedOrgId re-read preferences.
     */
    public void reset() {
        mSquareItemList.clear();
        mCircleItemList.clear();
        mCustomFollowList.clear();
        mLastRefreshCircleTime = 0;
        mLastRefreshMenuTime = 0;
        isRefreshMenuList = false;
        isRefreshCircleList = false;
        mCurScope = null;
        mSavedOrgId = 0l;
    }

    /**
     * Builds a new list on every call, but the scope objects are shared, so isSelected flags set
     * on them persist. Example: 3 square items, 2 circles and 2 groups give 3 + 2 + 1 divider + 2
     * = 8 entries before guest-mode filtering.
     */
    private List<MicroblogScope> getMenuList() {
        List<MicroblogScope> temp = new ArrayList<MicroblogScope>();
        temp.addAll(mSquareItemList);
        if (mNeedAddCircleList) {
            temp.addAll(mCircleItemList);
        }
        if (mCustomFollowList.size() > 0) {
            // 分割线数据
            MicroblogScope scope = new MicroblogScope();
            // Divider marker: scopeType "-1", branch -1 and an empty id, inserted only when at
            // least one group exists.
            scope.scopeType = "-1";
            scope.scopeId = "";
            scope.branch = -1;
            temp.add(scope);
            temp.addAll(mCustomFollowList);
        }
        if (GlobalSetting.isGuestMode()) {
            MicroblogScopeHelper.removeNotSupportGuestMod(temp);
        }
        return temp;
    }

    /**
     * The menu is refetched only when the last server load is more than VALID_TIME (one hour) old;
     * otherwise the lists already held are republished. Example: a refresh 30 minutes ago gives
     * delta 1,800,000 < 3,600,000, so only setResult runs. mLastRefreshMenuTime starts at 0, so
     * the first call always fetches.
     */
    public void refreshMenuList(boolean needCache) {
        if (!isRefreshMenuList) {
            long delta = System.currentTimeMillis() - mLastRefreshMenuTime;
            if (delta > VALID_TIME) {
                isRefreshMenuList = true;

                PageDelegate delegate = new PageDelegate(this);
                // GetMenuListener receives both cache and server callbacks; needCache decides
                // whether cached pages are published before the server answers.
                delegate.postCommand(mGetWeiboMenuListCmd, new GetMenuListener(needCache), null, false);
                // Follow groups are fetched only together with a timed menu fetch, and never in
                // guest mode.
                if (WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE && !GlobalSetting.isGuestMode()) {
                    getRelationshipGroudList();
                }
            } else {
                setResult();
            }
        }

        // The circle task starts whenever none is running, regardless of the menu timer; the
        // task's own expiry check decides whether it contacts the server.
        if (!isRefreshCircleList && mNeedAddCircleList && !GlobalSetting.isGuestMode()) {
            isRefreshCircleList = true;
            GetScopeListTask task = new GetScopeListTask(mContext, needCache);
            WbAsyncTask.executeOnExecutor(task);
        }

    }

    /**
     * Maps a page target URI to a menu scope. Exact constants are matched first, then any URI
     * containing WEIBO_ORG, then any other URI the page framework reports as available. Anything
     * else returns null and is dropped by afterGetData. A virtual-org entry is created only when a
     * VORG name exists. Name and URI are always replaced by the page item's values, and only the
     * public square's name is stored through putScopeName.
     */
    private MicroblogScope getScopeByUri(String uri, String  itemNameInPageSdk) {
        MicroblogScope retScope = null;
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        boolean needSaveScopeName = false;  // 是否需要记录scopeName
        if (uri.equals(PUBLIC_SQUARE)) {
            retScope = MicroblogScopeHelper.getSquareItem(mContext);
            needSaveScopeName =  true;
        } else if (uri.equals(MYSCHOOL)) {
            retScope = MicroblogScopeHelper.getMySchoolItem(mContext);
        } else if (uri.equals(MY_FOLLOW)) {
            retScope = MicroblogScopeHelper.getFollowItem(mContext);
        } else if (uri.equals(HOT)) {
            retScope = MicroblogScopeHelper.getHotMicroblogItem(mContext);
        } else if (uri.equals(HANDPICK)) {
            retScope = MicroblogScopeHelper.getHandPickItem(mContext);
        } else if (uri.equals(VIRTUAL_ORG)) {
            if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                retScope = MicroblogScopeHelper.getVirtualOrgItem(mContext);
            }
        }else if(uri.contains(WEIBO_ORG))
        {
            //微博组织
            retScope = MicroblogScopeHelper.getWeiboOrgScope(mContext, uri);
        } else if (!TextUtils.isEmpty(uri) && AppFactory.instance().getIApfPage().urlAvailable(uri)) { //其他可用页面
            retScope = MicroblogScopeHelper.getOtherItem(mContext);
        }
        if (retScope != null) {
            retScope.scopeName = itemNameInPageSdk;
            retScope.scopeUri = uri;
            if (needSaveScopeName) {
                MicroblogScopeHelper.putScopeName(retScope);
            }
        }
        return retScope;
    }

    /**
     * Cached org id; 0 means not yet loaded.
     */
    private long mSavedOrgId = 0;

    /**
     * Lazily reads the id that setResult's onNext persisted; while the cached value is 0, the
     * preference is re-read on every call.
     */
    public long getSavedOrgId() {
        if (mSavedOrgId == 0) {
            mSavedOrgId = WeiboSpHelper.getLongPreference(mContext, "current_user_orgid", true);
        }
        return mSavedOrgId;
    }

    /**
     * If any square item needs the current user's org id, it is fetched first. onNext writes the
     * id into those items' scopeId, and only then does onCompleted publish. onError still
     * publishes, so the menu is never left unpublished. Results are observed on the main thread,
     * so onGetMenuList is called on the main thread on this path.
     */
    private void setResult() {
        // Fetching the org id is needed only if some square item is of the kind
        // MicroblogScopeHelper says depends on it.
        boolean needGetOrgId = false;
        for (MicroblogScope ms : mSquareItemList) {
            if (MicroblogScopeHelper.isNeedGetCurUserOrgId(ms)) {
                needGetOrgId = true;
                break;
            }
        }

        if (!needGetOrgId) {
            setResult(null);
        } else {
            // The lookup runs on the io scheduler; the publish in onCompleted or onError happens
            // on the main thread.
            OrgHelper.getOrgIdObservable(GlobalSetting.getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            setResult(null);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(TAG, "get unitid failed:" + e.getMessage());
                            setResult(null);
                        }

                        @Override
                        public void onNext(Long orgId) {
                            WeiboSpHelper.saveLongPreference(mContext, "current_user_orgid", true, orgId);
                            for (MicroblogScope ms : mSquareItemList) {
                                if (MicroblogScopeHelper.isNeedGetCurUserOrgId(ms)) {
                                    ms.scopeId = "" + orgId;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Nothing is published while the square list is empty, even if circles or groups exist. Each
     * merged item whose branch matches the callback's current scope is flagged selected, and the
     * last match becomes selectedScope. The second getMenuList call returns new lists holding the
     * same flagged objects. Example: current scope is a circle and two entries share its branch,
     * so both are flagged and the later one is passed.
     */
    private void setResult(MicroblogScope defaultScope) {
        MicroblogScope curScope = null;
        MicroblogScope selectedScope = null;

        if (mCallback != null) {
            curScope = mCallback.getCurrentScope();
        }

        if (mSquareItemList.size() > 0) {
            if (curScope != null) {
                List<MicroblogScope> sourceList = getMenuList();
                for (MicroblogScope item : sourceList) {
                    if (curScope.isSameBranch(item)) {
                        item.isSelected = true;
                        selectedScope = item;
                    } else {
                        item.isSelected = false;
                    }
                }
            }
            if (mCallback != null) {
                if (defaultScope != null) {
                    // Clearing the flag on delivery stops later republishes from resending the
                    // same default.
                    ifDefaultCircleChanged = false;
                }
                mCallback.onGetMenuList(getMenuList(), selectedScope, defaultScope);
            }
        }
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse. Otherwise the
     * restored scope gets its branch extra re-attached and is marked selected.
     */
    public MicroblogScope getLastScope() {
        MicroblogScope scope = null;
        String microblogScope = WeiboSpHelper.getStringPreference(mContext, "last_microblog_scope", true);
        if (microblogScope != null) {
            try {
                scope = MicroblogScopeHelper.getMicroblogScope(new JSONObject(microblogScope));
                scope.setExtObject(MicroblogScopeHelper.getScopeExtraByBranch(mContext, scope.branch));
                scope.isSelected = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return scope;
    }

    /**
     * A null scope removes the stored entry instead of writing one, which is how
     * onCustomFollowGroupChanged forgets a vanished group.
     */
    public void saveLastScope(MicroblogScope scope) {
        if (scope != null) {
            WeiboSpHelper.saveStringPreference(mContext, "last_microblog_scope", true, MicroblogScopeHelper.toJsonObject(scope).toString());
        } else {
            WeiboSpHelper.removePreference(mContext, "last_microblog_scope", true);
        }
    }

    /**
     * Persisted so the server-given expiry survives restarts; the task loads it lazily while the
     * field is 0.
     */
    private void saveCircleExpiresTime(long expiresTime) {
        WeiboSpHelper.saveLongPreference(mContext, "circle_list_expires_time", true, expiresTime);
    }

    private long getCircleExpiresTime() {
        return WeiboSpHelper.getLongPreference(mContext, "circle_list_expires_time", true);
    }

    public MicroblogScope getDefaultCircleListScope() {
        return defaultScope;
    }

    /**
     * Example: one circle and no square item asking for the public header gives false; two
     * circles, or one circle plus such an item, gives true.
     */
    public boolean shouldShowCircleListSelector() {
        if (mCircleItemList.size() == 0) {
            return false;
        }

        return shouldAddPublicWeiboHeader() || mCircleItemList.size() > 1;
    }

    /**
     * True as soon as any square item carries a MicroblogScopeExtra whose show-public flag is set.
     */
    public boolean shouldAddPublicWeiboHeader() {
        if (mSquareItemList != null && mSquareItemList.size() > 0) {
            for (MicroblogScope scope : mSquareItemList) {
                if ((scope.getExtObject() instanceof MicroblogScopeExtra)
                        && (((MicroblogScopeExtra) scope.getExtObject()).isShowPulicWeiboWhenExist())) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 菜单数据的回调接口
     * callback interface of menu list
     */
    public interface SquareMenuCallback {
        /**
         * 回调菜单列表数据
         *
         * @param menuList   菜单列表
         * @param defaultMsc 与当前选中项对应的菜单, 可能为null
         * @param defaultScope 置为默认的数据item, 可能为null
         */
        void onGetMenuList(List<MicroblogScope> menuList, MicroblogScope defaultMsc, MicroblogScope defaultScope);

        /**
         * Read by setResult on each publish to decide which merged item is marked selected.
         */
        MicroblogScope getCurrentScope();
    }

    /**
     * 获取服务器端微博版菜单数据
     * Get Menu data on server
     */
    private class GetMenuListener implements IDataRetrieveListener<PageInfo> {
        private boolean mNeedCache = false;

        public GetMenuListener(boolean needCache) {
            mNeedCache = needCache;
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return null;
        }

        @Override
        public void onCacheDataRetrieve(PageInfo result, boolean noMoreCache) {
            WeiboLogTool.d(TAG, "onCacheDataRetrieve result " + result);

            if (mNeedCache) {
                afterGetData(result, true);
            }
        }


        @Override
        public void onServerDataRetrieve(PageInfo result) {
            WeiboLogTool.d(TAG, "onServerDataRetrieve result " + result);

            afterGetData(result, false);
            mLastRefreshMenuTime = System.currentTimeMillis();
        }

        /**
         * Flattens every category's items through getScopeByUri. A null result keeps the current
         * square list and just republishes. A non-null category list, even an empty one, replaces
         * the square list, and an empty list then makes setResult publish nothing. An empty or
         * missing server menu also clears the command cache, so that stale cache is not served
         * next time.
         */
        private void afterGetData(PageInfo result, boolean isCache) {
            Log.i(TAG, "iscache: " + isCache);

            if (result != null) {
                List<MicroblogScope> list = null;
                List<PageCategory> categorys = result.getCategories();
                if (categorys != null) {
                    list = new ArrayList<MicroblogScope>();
                    int size1 = categorys.size();
                    for (int i = 0; i < size1; i++) {
                        List<PageCategoryItem> categoryItems = categorys.get(i).getItemInfos();
                        if (categoryItems != null) {
                            int size2 = categoryItems.size();
                            for (int j = 0; j < size2; j++) {
                                PageCategoryItem item = categoryItems.get(j);
                                MicroblogScope scope = getScopeByUri(item.getTargetUri(), item.getItemName());
                                if (scope != null) {
                                    list.add(scope);
                                }
                            }
                        }
                    }
                }

                if (list != null) {
                    mSquareItemList = list;
                    if (!isCache && list.isEmpty()) {
                        mGetWeiboMenuListCmd.clearCache();

                    }
                } else {
                    if (!isCache) {
                        mGetWeiboMenuListCmd.clearCache();
                    }
                }
            }

            setResult();
        }

        @Override
        public void done() {
            WeiboLogTool.d(TAG, "done");
            isRefreshMenuList = false;
        }

        @Override
        public void onException(Exception e) {
            WeiboLogTool.d(TAG, " onException ");
            if (e != null) {
                e.printStackTrace();

                String errcode = "";
                ExtraErrorInfo errorInfo;

                if (e instanceof DaoException) {
                    errorInfo = ((DaoException) e).getExtraErrorInfo();
                    if (errorInfo != null) {
                        errcode = errorInfo.getCode();
                    }
                }

                if (!TextUtils.isEmpty(errcode) && errcode.equals("MYPAGE/ITEM_NOT_FOUND")) {
                    mGetWeiboMenuListCmd.clearCache();
                    mSquareItemList.clear();
                    mLastRefreshMenuTime = System.currentTimeMillis();
                }
            }


            if (mSquareItemList.isEmpty()) {
                if (mMenus != null && !mMenus.isEmpty()) {
                    // Copied so that later changes to mSquareItemList never alter mMenus.
                    mSquareItemList = new ArrayList<>(mMenus);
                } else {
                    mSquareItemList = MicroblogScopeHelper.getDefaultScopeList(mContext);
                }
            }

            setResult();
        }

    }

    /**
     * {@link GetScopeListTask}用于获取二组菜单,结果会自动缓存到本地<br>
     * The {@link GetScopeListTask} is used for the data of Second-level menu, The result will be automatically cached to the local.
     */
    private class GetScopeListTask extends WbAsyncTask<Void, List<MicroblogScope>, List<MicroblogScope>> {
        private boolean mNeedCache = false;

        public GetScopeListTask(Context context, boolean needCache) {
            super(context);
            this.mNeedCache = needCache;
        }

        @Override
        protected List<MicroblogScope> doInBackground(Void... params) {
            // Loads the persisted expiry only while the in-memory value is 0.
            if (mCircleExpiresTime == 0) {
                mCircleExpiresTime = getCircleExpiresTime();
            }
            MicroblogScopeDao dao = new MicroblogScopeDao();
            List<MicroblogScope> list = null;

            if (mNeedCache) {
                list = dao.queryScopeList(GlobalSetting.getUid());
                publishProgress(list);
                MicroblogScopeHelper.updateScopeNameMap(list);
            }
            boolean isShouldGetFromServer;
            if (mCircleExpiresTime == 0) {
                isShouldGetFromServer = (System.currentTimeMillis() - mLastRefreshCircleTime) > VALID_TIME;
            } else {
                isShouldGetFromServer = (System.currentTimeMillis() - mCircleExpiresTime) > 0;
            }

            if (isShouldGetFromServer) {
                try {
                    MicroblogScopeList result = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);

                    if (result != null) {
                        // A server expiry takes over timing; without one, the one-hour clock
                        // restarts from now and 0 is persisted.
                        if (result.getExpiresTime() != null) {
                            mCircleExpiresTime = result.getExpiresTime().getTime();
                        } else {
                            mLastRefreshCircleTime = System.currentTimeMillis();
                            mCircleExpiresTime = 0;
                        }
                        saveCircleExpiresTime(mCircleExpiresTime);
                        list = result.getItems();
                        if (list != null) {
                            MicroblogScopeHelper.updateScopeNameMap(list);
                            dao.refreshScopeList(GlobalSetting.getUid(), list);
                        }

                        if (result.getDefaultScope() != null) {
                            defaultScope = result.getDefaultScope();
                            ifDefaultCircleChanged = true;
                        }
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    ifDefaultCircleChanged = false;
                    mLastRefreshCircleTime = 0;
                    mCircleExpiresTime = 0;
                    saveCircleExpiresTime(mCircleExpiresTime);
                }
            }
            return list;
        }

        @Override
        protected void onProgressUpdate(List<MicroblogScope>... values) {
            super.onProgressUpdate(values);
            List<MicroblogScope> items = values[0];
            if (items != null) {
                mCircleItemList = items;
                setResult();
            }
        }

        @Override
        protected void onPostExecute(List<MicroblogScope> result) {
            super.onPostExecute(result);

            if (result != null) {
                mCircleItemList = result;
                if (ifDefaultCircleChanged) {
                    setResult(defaultScope);
                } else {
                    setResult();
                }
            }

            isRefreshCircleList = false;
        }

    }

    public List<MicroblogScope> getSquareItemList() {
        return mSquareItemList;
    }

    /**
     * Builds the fallback menu from the config group "weibo_menu_list" in configured order.
     * Unknown names are skipped, and "select_org" is added only when a VORG name exists. A null
     * config leaves any previous mMenus in place.
     */
    public void initMenuWithConfig(IConfigBean configBean) {
        if (configBean == null) {
            return;
        }
        mMenus = new ArrayList<>();
        int count = configBean.getGroupItemCount("weibo_menu_list");
        for (int i = 0; i < count; i++) {
            String item = configBean.getProperty("weibo_menu_list", i, "weibo_menu_list_item");
            if ("public".equals(item)) {
                mMenus.add(MicroblogScopeHelper.getSquareItem(mContext));
            } else if ("my_follow".equals(item)) {
                mMenus.add(MicroblogScopeHelper.getFollowItem(mContext));
            } else if ("school_public".equals(item)) {
                mMenus.add(MicroblogScopeHelper.getMySchoolItem(mContext));
            } else if ("hot_weibo".equals(item)) {
                mMenus.add(MicroblogScopeHelper.getHotMicroblogItem(mContext));
            } else if ("handpick_weibo".equals(item)) {
                mMenus.add(MicroblogScopeHelper.getHandPickItem(mContext));
            } else if ("select_org".equals(item)) {
                if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                    mMenus.add(MicroblogScopeHelper.getVirtualOrgItem(mContext));
                }
            }
        }
    }

    /**
     * Loads the follow groups for the current virtual org on the io scheduler and applies them on
     * the main thread. Errors are ignored, and an empty or missing result keeps the existing
     * groups.
     */
    public void getRelationshipGroudList() {


        Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfoList> singleSubscriber) {

                try {
                    MicroblogGroupInfoList infoList =
                            MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService()
                                    .getRelationshipGroupList(GlobalSetting.getVirtualOrgId(),
                                            GlobalSetting.getVirtualVOrgId());
                    singleSubscriber.onSuccess(infoList);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogGroupInfoList>() {
                    @Override
                    public void onSuccess(MicroblogGroupInfoList value) {
                        if (value != null && value.getItems() != null && value.getItems().size() > 0) {
                            //开始数据的格式化
                            mCustomFollowList.clear();
                            for (int i = 0; i < value.getItems().size(); i++) {
                                MicroblogScope microblogScope = new MicroblogScope();
                                // Branch 16 with scopeType "0" is the marker for custom groups;
                                // onCustomFollowGroupChanged builds identical entries and tests
                                // branch 16.
                                microblogScope.scopeType = "0";
                                microblogScope.branch = 16;
                                microblogScope.scopeName = value.getItems().get(i).getGname();
                                microblogScope.scopeId = value.getItems().get(i).getId();
                                mCustomFollowList.add(microblogScope);
                            }
                            //添加分割线And刷新
                            setResult();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });

    }

    /**
     * Matches the condition under which refreshMenuList fetches groups.
     */
    public boolean isNeedCustomGroupEditor() {

        return WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE && !GlobalSetting.isGuestMode();
    }

    /**
     * Rebuilds the groups from an edited list and republishes. The stored last scope is kept only
     * if the given current scope is a group (branch 16) whose id is still present. Any other case,
     * including a non-group current scope, clears it. The parameter shadows the mCurScope field.
     */
    public void onCustomFollowGroupChanged(List<MicroblogGroupInfo> groupList, MicroblogScope mCurScope) {

        mCustomFollowList.clear();
        boolean changed = true;
        for (int i = 0; i < groupList.size(); i++) {
            MicroblogScope microblogScope = new MicroblogScope();
            microblogScope.scopeType = "0";
            microblogScope.branch = 16;
            microblogScope.scopeName = groupList.get(i).getGname();
            microblogScope.scopeId = groupList.get(i).getId();

            if (mCurScope != null && mCurScope.branch == 16) {
                if (mCurScope.scopeId.equals(microblogScope.scopeId)) {
                    changed = false;
                }
            }
            mCustomFollowList.add(microblogScope);

        }
        if (changed) {
            saveLastScope(null);
        }
        setResult();
    }

    /**
     * Renames matching groups in place without publishing, so the new name appears only on the
     * next setResult.
     */
    public void onCustomFollowGroupNameChanged(MicroblogGroupInfo info) {
        if (info == null) {
            return;
        }
        for (MicroblogScope item : mCustomFollowList) {
            if (item.scopeId.equals(info.getId())) {
                item.scopeName = info.getGname();
            }
        }
    }

    /**
     * Removes the first group with this id and deletes its cached posts through MicroBlogInfoDao.
     * It does not republish.
     */
    public void onCustomFollowGroupDeleted(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        for (Iterator<MicroblogScope> iterator = mCustomFollowList.iterator(); iterator.hasNext(); ) {
            MicroblogScope microblogScope = iterator.next();
            if (microblogScope.scopeId.equals(groupId)) {
                MicroBlogInfoDao microBlogInfoDao = new MicroBlogInfoDao();
                microBlogInfoDao.deleteCache(GlobalSetting.getUid(), microblogScope, "", false);
                iterator.remove();
                break;
            }
        }
    }
}
