/*
 * Base class for the cache DAOs. At construction it rewrites the inherited Api descriptor so that
 * every subclass stores its cache under one shared "dbName", a namespace, and a name made by
 * taking the MD5 of subclass-chosen parameters. List and detail data sources take their expiry
 * from CacheDaoConfig. The fetch methods reset the default data layer, bind parameters, apply the
 * caller's map and then retrieve. Only the callback variant of get adds request headers before
 * retrieving. Helpers let subclasses read arguments, build "key:value" lists that skip the scene
 * key, and build query fragments.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.abs;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigData;
import com.nd.hy.android.sdp.qa.service.cacheDao.args.EleCacheDaoScene;
import com.nd.hy.android.sdp.qa.service.cacheDao.mgr.CacheDaoConfig;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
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
 * 一般化的缓存DAO (所有具体业务的缓存DAO需要继承)
 */
public abstract class EleQaAbsCacheDao<T> extends CacheDao<T> {

    private static final String LOG_TAG = "辅助问答CacheDao";

    /**
     * Every instance writes this value as "dbName" into its Api extendInfo, so all subclasses
     * share one cache database name.
     */
    private static final String ELE_QA_CACHE_DAO_DB_NAME = "eleQaCacheDao";
    /**
     * Read once for each instance when it is created; if it is empty, no biz-type header is added.
     */
    private String mBizType = ElearningConfigs.getBizType();

    /**
     * 通常传入请求接口相关参数可以为空. 大部分入参可在子类构造中传入
     */
    public EleQaAbsCacheDao(Map<String, Object> extraParams) {
        // The public constructor always requests Api injection, so every subclass instance goes
        // through the renaming below.
        this(true, extraParams);
    }

    /**
     * 通常传入请求接口相关参数可以为空. 大部分入参可在子类构造中传入
     */
    private EleQaAbsCacheDao(boolean injectApiInfo, Map<String, Object> extraParams) {
        // This body runs after CacheDao's constructor but before any subclass constructor, so
        // overrides of getInjectApiNs and getInjectApiNameParams must work from the extraParams
        // argument and not from subclass fields. If getApi() returns null, nothing is changed.
        if (injectApiInfo && null != getApi()) {
            Api api = getApi(); // 原始的API
            if (null == api.extendInfo) {
                api.extendInfo = new HashMap<>();
            }
            api.extendInfo.put("dbName", ELE_QA_CACHE_DAO_DB_NAME);
            // 配置统一的类命名空间， 使每个cacheDao对应的文件名是唯一的
            api.ns = getInjectApiNs();
            // Example: the parameters ["answers","old","52859","105392"] are joined to
            // "answers,old,52859,105392", and the MD5 of that string becomes api.name. A null or
            // empty join leaves the Api's own name unchanged.
            String apiName = getInjectApiName(getInjectApiNameParams(extraParams));
            if (!TextUtils.isEmpty(apiName)) {
                apiName = MD5.getMD5(apiName);
                api.name = apiName;
            }
            // Writes the modified descriptor back so the later data layers use the new namespace,
            // name and dbName.
            setApi(api);
        }
    }

