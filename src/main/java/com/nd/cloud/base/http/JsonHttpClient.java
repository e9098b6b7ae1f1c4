/*
 * Adds JSON mapping and an optional disk-cache fallback to the parent client's synchronous GET and
 * POST calls. Each request first asks the registered CacheRule objects whether its joined url
 * qualifies. It then runs syncGet or syncPost, reads the body to a string and closes the response.
 * A non-empty body is deserialized into one object or a list and, when a rule matched, written to
 * JsonDiskCache. On an IOException the error is printed and may be toasted; if a rule matched and
 * the failure is an HttpException, the cached value for the same key is passed through the rule
 * and returned instead of the exception.
 */
package com.nd.cloud.base.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.JsonDiskCache;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Http Client，可调用/restful/ 形式 rest API
 * 数据内容格式为Json
 */
public class JsonHttpClient extends CloudHttpClient {
    
    /**
     * Key under which the deprecated no-argument getInstance stores its shared instance in
     * sInstanceCache.
     */
    private static final String KEY_DEFAULT_INSTANCE = "default";
    
    /**
     * Shared instances by the uri string given to getInstance, read and written only inside the
     * synchronized static getInstance methods; nothing in this class removes entries, so an
     * instance lives as long as the class.
     */
    private static HashMap<String, JsonHttpClient> sInstanceCache
        = new HashMap<String, JsonHttpClient>();
    
    /**
     * A rule decides, from the request type and the url joined with its params, whether responses
     * are stored and whether a stored copy may replace a failed request; on the single-object
     * paths a null from useCache makes the original exception be rethrown.
     */
    public interface CacheRule {

        /**
         * 判断是否满足缓存的要求
         * @param type REQ_TYPE
         * @param url
         */
        public boolean cacheAble(REQ_TYPE type, String url);
        
        /**
         * 请求失败时，从本地JsonDiskCache获取到的缓存内容的后续处理 , data为T或者List<T>
         * @param key Http请求的实际URL (for a POST, followed by the request body)
         * @param data 从缓存中取到的内容
         * @return 处理后的内容
         */
        public <T> T useCache(String key, Object data, IOException e);
    }
    
    /**
     * Rules keyed by their implementation's class name, so this client holds at most one rule per
     * class.
     */
    private HashMap<String, CacheRule> mCacheRules = new HashMap<String, CacheRule>();
    
    /** 默认情况下是否提示错误信息*/
    private static final boolean DEFAULT_TOAST = true;
    /** 默认情况下是否提示错误信息*/
    private boolean mDefaultToast = DEFAULT_TOAST;
    
    public static enum REQ_TYPE {
        GET, POST
    }
    
    /**
     * Takes the application context from AppFactory, the same context the cache and toast helpers
     * use.
     */
    protected JsonHttpClient() {
        this(AppFactory.instance().getApplicationContext());
    }
    
    protected JsonHttpClient(Context context) {
        super(context);
    }
    
    /**
     * 
     * 获取默认实例
     * 
     */
    @Deprecated
    public static JsonHttpClient getInstance() {
        return getInstance(KEY_DEFAULT_INSTANCE);
    }
    
    /**
     * 根据不同的uri获取多个实例
     * @param uri
     * @return
     */
    public synchronized static JsonHttpClient getInstance(String uri) {
        // The uri only names the cached instance; it is not passed to the new client.
        JsonHttpClient instance = sInstanceCache.get(uri);
        if (instance == null) {
            instance = new JsonHttpClient();
            sInstanceCache.put(uri, instance);
        }
        return instance;
    }
    
    /**
     * 根据不同的uri获取多个实例
     * @param uri
     * @return
     */
    public synchronized static JsonHttpClient getInstance(Context context, String uri) {
        // When an instance already exists for uri, the given context is ignored and the existing
        // instance is returned.
        JsonHttpClient instance = sInstanceCache.get(uri);
        if (instance == null) {
            instance = new JsonHttpClient(context);
            sInstanceCache.put(uri, instance);
        }
        return instance;
    }
    
    /**
     * 设置默认方法中是否提示错误信息
     * 
     * @param bShow 是否提示
     */
    public void setDefaultToast(boolean bShow) {
        // Changes the flag used by every overload without a bShowToast argument, for all callers
        // sharing this instance.
        mDefaultToast = bShow;
    }
    
    /**
     * rest get，调用此方法默认会在出错时候提示错误信息
     * 
     * @param url String
     * @param responseType  class<T>
     * @return T
     * @throws IOException
     */
    public <T> T get(String url, Class<T> responseType) throws IOException {
        return get(url, responseType, mDefaultToast);
    }
    
    /**
     * rest get
     * 
     * @param url String
     * @param responseType class<T>
     * @param bShowToast 是否提示错误信息
     * @return T
     * @throws IOException
     */
    public <T> T get(String url, Class<T> responseType, boolean bShowToast) throws IOException {
        return get(url, null, responseType, bShowToast);
    } 
    
