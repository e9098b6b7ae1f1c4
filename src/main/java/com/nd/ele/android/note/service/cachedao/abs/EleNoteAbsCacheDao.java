/*
 * Base class for the note module's cache DAOs, built on the framework CacheDao. At construction it
 * marks the Api with its own database name and the "eleNote" namespace. When a subclass supplies
 * name parts, it also sets the Api name to the MD5 of those parts joined by commas, so each
 * parameter set gets its own cache. Its define factories apply the configured expiry. Its get and
 * list overrides reset the data layer, bind options and apply the call parameters, and the
 * asynchronous ones also inject a "_maf_header" option carrying sdp-biz-type. Helpers build
 * "key:value" name parts and "&key=value" URL fragments.
 */
package com.nd.ele.android.note.service.cachedao.abs;

import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.note.service.cachedao.mgr.CacheDaoConfig;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 辅助笔记模块基础cacheDao
 */
public abstract class EleNoteAbsCacheDao<T> extends CacheDao<T> {

    private static final String LOG_TAG = "辅助笔记CacheDao";

    /**
     * The biz type is read once in the constructor and sent as a header on every asynchronous
     * request from this instance.
     */
    private String mBizType;

    /**
     * Written into the Api's extendInfo so that these caches are stored apart from those of other
     * cache DAOs.
     */
    private static final String ELE_NOTE_CACHE_DAO_DB_NAME = "eleNoteCacheDao";

    /**
     * @param constructorParams 构造中的参数map
     */
    public EleNoteAbsCacheDao(Map<String, Object> constructorParams) {
        this(true, constructorParams);
    }

    /**
     * @param autoGeneratePackUniqueName 是否根据参数列表自动生成api名称
     * @param constructorParams          构造中的参数map
     */
    public EleNoteAbsCacheDao(boolean autoGeneratePackUniqueName, Map<String, Object> constructorParams) {
        mBizType = ElearningConfigs.getBizType();
        //防止如果getApi API为null, 会导致空指针异常
        if (autoGeneratePackUniqueName && getApi() != null) {

            Api api = getApi();
            //把dbName写入extendInfo中, 和其他cacheDao区分开来
            if (api.extendInfo == null) {
                api.extendInfo = new HashMap<>();
            }
            api.extendInfo.put("dbName", ELE_NOTE_CACHE_DAO_DB_NAME);
            api.ns = getInjectApiNs();
            // getInjectApiNameParams is a subclass override running inside this constructor,
            // before subclass fields are set, so it can rely only on constructorParams.
            String injectApiName = getInjectApiName(getInjectApiNameParams(constructorParams));
            // With no name parts, api.name keeps whatever getApi provided. Hashing gives a
            // fixed-length name however many parameters there are.
            if (!TextUtils.isEmpty(injectApiName)) {
                injectApiName = MD5.getMD5(injectApiName);
                api.name = injectApiName;
            }
            setApi(api);
        }
    }

    /**
     * 把参数列表用","拼接成api名称, 列表为空时返回null
     *
     * @param constructorParams 构造函数中的参数
     */
    protected String getInjectApiName(List<String> constructorParams) {

        // For example, ["tag", "id:7"] becomes "tag,id:7", with no trailing comma. A null or empty
        // list returns null.
        if (constructorParams != null && !constructorParams.isEmpty()) {
            StringBuffer apiNs = new StringBuffer();
            Iterator<String> iterator = constructorParams.iterator();
            while (iterator.hasNext()) {
                apiNs.append(iterator.next());
                if (iterator.hasNext()) {
                    apiNs.append(",");
                }
            }
            return apiNs.toString();
        }

        return null;
    }

    @Override
    protected DataSourceDefine newListDefine() {
        DataSourceDefine define = super.newListDefine();
        // Every define made through these factories gets getDefaultExpire, which subclasses may
        // override.
        define.setExpire(getDefaultExpire());
        return define;
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        DataSourceDefine define = super.newDetailDefine();
        define.setExpire(getDefaultExpire());
        return define;
    }


    protected String getInjectApiNs() {
        return "eleNote";
    }

    /**
     * Returning null here leaves the Api name unchanged in the constructor.
     */
    protected List<String> getInjectApiNameParams(Map<String, Object> params) {
        return null;
    }

    /**
     * 返回缓存过期时间
     * 缺省情况该方法取CacheDaoConfig.INSTANCE().getCacheDaoExpires()返回值
     */
    public int getDefaultExpire() {
        return CacheDaoConfig.INSTANCE().getCacheDaoExpires();
    }