    /**
     * 通过多个参数设置接口的name  {@link Api#name}
     * <ul>
     * <li>这个只在首次创建cacheDao有效</li>
     * <li>这个name的值必须是唯一的 例如"assignQuestion" 命名这个字符串对应的文件名</li>
     * <li>默认值可以之均分别 在各自的子类构造函数中进行更改</li>
     * </ul>
     *
     * @param params 具体业务的独有的参数
     * @return 通常包含请求URL所有的参数数组 ,例如请求URL 为 "/eleqa/answers/old?question_id=52859&child_id=105392"
     * 那么入参list 为 {@code  return Arrays.asList("answers", "old", "52859", "105392");}
     * <ul>
     * 返回的数组至少包括了
     * <li>请求的请求方法</li>
     * <li>请求的主要资源名称/li>
     * <li>具体业务的核心字段（例如具体答案相关的请求，需要搭带，例如{@code "question_id" }表示该答案是属于哪个问题,怎会对应的question_id的值）
     * <strong>注意：只保留必须赋值的参数，，例如uid这种不是必须的参数，不要加入进去</strong></li>
     * </ul>
     * <ul>
     * 为什么说上面的参数是必须必须？
     * <li>不同的请求会有不同的参数， 而这部分参数需要一个名字能够唯一指向这次请求的头部信息。 因此，即使是相同的请求，不同的参数也会有不同的结果 <strong>其他我们可以考虑每次get 方法都每次都带上这些参数</strong> </li>
     * <li>如上面的例子，{@code  {"answers", "old", "52859", "105392}} 即可确保唯一性,这个数组是唯一的 （但是如果书名了 ，code 那么则不是唯一的）
     * </ul>
     */
    protected List<String> getInjectApiNameParams(Map<String, Object> params) {
        // The default of null makes getInjectApiName return null, so the Api keeps its name unless
        // a subclass overrides this.
        return null;
    }

    /**
     * 将数组里面的值组成一个字符串
     */
    protected String getInjectApiName(List<String> params) {
        // Joins the items with commas and puts no comma after the last one; ["a"] gives "a" and
        // ["a","b"] gives "a,b". A null or empty list returns null.
        if (null != params && !params.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (Iterator<String> it = params.iterator(); it.hasNext(); ) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }

        return null;
    }

    /**
     * 注入一个命名空间, 目的为了保证在目前所有的工程相同的cacheDao子类最终生成的文件是唯一的
     * 默认需要保证唯一
     */
    protected String getInjectApiNs() {
        // Default namespace shared by all subclasses. A subclass overrides it when its cache files
        // must be kept apart.
        return "eleQa";
    }

    @Override
    protected DataSourceDefine newListDefine() {
        // Keeps the parent's list definition and replaces only its expiry with the configured
        // value.
        DataSourceDefine dataSourceDefine = super.newListDefine();
        dataSourceDefine.setExpire(getDefaultExpire());
        return dataSourceDefine;
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        DataSourceDefine dataSourceDefine = super.newDetailDefine();
        dataSourceDefine.setExpire(getDefaultExpire());
        return dataSourceDefine;
    }

    /**
     * Read from the CacheDaoConfig singleton on every call, so a change to the configuration
     * affects definitions created afterwards.
     */
    public int getDefaultExpire() {
        return CacheDaoConfig.INSTANCE().getCacheDaoExpires();
    }


    /**
     * 清除当前CacheDao对应的缓存数据 ,没有特殊情况请勿调用
     * 这是最高级的清除，可以清除该cacheDao所有的缓存数据
     * 但是本方法不一定适用所有的业务, 因此需要子类自行实现
     */
    public abstract void clearCache();

    /**
     * 获取同步数据
     */
    @Override
    public List<T> list(Map<String, Object> params, boolean remote) throws DaoException {
        // All three fetch methods run the same order: reset, bindParam on the inner data layer,
        // then the caller's params, then retrieval.
        final ListDataLayer<T> listDataLayer = getDefaultListDataLayer();
        listDataLayer.reset();
        bindParam(listDataLayer.getDataLayer());
        listDataLayer.applyParam(params);
        return listDataLayer.retrieveData(remote);
    }

    @Override
    public T get(Map<String, Object> params, boolean remote) throws DaoException {
        // Unlike the callback variant, this synchronous path adds no cache-control or sdp-biz-type
        // header.
        final DetailDataLayer<T> detailDataLayer = getDefaultDetailDataLayer();
        detailDataLayer.reset();
        bindParam(detailDataLayer.getDataLayer());
        detailDataLayer.applyParam(params);
        return detailDataLayer.get(remote);
    }