    public <T> T get(String url, Map<String, String> params, Class<T> responseType)
            throws IOException {
        return get(url, params, responseType, mDefaultToast);
    }
    
    /**
     * rest get
     * 
     * @param url String
     * @param params Map<String, String>
     * @param responseType  class<T>
     * @param bShowToast boolean
     * @return T
     * @throws IOException
     */
    public <T> T get(String url, Map<String, String> params, Class<T> responseType,
            boolean bShowToast) throws IOException {
        // The rule is chosen before the request is sent, from the url joined with params.
        CacheRule cacheRule = this.cacheAble(REQ_TYPE.GET, url, params);
        ResponseWrapper response = null;
        String responseBodyStr = null;
        try {
            response = syncGet(url, params);
            // The body is read fully while the response is open; the finally block closes the
            // response afterwards, whether the read succeeded or failed.
            responseBodyStr = response.string();
        } catch (IOException e) {
            toast(bShowToast, e);
            if (cacheRule != null) {
                // A fallback needs a matched rule, and useCache still rethrows e when the failure
                // is not an HttpException or nothing is cached under the key.
                return useCache(cacheRule, e, url, params, responseType);
            }
            throw e;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        
        // An empty body returns null without touching the cache, so an earlier cached value stays
        // in place.
        if (TextUtils.isEmpty(responseBodyStr)) {
            return null;
        }
        T result = null;
        result = JsonUtil.deserialize(responseType, responseBodyStr);
        
        // saveCache ignores a null rule, so responses that no rule matched are never stored.
        saveCache(cacheRule, url, params, result);
        return result;
    }
    
    public <T> List<T> getList(String url, Class<T> responseType) throws IOException {
        return getList(url, null, responseType, mDefaultToast);
    }
    
    public <T> List<T> getList(String url, Class<T> responseType, boolean bShowToast)
            throws IOException {
        return getList(url, null, responseType, bShowToast);
    }
    
    public <T> List<T> getList(String url, Map<String, String> params, Class<T> responseType)
            throws IOException {
        return getList(url, params, responseType, mDefaultToast);
    }
    
    public <T> List<T> getList(String url, Map<String, String> params, Class<T> responseType,
            boolean bShowToast) throws IOException {
        // Same flow as get, but the body must be a JSON array, deserialized into a List, and the
        // fallback reads the cache with getArray.
        CacheRule cacheRule = this.cacheAble(REQ_TYPE.GET, url, params);
        ResponseWrapper response = null;
        String responseBodyStr = null;
        try {
            response = syncGet(url, params);
            responseBodyStr = response.string();
        } catch (IOException e) {
            toast(bShowToast, e);
            if (cacheRule != null) {
                return useListCache(cacheRule, e, url, params, responseType);
            }
            throw e;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        
        if (TextUtils.isEmpty(responseBodyStr)) {
            return null;
        }
        List<T> result = null;
        result = JsonUtil.deserializeArray(responseType, responseBodyStr);
        
        saveCache(cacheRule, url, params, result);
        return result;
    }
    
    public <T> T post(String url, Object requestBody, Class<T> responseType) throws IOException {
        return post(url, null, requestBody, responseType, mDefaultToast);
    }
    
    public <T> T post(String url, Object requestBody, Class<T> responseType, boolean bShowToast)
            throws IOException {
        return post(url, null, requestBody, responseType, bShowToast);
    }
    
    public <T> T post(String url, Map<String, String> params, Object requestBody,
            Class<T> responseType) throws IOException {
        return post(url, params, requestBody, responseType, mDefaultToast);
    }
    
    public <T> T post(String url, Map<String, String> params, Object requestBody,
            Class<T> responseType, boolean bShowToast) throws IOException {
        // POST results are cached under the url and params followed by the request body, so
        // different request bodies to the same url keep their own cache entries.
        CacheRule cacheRule = this.cacheAble(REQ_TYPE.POST, url, params);
        
        // A null request body is sent as an empty string, and that same string is appended to the
        // cache key.
        String requestBodyStr = requestBody != null ? JsonUtil.serialize(requestBody) : "";
        
        ResponseWrapper response = null;
        String responseBodyStr = null;
        try {
            response = syncPost(url, params, requestBodyStr);
            responseBodyStr = response.string();
        } catch (IOException e) {
            toast(bShowToast, e);
            if (cacheRule != null) {
                // The body is already appended to the joined key, so params are passed as null and
                // the key is not joined with them a second time.
                return useCache(cacheRule, e, CloudHttpClient.joinParams(url, params) + requestBodyStr, null, responseType);
            }
            throw e;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        
        if (TextUtils.isEmpty(responseBodyStr)) {
            return null;
        }
        T result = JsonUtil.deserialize(responseType, responseBodyStr);
        
        saveCache(cacheRule, CloudHttpClient.joinParams(url, params) + requestBodyStr, null, result);
        return result;
    }
    
    public <T> List<T> postList(String url, Object requestBody, Class<T> responseType)
            throws IOException {
        return postList(url, null, requestBody, responseType, mDefaultToast);
    }
    
    public <T> List<T> postList(String url, Object requestBody, Class<T> responseType,
            boolean bShowToast) throws IOException {
        return postList(url, null, requestBody, responseType, bShowToast);
    }
    
    public <T> List<T> postList(String url, Map<String, String> params, Object requestBody,
            Class<T> responseType) throws IOException {
        return postList(url, params, requestBody, responseType, mDefaultToast);
    }
    
    public <T> List<T> postList(String url, Map<String, String> params, Object requestBody,
            Class<T> responseType, boolean bShowToast) throws IOException {
        // Same flow as post, with the response body deserialized as a JSON array and the fallback
        // going through useListCache.
        CacheRule cacheRule = this.cacheAble(REQ_TYPE.POST, url, params);
        
        String requestBodyStr = requestBody != null ? JsonUtil.serialize(requestBody) : "";
        
        ResponseWrapper response = null;
        String responseBodyStr = null;
        try {
            response = syncPost(url, params, requestBodyStr);
            responseBodyStr = response.string();
        } catch (IOException e) {
            toast(bShowToast, e);
            if (cacheRule != null) {
                return useListCache(cacheRule, e, CloudHttpClient.joinParams(url, params) + requestBodyStr, null, responseType);
            }
            throw e;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        
        if (TextUtils.isEmpty(responseBodyStr)) {
            return null;
        }
        List<T> result = JsonUtil.deserializeArray(responseType, responseBodyStr);
        
        saveCache(cacheRule, CloudHttpClient.joinParams(url, params) + requestBodyStr, null, result);
        return result;
    }
    
    /**
     * Every failure's stack trace is printed; the toast with the exception message appears only
     * when bShowToast is set and e is an HttpException, so other IOException types are only
     * printed.
     */
    private void toast(boolean bShowToast, IOException e) {
        e.printStackTrace();
        if (bShowToast && e instanceof HttpException) {
            GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(),
                    Toast.LENGTH_SHORT);
        }
    }
    
    private void saveCache(CacheRule rule, String url, Map<String, String> params, Object result) {
        if (rule != null && result != null) {
            // Built the same way as the lookup keys in useCache and useListCache, so a stored
            // value can be found again after a later failure of the same request.
            String key = CloudHttpClient.joinParams(url, params);
            
            Context context = AppFactory.instance().getApplicationContext();
            JsonDiskCache cache = JsonDiskCache.getInstance(context);
            // An IOException from the cache write is only printed, since the request itself
            // succeeded.
            try {
                cache.put(key, result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    private <T> T useCache(CacheRule rule, IOException e, String url, Map<String, String> params,
            Class<T> type) throws IOException {
        // Only HTTP errors fall back to the cache; any other IOException is rethrown at once.
        if (e instanceof HttpException) {
            String key = CloudHttpClient.joinParams(url, params);
            
            Context context = AppFactory.instance().getApplicationContext();
            JsonDiskCache cache = JsonDiskCache.getInstance(context);
            T data = cache.get(key, type);
            if (data != null) {
                // The rule may adjust or reject the cached value; a null from it rethrows the
                // original error.
                data = rule.useCache(key, data, e);
                if (data == null) {
                    throw e;
                }
                return data;
            }
        }
        throw e;
    }
    
    private <T> List<T> useListCache(CacheRule rule, IOException e, String url,
            Map<String, String> params, Class<T> type) throws IOException {
        if (e instanceof HttpException) {
            String key = CloudHttpClient.joinParams(url, params);
            Context context = AppFactory.instance().getApplicationContext();
            JsonDiskCache cache = JsonDiskCache.getInstance(context);
            // Unlike useCache, the rule's result is returned as it is, even when it is null.
            List<T> data = cache.getArray(key, type);
            if (data != null) {
                return rule.useCache(key, data, e);
            }
        }
        throw e;
    }
    
    public void addCacheRule(CacheRule rule) {
        // A second rule of the same class is ignored rather than replacing the first.
        if (!mCacheRules.containsKey(rule.getClass().getName())) {
            mCacheRules.put(rule.getClass().getName(), rule);
        }
    }

    private CacheRule cacheAble(REQ_TYPE type, String url, Map<String, String> params) {
        String key = CloudHttpClient.joinParams(url, params);
        // HashMap iteration order is unspecified, so when several rules accept the same url, which
        // one is used is not predictable; the first that accepts wins.
        for (CacheRule rule : mCacheRules.values()) {
            if (rule.cacheAble(type, key)) {
                return rule;
            }
        }
        return null;
    }
}
