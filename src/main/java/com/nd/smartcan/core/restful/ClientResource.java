/*
 * Builds and sends a single REST call through a shared network client. The constructors pick the
 * client and seed a NetworkRequest with default timeouts and headers. addField, bindArgument,
 * setCookie and setOptions then collect the body parts, URL placeholder values, cookies and option
 * keys. Each get/put/post/patch/delete method builds the body with setOutput (get does not) and
 * runs handleRequestString. That call runs an interceptor chain: a base interceptor fixes the URL
 * and method, global application interceptors follow, and a default interceptor adds trace,
 * cookie, option and security headers before the call goes on. Interceptor lists are per-instance
 * fields that every call appends to, while placeholder values, user agent and app name can also be
 * set statically for all instances.
 */
package com.nd.smartcan.core.restful;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.HttpExtendInfo;
import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.adapter.CrInterceptorAdapter;
import com.nd.smartcan.core.adapter.IApfCrInterceptor;
import com.nd.smartcan.core.adapter.ICrInterceptor;
import com.nd.smartcan.core.adapter.InterceptorAdapter;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.http.MafRealCall;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.network.base.http.ClientHeader;
import com.nd.smartcan.network.base.http.ClientResponse;
import com.nd.smartcan.network.base.http.WrapperResponse;
import com.nd.smartcan.network.base.utils.HttpCommonUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.RequestBody;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 封装了调用资源的各种调用方法
 * @ingroup G_Rest
 */
public class ClientResource {
    private static final String TAG = "ClientResource";
    /**
     * Message of the IllegalArgumentException thrown by setOutput and setRequestBody when the
     * request body cannot be built; the underlying cause only reaches the log.
     */
    private static final String CHANGE_TYPE_ERROR = "object 对象转型失败！";
    /**
     * 默认最大重试次数
     */
    public static final int             MAX_RETRY_TIME = 1;
    /**
     * Retry count written into the retry policy of every new request by init. It stays in force
     * unless setRetryAttempts or the _maf_default_max_num_retries option changes it.
     */
    public static final int             DEFAULT_MAX_NUM_RETRIES = 0;
    /**
     * Milliseconds. init applies this and READ_TIMEOUT to each new request; setConnectionTimeout
     * and setReadTimeout, or the _maf_connection_timeout and _maf_read_timeout options read when
     * the chain runs, can replace them.
     */
    private static final int            CONNECTION_TIMEOUT = 10000; // 10s
    private static final int            READ_TIMEOUT = 60000;   // 60s
    /**
     * Fully qualified class name that the typed get/put/post/patch/delete overloads compare
     * against, so that asking for String.class returns the raw body text instead of converting it.
     */
    private static final String         STRING_TYPE = "java.lang.String";
    /**
     * Substituted for a null binding value by getMapValues, so a placeholder bound to null
     * disappears from the URI rather than becoming the text "null".
     */
    private static final String         EMPTY_STRING = "";

    /**
     * 请求实体对象
     */
    private NetworkRequest mNetworkRequest;
    /**
     * Options read only when the call runs: isCleanAuth, handleUserHeader, setConnectionOptions
     * and handlePinpointTraceInfo look up their keys here. Stays null until setOptions is given a
     * non-null map.
     */
    private Map<String, Object> mOptions;

    /**
     * 请求参数格式类型
     */
    private ParamsType mParamsType = ParamsType.JSON;
    /**
     * 资源请求路径
     */
    private String mResourceURI;
    /**
     * POST/PUT 请求参数的json对象、InputStream等对象
     */
    private Object mParamsObj;
    /**
     * POST/PUT 请求参数的json串
     */
    private String mParamsString;
    /**
     * POST/PUT 请求参数的表单
     */
    private Map<String, String> mParamsMap;
    /**
     * POST/PUT 上传文件的表单
     */
    private Map<String, File> mUploadFileMap;
    /**
     * 占位符表
     */
    private Map<String, Object> mBindMaps = new ConcurrentHashMap<>(1);
    /**
     * 全局占位符表
     */
    private static ConcurrentHashMap<String, Object> sBindMaps = new ConcurrentHashMap<>(1);
    /**
     * cookies信息
     */
    private List<NameValuePair> mCookies;
    /**
     * 默认User-Agent，不含用户自定义信息
     */
    private static String mDefaultUserAgent;
    /**
     * 应用名称
     */
    private static String mAppName;

    /**
     * Client chosen once in init from the URL prefix and span; it is handed to every interceptor
     * adapter and to MafRealCall on each call.
     */
    private NetworkClientOkImpl mNetworkClient;

    /**
     * Chooses between the ClientResponse/RequestBody path (true) and the HttpResponse/TypedOutput
     * path (false). Nothing in this class assigns it after its initializer.
     */
    private static boolean useOkhttpRequest = true;

    /**
     * Trace id, span id and proxy app are filled lazily by their getters and reused for every
     * later call on this instance. handlePinpointTraceInfo sends them only when neither existing
     * headers nor options supply the header.
     */
    private String mPinpointTraceID;

    private String mPinpointSpanID;

    private String mPinpointProxyApp;

    /**
     * Default for the single-argument handleRequest, handleHttpRequest and handleWrapperRequest.
     * It decides whether SecurityDelegate.handleBeforeSend runs; finalHandleBeforeSend runs
     * regardless.
     */
    private boolean mIsUseBeforeSend = true;

    /**
     * Held as 1 or 0 by setSampled; getSampled reports true only for 1.
     */
    private int mSampled = 1;

    /**
     * Cached by getTraceId from its own call to ClientResourceUtils.getPinpoint_TraceID,
     * separately from mPinpointTraceID.
     */
    private String mTraceId;

    private String mSpanId;

    //旧版拦截器
    @Deprecated
    private List<Interceptor> interceptors = new ArrayList<>();

    //旧版网络拦截器
    @Deprecated
    private List<Interceptor> mNetworkInterceptors = new ArrayList<>();

    //新版拦截器
    private List<ICrInterceptor> crInterceptors = new ArrayList<>();

    //新版网络拦截器
    private List<ICrInterceptor> mNetworkCrInterceptors = new ArrayList<>();

    public boolean isUseNetworkInterceptor() {
        return true;
    }



    /**
     * 构造函数
     * 
     * @param resourceUri 资源请求路径
     */
    public ClientResource(String resourceUri) {
        // Passes no prefix and no span, so init takes the default client from
        // NetworkClientManager.
        this(resourceUri, null, null);
    }

    /**
     * 构造函数(分发)
     *
     * @param resourceUri 资源请求路径
     * @param urlPrefix url前缀
     * @param span 网络加速组件标示
     * @param headers 指定请求头
     */
    @Deprecated
    public ClientResource(String resourceUri, String urlPrefix, String span, List<Header> headers) {
        // Old-style Header objects go to init's last parameter. They are only added because this
        // constructor never passes a new-style list, which would take precedence.
        init(resourceUri, urlPrefix, span, null, headers);
    }

    /**
     * 构造函数
     * 
     * @param resourceUri 资源请求路径
     * @param span 不再使用
     */
    @Deprecated
    public ClientResource(String resourceUri, String span) {
        // The span argument is discarded; the result is the same as the one-argument constructor.
        this(resourceUri);
    }

    /**
     * 是否使用发送前处理
     * @return
     */
    public boolean isUseBeforeSend() {
        return mIsUseBeforeSend;
    }

    /**
     * 设置是否使用发送前处理
     * @param mIsUseBeforeSend
     */
    public void setUseBeforeSend(boolean mIsUseBeforeSend) {
        this.mIsUseBeforeSend = mIsUseBeforeSend;
    }

    /**
     * 构造函数
     * 
     * @param resourceUri 资源请求路径
     * @param urlPrefix url前缀
     * @param span 网络加速组件标示
     */
    public ClientResource(String resourceUri, String urlPrefix, String span) {
        // The null fourth argument resolves to the deprecated List<Header> constructor, because
        // span is a String and cannot match the List<ClientHeader> parameter of the other
        // four-argument constructor. Both paths end in init with no extra headers.
        this(resourceUri, urlPrefix, span, null);
    }

    /**
     * 构造函数
     *
     * @param resourceUri 资源请求路径、网络加速参数
     * @param urlPrefix url前缀
     * @param headers 指定请求头
     * @param span 网络加速组件标示
     */
    public ClientResource(String resourceUri, String urlPrefix, List<ClientHeader> headers, String span) {
        // Any given headers are added after the defaults set in init.
        init(resourceUri, urlPrefix, span, headers, null);
    }


