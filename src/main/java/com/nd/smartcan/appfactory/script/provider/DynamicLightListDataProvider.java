/*
 * Provides the dynamic light-app list as a list data provider: records are fetched through an SMT
 * cache DAO and each one is flattened into an icon, display_name and page map for a ListCursor.
 * Both query paths first check that they are not on the main loop, create the inner
 * DefaultCacheDao lazily and build a DaoHeader. The paged path also adds the caller's params plus
 * offset and limit. Both paths return null rather than an empty cursor. The inner DAO reads the
 * outer mUrl and writes the outer mList, so queries, changeUrl and onDestroy share that state.
 * clearCache runs on the AppFactory executor.
 */
package com.nd.smartcan.appfactory.script.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.ListCursor;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateParamsUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.smtDao.DaoClient;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.facade.SMTCacheDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态轻应用列表 ListProvider，get data from SMT-SDK-CACHE
 */
public class DynamicLightListDataProvider extends ListDataProviderBase {

    private static final String TAG = DynamicLightListDataProvider.class.getSimpleName();

    private static final String KEY_ICON = "icon";
    private static final String KEY_NAME = "display_name";
    private static final String KEY_ICON_DEFAULT = "default";
    private static final String KEY_PAGE = "page";
    /**
     * Provider name, which is also the prefix of the single filter "<name>.filterlist" added in
     * the constructor.
     */
    private String mName = "com.nd.light.app.ProviderList";
    private ArrayList<String> mFilterList = new ArrayList<String>();
    private Context context;

    /**
     * Null until getUrl or changeUrl fills it. onDestroy clears it, so the next request reloads it
     * from LightUpdateParamsUtils.
     */
    private String mUrl;

    public DynamicLightListDataProvider(Context context) {
        mFilterList.add(mName + ".filterlist");
        DataProviderUtils.checkParamValid(mName, mFilterList);
        this.context = context;
    }

    @Override
    public List<String> getProviderFilter() {
        // A copy is returned, so callers cannot change the provider's own filter list.
        return mFilterList != null ? (List<String>) mFilterList.clone() : null;
    }

    @Override
    public String getProviderName() {
        return mName;
    }

    @Override
    public ICursor query() {
        return query(false);
    }

    public ICursor query(boolean hasPrecache) {

        DataProviderUtils.checkIsNotMianLoop();

        if (mCacheDao == null) {
            mCacheDao = getCacheDao();
        }

        DaoHeader daoHeader = getDefaultDaoHeader().build();

        List<HashMap<String, String>> listDataMaps = mCacheDao.listAllData(daoHeader, hasPrecache);

        // listAllData returns null both for an empty result and after an exception, so this check
        // covers both cases.
        if (listDataMaps == null || listDataMaps.isEmpty()) {
            Logger.w(TAG, "query 返回数据为空");
            return null;
        }

        ICursor lightListCursor = new ListCursor(listDataMaps);

        return lightListCursor;

    }

    public void clearCache(){
        if (mCacheDao == null){
            mCacheDao = getCacheDao();
        }
        // The DAO is captured in a final local so the background task clears this instance even if
        // changeUrl or onDestroy replaces or nulls the field first.
        final DefaultCacheDao cacheDao = mCacheDao;
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                cacheDao.clearListCache();
                Log.i(TAG, "清除本地缓存数据");

            }
        });
    }

    /**
     * Reloads the URL and swaps in a new DAO for later queries; the old DAO's cache is not cleared
     * here.
     */
    public void changeUrl(){
        mUrl = LightUpdateParamsUtils.getDynamicLightAppServerUrl();
        mCacheDao = getCacheDao();
        Log.i(TAG, "更新url");
    }

    private DefaultCacheDao getCacheDao(){
        // Every DAO uses the cache key "biz_name" and app id "0", including the one changeUrl
        // creates.
        return new DefaultCacheDao(context, "biz_name", "0");
    }

    class DefaultCacheDao extends SMTCacheDao<DynamicListBean>{

        protected DefaultCacheDao(Context context, String cacheKey, String appId) {
            super(context, cacheKey, appId);
        }

        /**
         * Beans without a config are skipped, so three beans with one null config yield two maps.
         * A missing icon map gives "", and an icon map without "default" gives null.
         */
        public List<HashMap<String, String>> listAllData(DaoHeader header, boolean hasPrecache) {

            try {
                mList = list(getDaoClient(), header, null, hasPrecache);
                if (mList == null || mList.isEmpty()) {
                    return null;
                }

                List<HashMap<String, String>> listMap = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    DynamicListBean bean = mList.get(i);
                    DynamicListConfigBean config = bean.getConfig();
                    if (config != null) {
                        HashMap<String, String> dataMap = new HashMap<>();
                        String iconUrl = "";
                        Map<String, String> mapIconTmp = config.getIcon();
                        if (mapIconTmp != null) {
                            iconUrl = mapIconTmp.get(KEY_ICON_DEFAULT);
                        }
                        String displayName = config.getDisplay_name();
                        String pageInfo = config.getPage();
                        dataMap.put(KEY_ICON, iconUrl);
                        dataMap.put(KEY_NAME, displayName);
                        dataMap.put(KEY_PAGE, pageInfo);
                        listMap.add(dataMap);
                    }
                }
                return listMap;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w(TAG, "catch InterruptedException : " + e.getMessage());
            }
            return null;

        }

        @Override
        protected String getUrl() {
            // Lazily loads the server URL on first use and reuses it until changeUrl or onDestroy
            // resets it.
            if (TextUtils.isEmpty(mUrl)){
                mUrl = LightUpdateParamsUtils.getDynamicLightAppServerUrl();
            }
            return mUrl;
        }
    }
    @Override
    public ICursor query(Map<String, String> params, int skip, int take) {

        return query(params, skip, take, false);
    }

    public ICursor query(Map<String, String> params, int skip, int take , boolean hasPrecache) {

        DataProviderUtils.checkIsNotMianLoop();
        if (mCacheDao == null) {
            mCacheDao = getCacheDao();
        }

        DaoHeader.Builder builder = getDefaultDaoHeader();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }

        // skip 0 still sends offset "0", and a negative skip omits it. take must be positive to
        // send a limit, so take 0 means no limit.
        if (skip >= 0) {
            builder.add("offset", String.valueOf(skip));
        }
        if (take > 0 ) {
            builder.add("limit", String.valueOf(take));
        }
        DaoHeader daoHeader = builder.build();

        List<HashMap<String, String>> listDataMaps = mCacheDao.listAllData(daoHeader, hasPrecache);

        if (listDataMaps == null || listDataMaps.isEmpty()) {
            Logger.w(TAG, "query 返回数据为空");
            return null;
        }

        ICursor lightListCursor = new ListCursor(listDataMaps);
        return lightListCursor;
    }

    /**
     * Overwritten by each listAllData call with the raw beans from the last list request.
     */
    private List<DynamicListBean> mList;

    private DefaultCacheDao mCacheDao;

    /**
     * After this call a query builds a new DAO and reloads the URL, but the filter list stays
     * empty.
     */
    @Override
    public void onDestroy() {
        if (mFilterList != null) {
            mFilterList.clear();
        }
        mCacheDao = null;
        mUrl = null;
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Each call returns a new empty builder, so headers from different queries do not share
     * entries.
     */
    public DaoHeader.Builder getDefaultDaoHeader() {

        DaoHeader.Builder dataHeaderBuilder = new DaoHeader.Builder();
        return dataHeaderBuilder;

    }

    /**
     * A new client is built for every list request.
     */
    private DaoClient getDaoClient() {
        return new DaoClient.Builder().build();
    }

}