    @Override
    public List<T> list(Map<String, Object> params,
                        boolean isUseCache) throws DaoException {
        ListDataLayer<T> dl = getDefaultListDataLayer();
        // The reset comes first so state left by an earlier call on the shared layer is cleared.
        // Bound options are then set, and the call parameters are applied last. The synchronous
        // paths add no header.
        dl.reset();//重置表名空间
        bindParam(dl.getDataLayer());//加载其他额外的一些参数例如：options的配置
        dl.applyParam(params);//加载后续参数
        return dl.retrieveData(isUseCache);
    }

    @Override
    public T get(Map<String, Object> getParams, boolean isUseCache)
            throws DaoException {
        DetailDataLayer<T> dl = getDefaultDetailDataLayer();
        dl.reset();//重置表名空间
        bindParam(dl.getDataLayer());//加载其他额外的一些参数例如：options的配置
        dl.applyParam(getParams);//加载后续参数
        return dl.get(isUseCache);
    }

    @Override
    public void get(IDataRetrieveListener listener, Map<String, Object> getParams, boolean isUseCache) {
        DetailDataLayer<T> dl = getDefaultDetailDataLayer();
        dl.reset();//重置表名空间
        bindParam(dl.getDataLayer());//加载其他额外的一些参数例如：options的配置
        dl.applyParam(getParams);//加载后续参数
        // The biz-type header is added only on the asynchronous get and list paths.
        injectDataLayerHeader(dl);
        dl.retrieveDataAsync(listener, isUseCache);
    }

    @Override
    public void list(IListDataRetrieveListener<T> listener, Map<String, Object> getListParams, boolean isUseCache) {
        ListDataLayer<T> dl = getDefaultListDataLayer();
        dl.reset();//重置表名空间
        bindParam(dl.getDataLayer());//加载其他额外的一些参数例如：options的配置
        dl.applyParam(getListParams);//加载后续参数
        injectDataLayerHeader(dl);
        dl.retrieveDataAsync(listener, isUseCache);
    }

    /**
     * Add header to detail data layer
     */
    private void injectDataLayerHeader(DetailDataLayer dataLayer) {
        Map<String, Object> options = createDataLayerOptions();
        // If building the options failed, the layer is left without the header option.
        if (dataLayer == null || options == null) {
            return;
        }
        dataLayer.setOptions(options);
    }

    /**
     * Add header to list data layer
     */
    private void injectDataLayerHeader(ListDataLayer dataLayer) {
        Map<String, Object> options = createDataLayerOptions();
        if (dataLayer == null || options == null) {
            return;
        }
        dataLayer.setOptions(options);
    }

    private Map<String, Object> createDataLayerOptions() {
        try {
            // When the biz type is empty, an empty header object is still attached. The catch
            // covers a failing JSON put, which makes this method return null.
            JSONObject header = new JSONObject();
            Log.i(LOG_TAG, "头部注入：sdp-biz-type-->" + mBizType);
            if (!TextUtils.isEmpty(mBizType)) {
                header.put("sdp-biz-type", mBizType);
            }
            Map<String, Object> options = new HashMap<>();
            options.put("_maf_header", header);
            return options;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * 生成这种字符串的list<br/>
     * [videoid:myid, userid:myuserid]
     */
    protected List<String> getArgumentList(Map<String, Object> map) {
        // Only non-null String values are kept. For example, {custom_id:"c1", page:5} gives
        // ["custom_id:c1"]. A null or empty map returns null, and a map with no String values
        // returns an empty list.
        if (map == null || map.isEmpty()) {
            return null;
        }

        List<String> result = new ArrayList<String>();

        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(key) && map.containsKey(key)) {
                Object val = map.get(key);
                if (val != null) {
                    if (val instanceof String) {
                        result.add(key + ":" + val);
                    }
                }
            }
        }

        return result;

    }

    /**
     * 组装参数
     */
    protected String assembleParam(boolean begin, String paramKey, String value) {
        // For example, (true, "page", "2") gives "?page=2" and (false, "page", "2") gives
        // "&page=2". An empty or null value gives null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        return (begin ? "?" : "&") + paramKey + "=" + value;
    }

    protected String assembleParam(String paramKey, String value) {
        return assembleParam(false, paramKey, value);
    }

    /**
     * Each subclass decides which of its detail or list caches to clear.
     */
    public abstract void clearCache();
}