    //初始化
    private void init(String resourceUri, String urlPrefix, String span, List<ClientHeader> headers, List<Header> oldHeaders) {

        //获取网络请求client
        if (urlPrefix != null && urlPrefix.trim().length() != 0) {
            // A prefix that is non-blank after trimming selects a client keyed by prefix and span.
            // A null or blank prefix uses the default client, and the span is then ignored.
            HttpExtendInfo info = new HttpExtendInfo(urlPrefix, span);
            mNetworkClient = NetworkClientManager.instance().getNetworkClient(info);
        } else {
            mNetworkClient = NetworkClientManager.instance().getNetworkClient(null);
        }

        mResourceURI = resourceUri;

        // The request must exist before the setters below run, since each of them writes straight
        // into mNetworkRequest.
        mNetworkRequest = NetworkRequest.url(resourceUri);

        // 默认设置超时时间
        this.setConnectionTimeout(CONNECTION_TIMEOUT);
        this.setReadTimeout(READ_TIMEOUT);
        // No retries by default; the _maf_default_max_num_retries option can change this when the
        // default interceptor runs.
        this.setRetryAttempts(DEFAULT_MAX_NUM_RETRIES);// 默认设置重试次数

        // The language is read at construction, so a later setAppLanguage call only affects
        // instances created afterwards.
        this.addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());// 设置请求语言
        this.addHeader("Accept", "application/json");// 设置Accept

        // The default agent is read here at construction; handleUserHeader reads it again at call
        // time when the _maf_user_agent option is present. A null or empty default adds no header.
        if (!TextUtils.isEmpty(mDefaultUserAgent)) {
            this.addHeader("User-Agent", mDefaultUserAgent);
        }

        Log.d(TAG, "构造 ClientResource url : "+resourceUri);
        Log.d(TAG, "构造 ClientResource --isUseOkhttpRequest : "+isUseOkhttpRequest());