    @Override
    public void get(IDataRetrieveListener callback,
                    Map<String, Object> params,
                    boolean remote) {
        final DetailDataLayer<T> detailDataLayer = getDefaultDetailDataLayer();
        detailDataLayer.reset();
        bindParam(detailDataLayer.getDataLayer());
        detailDataLayer.applyParam(params);

        // Headers are set after the parameters are applied and just before the asynchronous
        // retrieval starts.
        injectDataLayerHeader(detailDataLayer, remote);

        detailDataLayer.retrieveDataAsync(callback, remote);
    }

    /**
     * Puts a JSON header object under the "_maf_header" option key, the same key
     * RequestParamsBuilder defines. Any exception is caught and ignored, so the request then goes
     * ahead without these options.
     */
    private void injectDataLayerHeader(DetailDataLayer<T> detailDataLayer, boolean remote) {
        try {
            JSONObject headerJO = new JSONObject();
            // remote=true adds "no-cache"; for remote=false no cache-control entry is sent.
            if (remote /*远程请求时不使用缓存*/) {
                headerJO.put("cache-control", "no-cache");
            }
            Log.i(LOG_TAG, "头部注入：sdp-biz-type-->" + mBizType);
            if(!TextUtils.isEmpty(mBizType)){
                headerJO.put("sdp-biz-type", mBizType);
            }
            Map<String, Object> options = new HashMap<>();
            options.put("_maf_header", headerJO);
            detailDataLayer.setOptions(options);// 头部注入参数
        } catch (Exception e) {
        }

    }

    /**
     * 获取参数的通用方法，对空判断处理
     */
    protected Object getArgument(Map<String, Object> args, String key) {
        // Returns null for a null or empty map, an empty key, a missing key, or a key mapped to
        // null.
        Object obj = null;
        if (null != args && args.size() > 0 && !TextUtils.isEmpty(key) && args.containsKey(key)) {
            obj = args.get(key);
        }
        return null != obj ? obj : null;
    }

    /**
     * 将所有字符串类型的参数组成 "key:value" 列表（场景参数除外）
     */
    protected List<String> getArgumentList(Map<String, Object> params) {
        // A null or empty map returns null, not an empty list. Only String values are kept.
        // Example: {K_SCENE:"question_search", question_id:"52859", size:10} gives
        // ["question_id:52859"]. The order follows the map's iteration order.
        if (null == params || params.isEmpty()) {
            return null;
        }

        List<String> array = new ArrayList<>();

        for (String key : params.keySet()) {

            if (EleCacheDaoScene.isFieldKey(key)) { // scene 不算
                continue;
            }

            if (!params.containsKey(key)) {
                continue;
            }

            Object obj = params.get(key);
            if (null == obj) {
                continue;
            }

            if (obj instanceof String) {
                String oValue = (String) obj;
                array.add(key + ":" + oValue);
            }
        }

        return array;
    }

    /**
     * 拼接一个URL参数字符串，值为空时返回null
     *
     * @param questionMark 如果为true使用"?",如果为false使用"&"
     * @param element      属性值
     * @param elementValue 属性值对应的值
     */
    protected String assembleParam(boolean questionMark, String element, String elementValue) {

        // Example: (true, "question_id", "52859") gives "?question_id=52859", and (false, ...)
        // gives "&question_id=52859". A null or empty value returns null.
        if (!TextUtils.isEmpty(elementValue)) {
            return ((questionMark) ? "?" : "&") + element + "=" + elementValue;
        }

        return null;
    }

    /**
     * This overload always uses the "&" separator, for parameters that are not first.
     */
    protected String assembleParam(String element, String elementValue) {
        return assembleParam(false, element, elementValue);
    }

    /**
     * 是否启用降级方案
     */
    protected final boolean isDegradationPlanEnable() {
        // Declared final so that subclasses cannot change how the degradation switch is read from
        // ConfigData.
        return ConfigData.getInstance().isDegradationPlanEnable();
    }
}