        //外部传入的请求
        if (headers!= null && !headers.isEmpty()) {
            // A non-empty ClientHeader list wins, and any old-style Header list is then ignored.
            // Because these are added after the defaults, a caller can pass Pinpoint trace headers
            // that handlePinpointTraceInfo will find and not generate again.
            Log.i(TAG, "构造 ClientResource 时 trace 相关信息由外部传入--addHeaders新版");
            addHeaders(headers);
        } else if (oldHeaders != null && !oldHeaders.isEmpty() ) {
            Log.i(TAG, "构造 ClientResource 时 trace 相关信息由外部传入-旧版");
            addHeader(oldHeaders);
        }
    }

    /**
     * 设置属性
     *
     * @param options 要设置的属性
     * @return this
     */
    public final ClientResource setOptions(Map<String, Object> options) {
        // Merges into a lazily created map: later keys overwrite earlier ones and a null argument
        // is ignored. Options are only read when the call runs, so they can be set at any point
        // before the verb method.
        if (null != options) {
            if (null == mOptions) {
                mOptions = new HashMap<String, Object>();
            }
            mOptions.putAll(options);
        }
        return this;
    }

    /**
     * 获取属性
     *
     * @return 属性
     */
    public final Map<String, Object> getOptions() {
        return mOptions;
    }

    public final Object getOptionsByKey(String key) {
        // Null when setOptions was never given a non-null map.
        if (null != mOptions) return mOptions.get(key);
        else return null;
    }

    /**
     * 设置参数格式类型，默认为json
     * 
     * @param paramsType 参数格式类型
     * @return this
     */
    public final ClientResource setParamsType(ParamsType paramsType) {
        // Read by setOutput, so it must be set before put/post/patch/delete builds the body.
        mParamsType = paramsType;
        return this;
    }

    /**
     * 设置请求参数
     * 
     * @param paramsName 参数名
     * @param paramsValue 参数值
     * @return this
     */
    public final ClientResource addField(String paramsName, String paramsValue) {
        // The map is created even when the pair is dropped, so after any call here getParamsMap
        // returns a map rather than null. Pairs with a null name or value are skipped, and a
        // repeated name overwrites the earlier value.
        if (null == mParamsMap) {
            mParamsMap = new HashMap<>();
        }

        if (null != paramsName && null != paramsValue) {
            mParamsMap.put(paramsName, paramsValue);
        }

        return this;
    }

    /**
     * 设置上传文件的参数
     * 
     * @param paramsName 参数名
     * @param paramsValues 上传文件参数的集合
     * @return this
     */
    public final ClientResource addField(String paramsName, File paramsValues) {
        // No null check on either argument; a repeated name replaces the earlier file.
        if (null == mUploadFileMap) {
            mUploadFileMap = new HashMap<>();
        }
        mUploadFileMap.put(paramsName, paramsValues);
        return this;
    }

    /**
     * 设置请求参数
     * 
     * @param params 请求参数表
     * @return this
     */
    public final ClientResource addField(Map<String, String> params) {
        if (null == mParamsMap) {
            mParamsMap = new HashMap<>();
        }
        mParamsMap.putAll(params);
        return this;
    }

    /**
     * 设置请求参数
     * 
     * @param params InputStream或者json对象
     * @return this
     */
    public final ClientResource addField(Object params) {
        // With overloads for Object and String, a call whose argument has static type String binds
        // to addField(String) and fills mParamsString. Anything else, including a String held in
        // an Object variable, fills mParamsObj. Each call replaces the previous value.
        this.mParamsObj = params;
        return this;
    }

    /**
     * 设置请求参数
     * 
     * @param params json串
     * @return this
     */
    public final ClientResource addField(String params) {
        this.mParamsString = params;
        return this;
    }

    /**
     * 设置重试次数
     * 
     * @param retryAttempts 重试次数
     */
    public final void setRetryAttempts(int retryAttempts) {
        // No range check here, unlike the timeout setters, which ignore zero and negative values.
        mNetworkRequest.getRetryPolicy().setMaxNumRetries(retryAttempts);
    }

    /**
     * 设置重试时间间隔
     * 
     * @param retryDelayMS 重试时间间隔
     */
    public final void setRetryDelay(int retryDelayMS) {
        mNetworkRequest.getRetryPolicy().setRetryWaitTime(retryDelayMS);
    }

    /**
     * 设置连接超时时间
     *
     * @param timeoutMS 连接超时时间
     */
    public final void setConnectionTimeout(int timeoutMS) {
        // Zero or negative values are ignored, so the earlier timeout stays (10000 ms from init
        // unless changed since).
        if (timeoutMS <= 0) return;
        mNetworkRequest.timeoutMs(timeoutMS);
    }

    /**
     * 设置是否使用网络缓存
     * @param useCache true：使用，false：不使用
     */
    public final void setNetUseCache(boolean useCache) {
        mNetworkRequest.setNetUseCache(useCache);
    }

    /**
     * 设置数据读取超时时间
     * 
     * @param timeoutMS 读取超时时间
     */
    public final void setReadTimeout(int timeoutMS) {
        // Same rule as the connection timeout; the default from init is 60000 ms.
        if (timeoutMS <= 0) return;
        mNetworkRequest.readTimeoutMs(timeoutMS);
    }

    /**
     * 设置写入超时时间
     *
     * @param timeoutMS 写入超时时间
     */
    public final void setWriteTimeout(int timeoutMS) {
        // Same rule, but init sets no write timeout, so without a positive call the request keeps
        // whatever NetworkRequest starts with.
        if (timeoutMS <= 0) return;
        mNetworkRequest.writeTimeoutMs(timeoutMS);
    }

    /**
     * 指定请求头的值
     * 
     * @param paramName 请求头的名字
     * @param paramValue 请求头的值
     * @deprecated use {@link #addHeader(String, String)} instead
     */
    @Deprecated
    public final void setCustomRequestHead(String paramName, String paramValue) {
        this.addHeader(paramName, paramValue);
    }

    /**
     * 指定请求头的值
     *
     * @param paramName 请求头表
     * @deprecated use {@link #addHeaders(List)} instead
     */
    @Deprecated
    public final void setCustomRequestHead(List<NameValuePair> paramName) {
        // Each pair is copied into a ClientHeader and the batch goes through addHeaders; the list
        // must be non-null for the loop.
        List<ClientHeader> mapName = new ArrayList<ClientHeader>();
        for (NameValuePair nameValuePair : paramName) {
            mapName.add(new ClientHeader(nameValuePair.getName(), nameValuePair.getValue()));
        }
        this.addHeaders(mapName);
    }

    /**
     * 指定请求头的值(分发)
     * 
     * @param paramName 请求头表
     * @deprecated use {@link #addHeader(List)} instead
     * 
     */
    @Deprecated
    public final void setCustomRequestHeads(List<Header> paramName) {
        this.addHeader(paramName);
    }

    /**
     * 新增请求头
     * 
     * @param key 请求头的名字
     * @param value 请求头的值
     */
    public final void addHeader(String key, String value) {
        // A key or value that ClientResourceUtils.isEmptyString flags is skipped without error, so
        // callers cannot rely on every addHeader call producing a header.
        if (ClientResourceUtils.isEmptyString(key) || ClientResourceUtils.isEmptyString(value)) {
            return;
        }
        mNetworkRequest.addHeader(key, value);
    }

    /**
     * 新增请求头(分发)
     * 
     * @param headerName 请求头表
     * @deprecated use {@link #addHeaders(List)} instead
     */
    @Deprecated
    public final void addHeader(List<Header> headerName) {
        mNetworkRequest.addHeaders(headerName);
    }

    /**
     * 新增请求头
     *
     * @param headerName 请求头表
     */
    public final void addHeaders(List<ClientHeader> headerName) {
        mNetworkRequest.addCrHeaders(headerName);
    }

    /**
     * 获取所有请求头
     * 
     * @return 请求头表
     * @deprecated use {@link #getHeaders()} instead
     */
    @Deprecated
    public final List<Header> getHeader() {
        return mNetworkRequest.getHeaders();
    }

    /**
     * 获取所有请求头
     *
     * @return 请求头表
     */
    public final List<ClientHeader> getHeaders() {
        return mNetworkRequest.getCrHeaders();
    }

    /**
     * 设置cookies
     * 
     * @param name cookie名字
     * @param value cookie值
     */
    public final void setCookie(String name, String value) {
        // Wraps the pair and goes through the list overload, so cookies accumulate and duplicates
        // are kept.
        if (ClientResourceUtils.isEmptyString(name) || ClientResourceUtils.isEmptyString(value)) {
            return;
        }

        List<NameValuePair> cookies = new ArrayList<>(1);
        cookies.add(new NameValuePair(name, value));
        setCookie(cookies);
    }

    /**
     * 设置cookies
     * 
     * @param cookie
     *            cookies集合
     */
    public final void setCookie(List<NameValuePair> cookie) {
        // Null or empty lists are ignored, and cookies are only appended, never replaced. The
        // default interceptor joins them into one Cookie header when the chain runs.
        if (null == cookie || cookie.isEmpty()) {
            return;
        }

        if (null == mCookies) {
            mCookies = new ArrayList<>();
        }
        mCookies.addAll(cookie);
    }

    /**
     * 绑定请求url中的占位符
     * 
     * @param key key
     * @param value value
     */
    public final void bindArgument(String key, Object value) {
        // The guard keeps nulls out of the ConcurrentHashMap, which rejects null keys and values.
        // A repeated key replaces the old value.
        if (ClientResourceUtils.isEmptyString(key)
                || value == null) {
            return;
        }

        if (value == null) {
            Logger.w(TAG, "ConcurrentHashMap 的 key,value 都不能为空！");
            return;
        }
        mBindMaps.put(key, value);
    }

    /**
     * 绑定请求url中的占位符
     * 
     * @param paramsMapName maps
     */
    public final void bindArgument(Map<String, Object> paramsMapName) {
        if (null == paramsMapName || paramsMapName.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> i : paramsMapName.entrySet()) {
            // Each entry goes through the single-entry method, so an entry with an empty key or
            // null value is skipped on its own without stopping the rest.
            bindArgument(i.getKey(), i.getValue());
        }
    }

    /**
     * 绑定全局的请求url中的占位符。
     * 
     * @param key key
     * @param value value
     */
    public static void bindGlobalArgument(String key, Object value) {
        if (ClientResourceUtils.isEmptyString(key)
                || value == null) {
            return;
        }

        if (value == null) {
            return;
        }
        // Global bindings live in a static map shared by every instance and thread. They apply to
        // any URI resolved later, but only to placeholders that no instance binding has already
        // replaced.
        sBindMaps.put(key, value);
    }

    /**
     * 绑定全局的请求url中的占位符。
     * 
     * @param paramsMapName maps
     */
    public static void bindGlobalArgument(Map<String, Object> paramsMapName) {
        if (null == paramsMapName || paramsMapName.isEmpty()) {
            return;
        }
        // The entries are copied with one putAll, without the per-entry checks of the single-entry
        // form.
        sBindMaps.putAll(paramsMapName);
    }

    /**
     * 删除指定的绑定参数
     * 
     * @param key 参数名
     */
    public final void delBindArgument(String key) {
        if (ClientResourceUtils.isEmptyString(key)) {
            return;
        }
        mBindMaps.remove(key);
    }

    /**
     * 批量删除指定的绑定参数
     * 
     * @param paramsMapName 参数表
     */
    public final void delBindArgument(Map<String, Object> paramsMapName) {
        if (null == paramsMapName || paramsMapName.isEmpty()) {
            return;
        }

        for (String key : paramsMapName.keySet()) {
            mBindMaps.remove(key);
        }
    }

    /**
     * 删除全局的绑定参数
     * 
     * @param key 参数名
     */
    public static void delbindGlobalArgument(String key) {
        if (ClientResourceUtils.isEmptyString(key)) {
            return;
        }
        sBindMaps.remove(key);
    }

    /**
     * 批量删除全局的绑定参数
     * 
     * @param paramsMapName 参数名
     */
    public static void delbindGlobalArgument(Map<String, Object> paramsMapName) {
        if (null == paramsMapName || paramsMapName.isEmpty()) {
            return;
        }

        for (String key : paramsMapName.keySet()) {
            sBindMaps.remove(key);
        }
    }

    /**
     * 获取在clientResource的路径上替换了占位符的URI路径
     * 
     * @return 完整的URI路径
     */
    public final String getURI() {
        // After substitution, any placeholder left without a value is removed, and the non-greedy
        // match removes each placeholder separately. Example: "/users/${uid}/books/${bid}" with
        // only uid=42 bound gives "/users/42/books/".
        return getURIBindMap().replaceAll("\\$\\{(.*?)\\}", "");
    }

    /**
     * 获取在clientResource的路径上替换了占位符的URI路径
     * 
     * @return 完整的URI路径
     */
    public final String getURIBindMap() {
        // Instance bindings are applied before global ones, so for the same key the instance value
        // wins and the global pass finds no placeholder left. Example: "/u/${id}" with local id=5
        // and global id=9 gives "/u/5". Unbound placeholders stay as written here; only getURI
        // strips them.
        String mResourceURL = mResourceURI;
        // 传递进来的变量
        if (mBindMaps.size() > 0) {
            for (String key : mBindMaps.keySet()) {
                mResourceURL = mResourceURL.replace(
                        "${" + key + "}", getMapValues(mBindMaps, key));
            }
        }
        // 全局变量
        if (sBindMaps.size() > 0) {
            for (String key : sBindMaps.keySet()) {
                mResourceURL = mResourceURL.replace(
                        "${" + key + "}", getMapValues(sBindMaps, key));
            }
        }
        return mResourceURL;
    }

    /**
     * 获取map的对应的字符串，不能直接用toString，因为对应的value可能为null
     * 
     * @param map 要处理的map
     * @param key 键
     * @return value
     */
    private String getMapValues(Map<String, Object> map, String key) {
        // Null maps to the empty string, so the placeholder is removed rather than filled with
        // "null".
        return map.get(key) == null ? EMPTY_STRING : map.get(key)
                .toString();
    }

    // --------------get方法-----------------------------start

    /**
     * 请求字符串类型数据
     * 
     * @return 字符串类型数据
     * @throws ResourceException
     */
    public final String get() throws ResourceException {
        // get passes method number 0 and, unlike the other verbs, never calls setOutput, so values
        // collected by addField are not turned into a body here.
        return handleRequestString(0);
    }

    /**
     * 请求json类型数据
     * 
     * @param jsonConverter json解析类
     * @return 解析后的对象
     * @throws ResourceException
     */
    public final <T> T get(IJsonConverter jsonConverter)
            throws ResourceException {
        // A null or empty response body returns null instead of reaching the converter.
        String ret = handleRequestString(0);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            return ClientResourceUtils.stringToObj(ret, jsonConverter);
        }
    }

    /**
     * 请求json类型数据
     * 
     * @param targetClass 要转型的类
     * @return 转型后的对象
     * @throws ResourceException
     */
    @SuppressWarnings("unchecked")
    public final <T> T get(Class<T> targetClass) throws ResourceException {
        String ret = handleRequestString(0);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            // Asking for String.class returns the text unchanged, skipping the JSON conversion.
            if (targetClass.getName().equals(STRING_TYPE)) {
                return (T) ret;
            }

            return ClientResourceUtils.stringToObj(ret, targetClass);
        }
    }

    // --------------get方法-----------------------------end

    // --------------put方法-----------------------------start

    /**
     * 发送字符串类型数据，返回字符串类型
     * 
     * @param entity 发送的字符串类型数据
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final String put(Object entity) throws ResourceException {
        // The entity's static type is Object, so even a String argument lands in mParamsObj; the
        // deprecated verb wrappers then run the no-argument form, which builds the body.
        addField(entity);
        return put();
    }

    /**
     * 发送字符串类型数据，接收json类型数据
     * 
     * @param entity 发送的字符串类型数据
     * @param jsonConverter json解析类
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T put(Object entity, IJsonConverter jsonConverter) throws ResourceException {
        addField(entity);
        return put(jsonConverter);
    }

    /**
     * 发送字符串类型数据，接收json类型数据
     * 
     * @param entity 发送的字符串类型数据
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T put(Object entity, Class<T> targetClass) throws ResourceException {
        addField(entity);
        return put(targetClass);
    }

    /**
     * 发送json类型数据，返回字符串类型
     * 
     * @param entityJson 发送的json类型数据
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final String put(String entityJson) throws ResourceException {
        // A String argument binds to addField(String) and fills mParamsString, unlike the Object
        // overloads above.
        addField(entityJson);
        return put();
    }

    /**
     * 发送json类型数据，接收json类型数据
     * 
     * @param entityJson 发送的json类型数据
     * @param jsonConverter json解析类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T put(String entityJson, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(entityJson);
        return put(jsonConverter);
    }

    /**
     * 发送json类型数据，接收json类型数据
     * 
     * @param entityJson 发送的json类型数据
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T put(String entityJson, Class<T> targetClass) throws ResourceException {
        addField(entityJson);
        return put(targetClass);
    }
    
    /**
     * 发送和接收字符串类型数据
     * 
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    public final String put() throws ResourceException {
        // setOutput must run before the request, because it builds the body from mParamsType and
        // the addField values and stores it on mNetworkRequest. put passes method number 2.
        setOutput("String put()");
        return handleRequestString(2);
    }

    /**
     * 发送和接收json类型数据
     * 
     * @param jsonConverter json解析类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    public final <T> T put(IJsonConverter jsonConverter) throws ResourceException {
        setOutput("<T> T put(IJsonConverter jsonConverter)");
        // Same body step as put(); an empty response gives null instead of a converted object.
        String ret = handleRequestString(2);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            return ClientResourceUtils.stringToObj(ret, jsonConverter);
        }
    }

    /**
     * 发送和接收json类型数据
     * 
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @SuppressWarnings("unchecked")
    public final <T> T put(Class<T> targetClass) throws ResourceException {
        setOutput("<T> T put(Class<T> resultClass)");
        // Same flow as put(); String.class short-circuits to the raw response text.
        String ret = handleRequestString(2);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            if (targetClass.getName().equals(STRING_TYPE)) {
                return (T) ret;
            }

            return ClientResourceUtils.stringToObj(ret, targetClass);
        }
    }

    // --------------put方法-----------------------------end

    // --------------post方法-----------------------------start

    /**
     * 发送字符串类型数据，返回字符串类型
     * 
     * @param entity 发送的字符串类型数据
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final String post(Object entity) throws ResourceException {
        addField(entity);
        return post();
    }

    /**
     * 发送字符串类型数据，接收json类型数据
     * 
     * @param entity 发送的字符串类型数据
     * @param jsonConverter json解析类
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T post(Object entity, IJsonConverter jsonConverter) throws ResourceException {
        addField(entity);
        return post(jsonConverter);
    }

    /**
     * 发送字符串类型数据，接收json类型数据
     * 
     * @param entity 发送的字符串类型数据
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T post(Object entity, Class<T> targetClass) throws ResourceException {
        addField(entity);
        return post(targetClass);
    }

    /**
     * 发送json类型数据，返回字符串类型
     * 
     * @param entityJson 发送的json类型数据
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final String post(String entityJson) throws ResourceException {
        addField(entityJson);
        return post();
    }

    /**
     * 发送json类型数据
     * 
     * @param entityJson 发送的json类型数据
     * @param jsonConverter json解析类
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T post(String entityJson, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(entityJson);
        return post(jsonConverter);
    }

    /**
     * 发送json类型数据，接收json类型数据
     * 
     * @param entityJson 发送的json类型数据
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T post(String entityJson, Class<T> targetClass) throws ResourceException {
        addField(entityJson);
        return post(targetClass);
    }

    /**
     * 发送和接收字符串类型数据
     * 
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    public final String post() throws ResourceException {
        setOutput("String post()");
        // post uses the same body step with method number 1.
        return handleRequestString(1);
    }

    /**
     * 发送和接收json类型数据
     * 
     * @param jsonConverter json解析类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    public final <T> T post(IJsonConverter jsonConverter) throws ResourceException {
        setOutput("<T> T post(IJsonConverter jsonConverter)");
        // An empty response gives null; otherwise the converter parses the text.
        String ret = handleRequestString(1);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            return ClientResourceUtils.stringToObj(ret, jsonConverter);
        }
    }

    /**
     * 发送和接收json类型数据
     * 
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @SuppressWarnings("unchecked")
    public final <T> T post(Class<T> targetClass) throws ResourceException {
        setOutput("<T> T post(Class<T> resultClass)");
        // String.class returns the raw text; any other class goes through
        // ClientResourceUtils.stringToObj.
        String ret = handleRequestString(1);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            if (targetClass.getName().equals(STRING_TYPE)) {
                return (T) ret;
            }

            return ClientResourceUtils.stringToObj(ret, targetClass);
        }
    }

    // --------------post方法-----------------------------end

    // --------------patch方法-----------------------------start

    /**
     * 发送字符串类型数据，返回字符串类型
     * 
     * @param entity 发送的字符串类型数据
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final String patch(Object entity) throws ResourceException {
        addField(entity);
        return patch();
    }

    /**
     * 发送字符串类型数据，接收json类型数据
     * 
     * @param entity 发送的字符串类型数据
     * @param jsonConverter json解析类
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T patch(Object entity, IJsonConverter jsonConverter) throws ResourceException {
        addField(entity);
        return patch(jsonConverter);
    }

    /**
     * 发送字符串类型数据，接收json类型数据
     * 
     * @param entity 发送的字符串类型数据
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T patch(Object entity, Class<T> targetClass) throws ResourceException {
        addField(entity);
        return patch(targetClass);
    }

    /**
     * 发送json类型数据，返回字符串类型
     * 
     * @param entityJson 发送的json类型数据
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final String patch(String entityJson) throws ResourceException {
        addField(entityJson);
        return patch();
    }

    /**
     * 发送json类型数据
     * 
     * @param entityJson 发送的json类型数据
     * @param jsonConverter json解析类
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T patch(String entityJson, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(entityJson);
        return patch(jsonConverter);
    }

    /**
     * 发送json类型数据，接收json类型数据
     * 
     * @param entityJson 发送的json类型数据
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @Deprecated
    public final <T> T patch(String entityJson, Class<T> targetClass) throws ResourceException {
        addField(entityJson);
        return patch(targetClass);
    }

    /**
     * 发送和接收字符串类型数据
     * 
     * @return 请求返回的字符串类型数据
     * @throws ResourceException
     */
    public final String patch() throws ResourceException {
        setOutput("String patch()");
        // patch uses the same body step with method number 7.
        return handleRequestString(7);
    }

    /**
     * 发送和接收json类型数据
     * 
     * @param jsonConverter json解析类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    public final <T> T patch(IJsonConverter jsonConverter) throws ResourceException {
        setOutput("<T> T patch(IJsonConverter jsonConverter)");
        // An empty response gives null rather than invoking the converter.
        String ret = handleRequestString(7);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            return ClientResourceUtils.stringToObj(ret, jsonConverter);
        }
    }

    /**
     * 发送和接收json类型数据
     * 
     * @param targetClass 要转型的类
     * @return 请求返回的json类型数据
     * @throws ResourceException
     */
    @SuppressWarnings("unchecked")
    public final <T> T patch(Class<T> targetClass) throws ResourceException {
        setOutput("<T> T patch(Class<T> resultClass)");
        // Same String.class short-circuit as the other verbs.
        String ret = handleRequestString(7);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            if (targetClass.getName().equals(STRING_TYPE)) {
                return (T) ret;
            }

            return ClientResourceUtils.stringToObj(ret, targetClass);
        }
    }

    // --------------patch方法-----------------------------end

    // --------------delete方法-----------------------------start

    /**
     * 请求字符串类型数据
     * 
     * @return 字符串类型数据
     * @throws ResourceException
     */
    public final String delete() throws ResourceException {
        setOutput("String delete()");
        // delete passes method number 3. Unlike get, it calls setOutput, so addField values are
        // sent as a body.
        return handleRequestString(3);
    }

    /**
     * 请求json类型数据
     * 
     * @param jsonConverter json解析类
     * @return 解析后的对象
     * @throws ResourceException
     */
    public final <T> T delete(IJsonConverter jsonConverter)
            throws ResourceException {
        setOutput("<T> T delete(IJsonConverter jsonConverter)");
        // An empty response gives null rather than invoking the converter.
        String ret = handleRequestString(3);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            return ClientResourceUtils.stringToObj(ret, jsonConverter);
        }
    }

    /**
     * 请求json类型数据
     * 
     * @param targetClass 要转型的类
     * @return 转型后的对象
     * @throws ResourceException
     */
    @SuppressWarnings("unchecked")
    public final <T> T delete(Class<T> targetClass) throws ResourceException {
        setOutput("<T> T delete(Class<T> resultClass)");
        // Same String.class short-circuit as the other verbs.
        String ret = handleRequestString(3);
        if (ClientResourceUtils.isEmptyString(ret)) {
            return null;
        } else {
            if (targetClass.getName().equals(STRING_TYPE)) {
                return (T) ret;
            }

            return ClientResourceUtils.stringToObj(ret, targetClass);
        }
    }

    // --------------delete方法-----------------------------end




    /**
     * 调用请求
     *
     * @param method 请求方法
     * @return HttpResponse
     * @throws ResourceException
     * @deprecated use {@link #handleHttpRequest(int)} instead
     */
    @Deprecated
    protected final HttpResponse handleRequest(int method) throws ResourceException {

        //新版请求
        if (isUseOkhttpRequest()){
            // With the okhttp flag set, this old entry point runs the new chain and converts its
            // ClientResponse with HttpCommonUtils.transformResponse, so deprecated callers still
            // receive an HttpResponse.
            Log.d(TAG, "直接调用了旧版handleRequest，走新版");
            ClientResponse clientResponse = handleHttpRequest(method);
            Log.d(TAG, "clientResponse -> httpResponse");
            return HttpCommonUtils.transformResponse(clientResponse);
        }
        //旧版请求
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // A main-thread call is only logged with a stack trace; the request still goes ahead.
            Logger.e(TAG, "禁止在UI线程进行网络请求" + Log.getStackTraceString(new Throwable()));
        }

        return handleRequest(method, mIsUseBeforeSend);

    }

    /**
     * 是否清除Auth信息
     *
     * @param options
     * @return
     */
    private boolean isCleanAuth(Map<String, Object> options) {
        if (null != options) {
            // Only a value whose toString equals "true" ignoring case counts, so Boolean.TRUE and
            // the string "TRUE" both clear Authorization. Any other value, or a missing key, keeps
            // the header.
            Object authOptions = options.get("_maf_no_authorization");
            if (authOptions != null){
                if ("true".equalsIgnoreCase(authOptions.toString())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取基礎的拦截器
     *
     * @return Interceptor
     */
    private ICrInterceptor getBaseInterceptor(final int method) {
        return new IApfCrInterceptor() {
            @Override
            public int getFlag() {
                return 1;
            }
            @Override
            public ClientResponse intercept(ICrInterceptor.Chain chain) throws ResourceException {
                // The URL is resolved here, when the chain runs, so bindArgument and
                // bindGlobalArgument calls made after construction but before the verb method
                // still take effect. doIntercept is called before the URL is set.
                NetworkRequest request = chain.getNetworkRequest();
                // 调用接口，实现自有签名功能
                SecurityDelegate.getInstance().doIntercept();
                // 封装请求对象

                if (chain.getExtendedRequestDelegate() instanceof AbsExtendedRequestDelegate) {
                    // 对传入的 url 进行编码
                    AbsExtendedRequestDelegate impl = (AbsExtendedRequestDelegate) chain.getExtendedRequestDelegate();
                    // With an AbsExtendedRequestDelegate, the delegate encodes the resolved URI
                    // and supplies the whole URL. Any other delegate type gets the resolved URI
                    // unencoded.
                    impl.setUrlAndEncode(getURI());
                    // 重新填入url
                    String tempUrl = impl.getWholeUrl();
                    request.resetUrl(tempUrl);
                } else {
                    request.resetUrl(getURI());
                }
                // 设置请求方法
                request.method(method);
                // The method number passed by the verb method is applied to the request here,
                // before the chain goes on.
                return chain.proceed(request);
            }
        };
    }
    /**
     * 获取默认拦截器
     *
     * @return Interceptor
     */
    private ICrInterceptor getDefaultInterceptor(final boolean cleanAuth, final boolean isUseBeforeSend, final Map<String,Object> mOptions) {
        return new IApfCrInterceptor() {
            @Override
            public int getFlag() {
                return 1;
            }
            @Override
            public ClientResponse intercept(ICrInterceptor.Chain chain) throws ResourceException {
                NetworkRequest request = chain.getNetworkRequest();
                // Trace, option and fingerprint headers go through ClientResource.this, which
                // writes to mNetworkRequest, while the Cookie header is added to the request taken
                // from the chain.
                IExtendedRequestDelegate mExtendedRequestDelegate = chain.getExtendedRequestDelegate();
                // 添加pinpoint相关header
                handlePinpointTraceInfo(mOptions);

                // 增加 cookie
                String tempcookie = ClientResourceUtils.turnCookieListToString(mCookies);
                // A Cookie header is only sent when the joined cookie string is not empty.
                if (!ClientResourceUtils.isEmptyString(tempcookie)) {
                    request.addHeader("Cookie", tempcookie);
                }

                // 发送特殊请求头
                ClientResource.this.handleUserHeader(mOptions);

                // A null device id is replaced by an empty string before it reaches addHeader.
                String id = Tools.getPhoneIMEIorESN(Tools
                        .getContext());
                if (id == null) {
                    Logger.d(TAG, "sdpFp is null");
                    id = "";
                }
                ClientResource.this.addHeader("X-SDP-FP",id);

                // 修改连接参数(主要是超时时间）
                ClientResource.this.setConnectionOptions(mOptions);
                // 设置是否使用DNS 优化(默认为：true)
                request.optimizeDns(ClientResource.this.isOptimizeDns());

                // Authorization is removed after this interceptor's own header additions and
                // before either security hook runs.
                if (cleanAuth) {
                    // 清除 Authorization.
                    request.removeHeader("Authorization");
                }
                // 调用发送前处理
                if (isUseBeforeSend) {
                    // handleBeforeSend depends on the per-call flag, but finalHandleBeforeSend
                    // below runs on every pass through this interceptor.
                    SecurityDelegate.getInstance().handleBeforeSend(
                            mExtendedRequestDelegate);
                }

                SecurityDelegate.getInstance().finalHandleBeforeSend(
                        mExtendedRequestDelegate);

                // 发起请求
                return chain.proceed(request);
            }
        };
    }


    /**
     * 调用请求
     * 
     * @param method 请求方法
     * @param isUseBeforeSend 是否使用发送前处理
     * @return HttpResponse
     * @throws ResourceException
     * @deprecated use #handleHttpRequest(int, boolean) instead
     */
    @Deprecated
    protected final HttpResponse handleRequest(int method, boolean isUseBeforeSend) throws ResourceException {

        Log.d(TAG, "使用旧版handleRequest");

        // Old-style chain: each ICrInterceptor is wrapped in a CrInterceptorAdapter so that it
        // fits the Interceptor list.
        boolean isCleanAuth = isCleanAuth(mOptions);

        // 封装requestDelegate对象
        RequestDelegateImpl requestDelegate = new RequestDelegateImpl(this, method, isCleanAuth);

        // 调用请求前修改相关参数的拦截器
        CrInterceptorAdapter beforeAdapterInterceptor = new CrInterceptorAdapter(getBaseInterceptor(method), mNetworkClient);
        // List order is: base interceptor, global old-style application interceptors, wrapped
        // new-style ones, then the default interceptor. These lists are fields of this instance
        // and are appended to on every call; nothing in this class clears them.
        interceptors.add(beforeAdapterInterceptor);

        List<Interceptor> applications = SecurityDelegate.getInstance().getApplicationInterceptor();
        if (applications != null && applications.size() > 0) {
            interceptors.addAll(applications);
        }
        List<ICrInterceptor> applicationCrs = SecurityDelegate.getInstance().getApplicationCrInterceptor();
        if (applicationCrs != null && applicationCrs.size() > 0) {
            Logger.i(TAG,"外部有新版网络应用拦截器，需要转换旧版，兼容");
            for (ICrInterceptor iCrInterceptor: applicationCrs) {
                CrInterceptorAdapter crInterceptorAdapter = new CrInterceptorAdapter(iCrInterceptor, mNetworkClient);
                interceptors.add(crInterceptorAdapter);
            }
        }


        // 调用请求后修改相关参数的拦截器
        CrInterceptorAdapter afterAdapterInterceptor = new CrInterceptorAdapter(getDefaultInterceptor(isCleanAuth,isUseBeforeSend,mOptions), mNetworkClient);
        interceptors.add(afterAdapterInterceptor);


        List<Interceptor> appNetworkInterceptors = SecurityDelegate.getInstance().getNetworkInterceptor();
        if (appNetworkInterceptors != null && appNetworkInterceptors.size() > 0) {
            // Network-level interceptors go into a separate list from the application ones, with
            // new-style entries wrapped in the same way.
            mNetworkInterceptors.addAll(appNetworkInterceptors);
        }
        //全局网络拦截器oknetwork
        List<ICrInterceptor> crNetworkInterceptors = SecurityDelegate.getInstance().getNetworkCrInterceptor();
        if (crNetworkInterceptors != null && crNetworkInterceptors.size() > 0) {
            Logger.i(TAG,"外部有新版网络全局的网络拦截器，需要转换旧版，兼容");
            for (ICrInterceptor iCrInterceptor: crNetworkInterceptors) {
                CrInterceptorAdapter crInterceptorAdapter = new CrInterceptorAdapter(iCrInterceptor, mNetworkClient);
                mNetworkInterceptors.add(crInterceptorAdapter);
            }
        }

        // 发送数据请求
        MafRealCall maf = new MafRealCall(this);
        // MafRealCall receives this instance, whose getters expose the lists filled above, plus
        // the request, client and delegate.
        return maf.getResponseWithInterceptorChain(mNetworkRequest, mNetworkClient, requestDelegate);

    }

    /**
     * 实际网络请求
     *
     * @param client
     * @param request
     * @return
     * @throws PerformException
     * @deprecated
     */
    @Deprecated
    protected HttpResponse performRequest(NetworkClientOkImpl client, NetworkRequest request) throws PerformException {

        Logger.i(TAG, "start performRequest");
        // Hands the request straight to the client, with no interceptor involved.
        HttpResponse response = client.performRequest(request);
        return response;
    }

    /**
     * 调用请求
     * 
     * @param method 请求方法
     * @return 请求返回的字符串
     * @throws ResourceException
     *
     */
    protected final String handleRequestString(int method) throws ResourceException {
        // The resolved URI is computed and discarded here; the base interceptor resolves it again
        // when the chain runs.
        getURI();
        long start = System.currentTimeMillis();
        try {
            String responseString;
            // On the okhttp path the body text comes from ClientResponse.source(); otherwise it is
            // read from the HttpResponse stream.
            if (isUseOkhttpRequest()) {
                //此handleHttpRequest 会走oknetwork 的后续应用拦截器、网络拦截器
                ClientResponse clientResponse = handleHttpRequest(method);
                responseString = clientResponse.source();
            } else {
                HttpResponse httpResponse = handleRequest(method);
                responseString = ClientResourceUtils.readFromInputStream(httpResponse);
            }
            // Elapsed milliseconds are logged on success and on ResourceException. Any other
            // exception passes through without the timing log.
            Log.i(TAG,"handleRequest end, time=" + (System.currentTimeMillis() - start) + "ms");
            return responseString;
        } catch (ResourceException e) {
            Log.w(TAG,"handleRequest end, time=" + (System.currentTimeMillis() - start) + "ms");
            throw e;
        }
    }

    /**
     * 获取资源请求结果
     * 
     * @param method 请求方法
     * @return 请求返回的结果
     * @throws ResourceException
     */
    protected ClientResponse handleHttpRequest(int method) throws ResourceException {

        // A main-thread call is logged with a stack trace but still proceeds.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Logger.e(TAG, "禁止在UI线程进行网络请求" + Log.getStackTraceString(new Throwable()));
        }
        return handleHttpRequest(method, mIsUseBeforeSend);
    }

    /**
     * 获取资源请求结果
     * 
     * @param method 请求方法
     * @param isUseBeforeSend 是否使用发送前处理
     * @return 请求返回的结果
     * @throws ResourceException
     */
    public final ClientResponse handleHttpRequest(int method, boolean isUseBeforeSend) throws ResourceException {

        Log.d(TAG, "使用新版handleHttpRequest");
        // Mirror of the deprecated handleRequest with the conversion reversed: old-style
        // Interceptor objects are wrapped in InterceptorAdapter, so every entry is an
        // ICrInterceptor.
        boolean cleanAuth = isCleanAuth(mOptions);

        // 封装requestDelegate对象
        RequestDelegateImpl requestDelegate = new RequestDelegateImpl(this, method, cleanAuth);
        // 调用请求前修改相关参数的拦截器
        ICrInterceptor beforeCrInterceptor = getBaseInterceptor(method);
        // Order: base interceptor first, then wrapped old-style global interceptors, new-style
        // global ones, and the default interceptor last. Each call appends to the instance's
        // crInterceptors.
        crInterceptors.add(beforeCrInterceptor);


        List<Interceptor> applications = SecurityDelegate.getInstance().getApplicationInterceptor();
        if (applications != null && applications.size() > 0) {
            Logger.i(TAG,"外部有旧版网络全局的应用拦截器，需要转换新版，兼容");
            for (Interceptor interceptor: applications) {
                InterceptorAdapter interceptorAdapter = new InterceptorAdapter(interceptor, mNetworkClient);
                crInterceptors.add(interceptorAdapter);
            }
        }
        List<ICrInterceptor> applicationCrs = SecurityDelegate.getInstance().getApplicationCrInterceptor();
        if (applicationCrs != null && applicationCrs.size() > 0) {
            crInterceptors.addAll(applicationCrs);
        }

        // 调用请求后修改相关参数的拦截器
        ICrInterceptor afterCrInterceptor = getDefaultInterceptor(cleanAuth,isUseBeforeSend,mOptions);
        // The default interceptor is added after all global application interceptors.
        crInterceptors.add(afterCrInterceptor);


        //network全局网络拦截器
        List<Interceptor> networkInterceptors = SecurityDelegate.getInstance().getNetworkInterceptor();
        if (networkInterceptors != null && networkInterceptors.size() > 0) {
            Logger.i(TAG,"外部有旧版网络全局的网络拦截器，需要转换新版，兼容");
            for (Interceptor interceptor: networkInterceptors) {
                InterceptorAdapter interceptorAdapter = new InterceptorAdapter(interceptor, mNetworkClient);
                // Global network interceptors are kept apart from application ones, in
                // mNetworkCrInterceptors, with old-style entries wrapped first.
                mNetworkCrInterceptors.add(interceptorAdapter);
            }
        }
        //oknetwork全局网络拦截器
        List<ICrInterceptor> networkCrInterceptors = SecurityDelegate.getInstance().getNetworkCrInterceptor();
        if (networkCrInterceptors != null && networkCrInterceptors.size() > 0) {
            mNetworkCrInterceptors.addAll(networkCrInterceptors);
        }


        // 发送数据请求
        MafRealCall maf = new MafRealCall(this);
        // MafRealCall gets this instance, whose getCrInterceptors and getNetworkHttpInterceptors
        // return the lists filled above.
        return maf.getResponseWithCrInterceptorChain(mNetworkRequest, mNetworkClient, requestDelegate);

    }

    /**
     * 日志
     * 
     * @param tag tag
     * @param msg msg
     */
    private void mLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 获取上传文件的map
     * 
     * @return map
     */
    protected final Map<String, File> getUploadFileMap() {
        return mUploadFileMap;
    }

    /**
     * 获取绑定参数的map
     * 
     * @return map
     */
    protected final Map<String, Object> getBindMaps() {
        // Returns the live map, so changes made by the caller affect later URI resolution for this
        // instance.
        return mBindMaps;
    }

    /**
     * 获取全局绑定参数的map
     * 
     * @return map
     */
    protected final static ConcurrentHashMap<String, Object> getsBindMaps() {
        // Returns the live static map shared by all instances.
        return sBindMaps;
    }

    /**
     * 获取原始的URI路径（有占位符）
     * 
     * @return 原始的URI
     */
    protected final String getResourceURI() {
        return mResourceURI;
    }

    /**
     * 获取参数格式类型
     * 
     * @return 参数格式类型
     */
    protected final ParamsType getParamsType() {
        return mParamsType;
    }

    /**
     * 获取POST/PUT 请求参数的表单
     * 
     * @return
     */
    protected final Map<String, String> getParamsMap() {
        return mParamsMap;
    }

    /**
     * 获取POST/PUT 请求参数的json串
     * 
     * @return
     */
    protected final String getParamsString() {
        return mParamsString;
    }

    /**
     * 获取POST/PUT 请求参数的json对象、InputStream等对象
     * 
     * @return
     */
    protected final Object getParamsObj() {
        return mParamsObj;
    }

    
    /**
     * 获取所有cookies
     * 
     * @return cookies集合
     */
    protected final List<NameValuePair> getCookies() {
        return mCookies;
    }

    public static void setDefaultUserAgent(String defaultUA) {
        // Read by init of instances created afterwards, and by handleUserHeader at call time.
        mDefaultUserAgent = defaultUA;
    }

    public static void setAppName(String appName) {
        // Read by getPinpointProxyApp only while that instance has not cached its value yet.
        mAppName = appName;
    }

    public static String getAppName() { return mAppName; }


    public static boolean isUseOkhttpRequest() {
        return useOkhttpRequest;
    }

    public final String getPinpointTraceID() {
        // Fetched once per instance and reused, so every call on one instance sends the same
        // generated trace id.
        if (mPinpointTraceID == null)
            mPinpointTraceID = ClientResourceUtils.getPinpoint_TraceID();
        return mPinpointTraceID;
    }

    public final String getPinpointSpanID() {
        if (mPinpointSpanID == null)
            mPinpointSpanID = ClientResourceUtils.getPinpoint_SpanID();
        return mPinpointSpanID;
    }

    public final String getPinpointProxyApp() {
        // Built from mAppName as it is at the first call, then cached for this instance.
        if (mPinpointProxyApp == null)
            mPinpointProxyApp = ClientResourceUtils.getPinpoint_ProxyApp(mAppName);
        return mPinpointProxyApp;
    }

    public static void setAppLanguage(String lang) {
        // Accept-Language is read in init, so only instances created after this call pick up the
        // new language.
        ClientResourceUtils.setAppLanguage(lang);
    }

    public final void setSampled(boolean isSampled) {
        this.mSampled = isSampled ? 1 : 0;
    }

    public final boolean getSampled() {
        return mSampled == 1;
    }

    public final String getTraceId() {
        // Cached separately from getPinpointTraceID, each from its own fetch.
        if (mTraceId == null)
            mTraceId = ClientResourceUtils.getPinpoint_TraceID();
        return mTraceId;
    }

    public final String getSpanId() {
        // Not cached: every call fetches a new value.
        return ClientResourceUtils.getPinpoint_SpanID();
    }

    /**
     * 请求前处理
     *
     * @param options 请求选项
     */
    @SuppressWarnings("unchecked")
    public void handleUserHeader(Map<String, Object> options) {
        // Each recognised key is checked by type: _maf_user_agent and _maf_biz_context must be
        // Strings and _maf_header a JSONObject, and other types are ignored without error. The
        // three encrypt keys accept any non-null value through String.valueOf.
        if (null == options || options.isEmpty()) {
            Log.i(TAG, "Options is null or empty");
            return;
        }
        // 发送特殊请求头 用户自定义User-Agent
        Object value = options.get("_maf_user_agent");
        if (null != value && value instanceof String) {
            String encoding = "!\"#$%&'()*+,-./0123456789:;<=>?@" +
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
            // Uri.encode leaves characters in the allow list untouched, so "User-Agent" passes
            // through unchanged. The value combines the default agent with the option text through
            // appendUserAgent.
            String headerName = Uri.encode("User-Agent", encoding);
            String userAgent = ClientResourceUtils.appendUserAgent(mDefaultUserAgent, (String)value);
            ClientResource.this.addHeader(headerName, userAgent);
        }

        // 发送特殊请求头
        value = options.get("_maf_header");
        if (null != value && value instanceof JSONObject) {
            // The JSONObject is converted through its string form, and only a map result is passed
            // on to addBizHeader.
            Json2Std j = new Json2Std(value.toString());
            if (j.isMap()) {
                Map<String, ? extends Object> tmpJSON = j.getResultMap();
                this.addBizHeader(tmpJSON);
            }
        }

        //发送上下文属性
        value = options.get("_maf_biz_context");
        if (null != value && value instanceof String) {
            String key = value.toString();
            if (!TextUtils.isEmpty(key)) {
                // A key with no registered biz context is only logged; a context without a
                // non-empty ADD_HTTP_HEADER map adds nothing.
                IBizContext bizObject = BizContextManager.getInstance().getBizContext(key);
                if (null != bizObject) {
                    Map<String, String> tmpHeader = bizObject.getValue(BizConstant.BizFlag.ADD_HTTP_HEADER);
                    if (null != tmpHeader && tmpHeader.size() > 0) {
                        this.addBizHeader(tmpHeader);
                    }
                } else {
                    Logger.d(TAG, "can not find bizContext is is " + key);
                }
            }
        }

        //发送query加解密参数
        Object q = options.get("query-encrypt-keys");
        if(null != q){
            this.addHeader("query-encrypt-keys", String.valueOf(q));
        }

        //发送body加解密参数
        Object b = options.get("body-encrypt-keys");
        if(null != b){
            this.addHeader("body-encrypt-keys", String.valueOf(b));
        }

        //发送Body全部加解密参数
        Object bAll = options.get("body-encrypt-all");
        if(null != bAll){
            this.addHeader("body-encrypt-all", String.valueOf(bAll));
        }
    }

    private void addBizHeader(Map<String, ? extends Object> tmpHeader){
        // Existing header names win: matching keys are removed from tmpHeader before anything is
        // added, so the map passed in is itself modified. Matching uses the map's containsKey on
        // the exact header name.
        List<ClientHeader> headerList = this.getHeaders();
        for (ClientHeader clientHeader: headerList) {
            String headerName = clientHeader.getName();
            if(tmpHeader.containsKey(headerName)){
                tmpHeader.remove(headerName);
            }
        }
        for (Map.Entry<String, ? extends Object> entry : tmpHeader.entrySet()) {
            String key = entry.getKey();
            Object newValue = entry.getValue();
            // Only String values are sent; other value types are logged and skipped. RFC-defined
            // field names are never added this way.
            if (null != newValue && newValue instanceof String) {
                // RFC 定义的头部字段不添加
                if (!ClientResourceUtils.isRfcDefinedHeadField(key)) {
                    // Names and values are percent-encoded for characters outside their allow
                    // lists, and the value list also allows tab and space. Example: name "a b"
                    // becomes "a%20b", while value "a b" stays "a b". Non-ASCII text in either
                    // becomes %XX escapes.
                    key = Uri.encode(key,
                            "!\"#$%&'()*+,-./0123456789:;<=>?@" +
                                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
                    this.addHeader(key, Uri.encode((String)newValue,
                            "\t !\"#$%&'()*+,-./0123456789:;<=>?@" +
                                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"));
                }
            } else {
                Log.i(TAG, "key or value is not String");
            }
        }
    }

    /**
     * 获取parameters中的文件信息
     * 
     * @param actionInClient 方法名
     * @throws ResourceException
     */
    public void setOutput(String actionInClient) throws ResourceException {

        // Both branches pass all four parameter holders and mParamsType to ClientResourceUtils,
        // producing a RequestBody on the okhttp path or a TypedOutput otherwise, and store the
        // result on mNetworkRequest. Each call replaces the earlier body.
        if (isUseOkhttpRequest()){
            setRequestBody(actionInClient);
        }else{
            boolean hasException = false;
            TypedOutput output = null;
            try {

                output = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap,
                        mUploadFileMap);
            } catch (NoSuchMethodException e) {
                hasException = true;
                Logger.w(TAG, actionInClient + " NoSuchMethodException" + e.getMessage());
            } catch (IllegalAccessException e) {
                hasException = true;
                Logger.w(TAG, actionInClient + " IllegalAccessException" + e.getMessage());
            } catch (InvocationTargetException e) {
                hasException = true;
                Logger.w(TAG, actionInClient + " InvocationTargetException" + e.getMessage());
            }

            // Any of the three reflection failures becomes an IllegalArgumentException with a
            // fixed message; the details only go to the log.
            if(hasException){
                throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
            }else{
                mNetworkRequest.output(output);
            }
        }
    }

    /**
     * 设置请求体
     * @param actionInClient
     */
    private void setRequestBody(String actionInClient) {

        boolean hasException = false;

        RequestBody body = null;
        try{
            body = ClientResourceUtils.getRequestBody(mParamsType, mParamsString, mParamsObj, mParamsMap,
                    mUploadFileMap);
        }catch (IllegalArgumentException e){
            hasException = true;
            Logger.w(TAG, actionInClient + "setRequestBody IllegalArgumentException" + e.getMessage());
        }catch (ResourceException e){
            hasException = true;
            Logger.w(TAG, actionInClient + "setRequestBody ResourceException" + e.getMessage());
        }

        // Both caught exception types become the same IllegalArgumentException, so callers cannot
        // tell a bad argument from a ResourceException here.
        if(hasException){
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        }else{

            // A null body is only logged and is still passed to the request.
            if (body == null) {
                Logger.d(TAG, actionInClient + "setRequestBody body 为空");
            }
            mNetworkRequest.setRequestBody(body);
        }
    }

    @Deprecated
    public List<Interceptor> getInterceptors() {
        // Live list, holding entries appended by every earlier call on this instance.
        return interceptors;
    }

    @Deprecated
    public List<Interceptor> getNetworkInterceptors() {
        return mNetworkInterceptors;
    }

    NetworkRequest getmNetworkRequest() {
        return mNetworkRequest;
    }

    /**
     * Live list read through this instance; it holds the entries added by every earlier
     * handleHttpRequest call.
     */
    public List<ICrInterceptor> getCrInterceptors() {
        return crInterceptors;
    }

    public List<ICrInterceptor> getNetworkHttpInterceptors() {
        return mNetworkCrInterceptors;
    }

    /**
     * 获取DNS 优化状态，是否使用DNS 优化
     * @return true: 使用；false：不使用
     */
    protected boolean isOptimizeDns() {
        // Constant true here. The method is protected, so a subclass can override it; the default
        // interceptor passes the result to request.optimizeDns.
        return true;
    }

    /**
     * 设置链接配置参数
     * @param options 选项
     */
    @SuppressWarnings("unchecked")
    private void setConnectionOptions(Map<String, Object> options) {
        // Called from the default interceptor, so these settings take effect when the chain runs
        // and override values set earlier through the setters.
        if (null == options) {
            return;
        }

        Object value = options.get("_maf_connection_timeout");
        if (null != value) {
            try {
                // Values are parsed from toString, so both the Integer 5000 and the string "5000"
                // work. An unparsable value is logged and the earlier timeout stays; zero or
                // negative values parse but are ignored by the setter.
                this.setConnectionTimeout(Integer.valueOf(value.toString()));
            } catch (NumberFormatException e) {
                Logger.w(TAG, "设置连接超时异常：" + e.getMessage());
            }
        }

        value = options.get("_maf_read_timeout");
        if (null != value) {
            try {
                this.setReadTimeout(Integer.valueOf(value.toString()));
            } catch (NumberFormatException e) {
                Logger.w(TAG, "设置读取超时异常：" + e.getMessage());
            }
        }

        value = options.get("_maf_write_timeout");
        if (null != value) {
            try {
                this.setWriteTimeout(Integer.valueOf(value.toString()));
            } catch (NumberFormatException e) {
                Logger.w(TAG, "设置写入超时异常：" + e.getMessage());
            }
        }

        value = options.get("_maf_default_max_num_retries");
        if (null != value) {
            try {
                // The retry count has no range check, unlike the timeouts.
                this.setRetryAttempts(Integer.valueOf(value.toString()));
            } catch (NumberFormatException e) {
                Logger.w(TAG, "设置重试次数异常：" + e.getMessage());
            }
        }

        value = options.get("_maf_cr_use_cache");
        if (null != value) {
            try {
                Logger.i(TAG,"设置网络缓存,是否开启:"+value);
                // Only a Boolean object works: a String such as "true" fails the cast, which is
                // caught and logged, leaving the cache setting unchanged.
                this.setNetUseCache((Boolean) value);
            } catch (ClassCastException e) {
                Logger.w(TAG, "设置网络缓存异常：" + e.getMessage());
            }
        }
    }

    /**
     * A flag that is true means the header is still missing and must be added. Example: the
     * constructor supplied Pinpoint-TraceID and the options give Pinpoint-SpanID, so only the
     * proxy app is generated.
     */
    private void handlePinpointTraceInfo(Map<String, Object> options) {
        //先判断Header中是否有相关信息，标志为 true 表示需要补充该请求头
        boolean hasPinpointTraceID = true, hasPinpointSpanID = true, hasPinpointProxyApp = true;
        // Names are compared exactly with TextUtils.equals, and the scan stops once all three
        // headers have been found.
        for (ClientHeader clientHeader : getHeaders()) {
            if (TextUtils.equals(clientHeader.getName(), "Pinpoint-TraceID")){
                hasPinpointTraceID = false;
            }
            if (TextUtils.equals(clientHeader.getName(), "Pinpoint-SpanID")){
                hasPinpointSpanID = false;
            }
            if (TextUtils.equals(clientHeader.getName(), "Pinpoint-ProxyApp")){
                hasPinpointProxyApp = false;
            }
            if (!hasPinpointProxyApp && !hasPinpointSpanID && !hasPinpointTraceID){
                break;
            }
        }

        // Option values are added even when the header already exists, and they mark that header
        // as handled so that no generated value follows.
        if (options != null && !options.isEmpty()) {
            Object pinpointTraceID = options.get("Pinpoint-TraceID");
            if (pinpointTraceID != null) {
                String pinpointTraceIDEncode = Uri.encode(String.valueOf(pinpointTraceID),
                        "\t !\"#$%&'()*+,-./0123456789:;<=>?@" +
                                "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
                this.addHeader("Pinpoint-TraceID", pinpointTraceIDEncode);
                hasPinpointTraceID = false;
            }
            Object pinpointSpanID = options.get("Pinpoint-SpanID");
            if (pinpointSpanID != null) {
                String pinpointSpanIDEncode = Uri.encode(String.valueOf(pinpointSpanID),
                        "\t !\"#$%&'()*+,-./0123456789:;<=>?@" +
                                "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
                this.addHeader("Pinpoint-SpanID", pinpointSpanIDEncode);
                hasPinpointSpanID = false;
            }
            Object pinpointProxyApp = options.get("Pinpoint-ProxyApp");
            if (pinpointProxyApp != null) {
                String pinpointProxyAppEncode = Uri.encode(String.valueOf(pinpointProxyApp),
                        "\t !\"#$%&'()*+,-./0123456789:;<=>?@" +
                                "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
                this.addHeader("Pinpoint-ProxyApp", pinpointProxyAppEncode);
                hasPinpointProxyApp = false;
            }
        }
        // Remaining gaps are filled from the lazily cached getters, so repeated calls on one
        // instance send the same generated ids.
        if (hasPinpointTraceID){
            String pinpointTraceIDEncode = Uri.encode(getPinpointTraceID(),
                    "\t !\"#$%&'()*+,-./0123456789:;<=>?@" +
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
            this.addHeader("Pinpoint-TraceID", pinpointTraceIDEncode);
        }
        if (hasPinpointSpanID) {
            String pinpointSpanIDEncode = Uri.encode(getPinpointSpanID(),
                    "\t !\"#$%&'()*+,-./0123456789:;<=>?@" +
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
            this.addHeader("Pinpoint-SpanID", pinpointSpanIDEncode);
        }
        if (hasPinpointProxyApp) {
            String pinpointProxyAppEncode = Uri.encode(getPinpointProxyApp(),
                    "\t !\"#$%&'()*+,-./0123456789:;<=>?@" +
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
            this.addHeader("Pinpoint-ProxyApp", pinpointProxyAppEncode);
        }
    }

    /**
     * 请求返回WrapperResponse类型数据
     *
     * @param method 请求方法
     * @return 请求返回的WrapperResponse
     * @throws ResourceException
     */
    public WrapperResponse handleWrapperRequest(int method) throws ResourceException {
        // Uses the instance default for the before-send flag.
        return handleWrapperRequest(method, mIsUseBeforeSend);
    }

    /**
     * 请求返回WrapperResponse类型数据
     *
     * @param method 请求方法
     * @param isUseBeforeSend 是否使用发送前处理
     * @return 请求返回的WrapperResponse
     * @throws ResourceException
     */
    public WrapperResponse handleWrapperRequest(int method, boolean isUseBeforeSend) throws ResourceException {
        WrapperResponse wrapperResponse = new WrapperResponse();
        // This method does not call setOutput, so any body must have been set earlier. The new
        // path calls handleHttpRequest with the flag directly, which skips the main-thread log.
        if (isUseOkhttpRequest()){
            Logger.i(TAG, "handleWrapperRequest 使用新版");
            //使用oknetwork 拦截器
            ClientResponse clientResponse = handleHttpRequest(method, isUseBeforeSend);
            wrapperResponse.setClientResponse(clientResponse);
        }else{
            Logger.i(TAG, "handleWrapperRequest 使用旧版");
            //使用network拦截器
            HttpResponse response = handleRequest(method, isUseBeforeSend);
            // The old path fills only the HttpResponse side of the wrapper, and the new path fills
            // only the ClientResponse side.
            wrapperResponse.setHttpResponse(response);
        }
        return wrapperResponse;
    }

}
