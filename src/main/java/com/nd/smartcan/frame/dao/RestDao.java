package com.nd.smartcan.frame.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.HttpClientInterfaceImpl;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.pending.PendingRequest;
import com.nd.smartcan.datalayer.tools.PojoConverter;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.security.ISecurityTransporter;
import com.nd.smartcan.network.base.http.ClientHeader;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Restful 接口的通用操作类
 *
 * @param <T> dao 里面对应的 Entity 类
 */
public abstract class RestDao<T> extends HttpBaseDao<T> implements ISecurityTransporter {
    private static final String TAG = "RestDao";

    private static final String ERR_MSG = "Encounter an error, code=%d, message=%s";

    /**
     * Reference type used by every overload that takes none. Posts, lists, counts and deletes
     * without an explicit type all share this one group of pending requests.
     */
    private static final String DEFAULT_REFERENCE_TYPE = "DefaultReferenceType";

    private static final String BACK_SLAH = "/";

    /**
     * Set true by init during construction. Only sendPendingRequest checks it; the list, count,
     * read and delete pending methods ignore it.
     */
    private boolean mEnablePendingRequest;
    private String mTraceId;
    private String mSpanId;
    private boolean mIsLanguageSensitive = false;
    private Api mApi;
    private Api mEffectCacheApi;
    private boolean mNeedLoginToPost;
    
	private int mSampled = 1;
	private List<Header> mTraceHeaders;
	private List<ClientHeader> mTraceCrHeaders; // 为CR适配

	protected RestDao() {
		init();
	}

    /**
     * 构造方法
     *
     * @param objId 针对每个 item 的 ID信息
     */
    public RestDao(final String objId) {
        super(objId);
        init();
    }

    /**
     * 初始化方法
     *
     */
    protected void init() {
        // Runs from both constructors, so overrides of isLanguageSensitive or getApiExtendInfo
        // execute before the subclass's field initializers and constructor body, and they see
        // default field values. It ends by registering a default Api with needLogin false and no
        // cache Api. The pending queue is therefore enabled on every new instance until
        // disablePendingQueueForPost is called.
        String apiIdentity = "";
        String apiGroup = "";

        @SuppressWarnings("unchecked")
        Class<T> entityClazz = getEntityClass();

        // init apiIdentity
        apiIdentity = entityClazz.getSimpleName();

        // init group
        Package packageInfo = entityClazz.getPackage();
        // Group and identity come from the entity class. Entity a.b.Foo gives identity "Foo" and
        // group "a_b". A class without a Package object uses its simple name for both.
        if (null != packageInfo) {
            String packageName = packageInfo.getName();
            if (!TextUtils.isEmpty(packageName)) {
                apiGroup = packageName.replace(".", "_");
            }
        } else {
            apiGroup = apiIdentity;
        }

        // 初始化pendingRequestDao
        enablePendingQueueForPost(new Api(apiGroup, apiIdentity, isLanguageSensitive(), getApiExtendInfo()), false);
    }

    /**
     * 获取 API 的扩展信息
     */
    Map<String, Object> getApiExtendInfo() {
        // Defaults to null. init calls it during construction to build the default Api.
        return null;
    }

    /**
     * 构建请求的class 是否需要国际化
     *
     * @return True 需要国际化，否则返回false
     */
    protected boolean isLanguageSensitive() {
        // Called by init during construction. This class has no setter for mIsLanguageSensitive,
        // so the result is false unless overridden.
        return mIsLanguageSensitive;
    }

    /**
     * 在调用可以支持PendingRequest 的post 请求前需要调用此方法进行初始化
     * 此方法支持指定所需要 Cache 里面的 API
     *
     * @param api            需要加入队列的  API
     * @param needLogin      是否需要登录的标示
     * @param effectCacheApi 需要 Cache 里面的 API
     */
    public void enablePendingQueueForPost(final Api api, final boolean needLogin, final Api effectCacheApi) {
        // All three settings are replaced together, so the two-argument overload clears any cache
        // Api set earlier.
        mEnablePendingRequest = true;
        mApi = api;
        mNeedLoginToPost = needLogin;
        mEffectCacheApi = effectCacheApi;
    }

    /**
     * 在调用可以支持PendingRequest 的post 请求前需要调用此方法进行初始化
     * 此方法为默认的 Cache 里面的 API，默认为 null
     *
     * @param api       需要加入队列的  API
     * @param needLogin 是否需要登录的标示
     */
    public void enablePendingQueueForPost(final Api api, final boolean needLogin) {
        enablePendingQueueForPost(api, needLogin, null);
    }

    /**
     * disable the pending queue  functionality for post request
     */
    public void disablePendingQueueForPost() {
        // Only the flag is cleared and mApi stays. Listing, counting, reading and deleting queued
        // requests keep working, and only new postWithPendingQueue calls fail.
        mEnablePendingRequest = false;
    }

    /*--------------------------------------------------PUT--------------------------------------------------*/

    /**
     * PUT 操作
     *
     * @param resourceUri putting 的资源 URI
     * @param putData     putting 的数据信息
     * @param parameters  putting 的参数信息
     * @return http返回数据
     */
    protected <R> R put(String resourceUri, Object putData, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        return put(resourceUri, putData, parameters, clazz, null);
    }

    /**
     * PUT 操作
     *
     * @param resourceUri putting 的资源 URI
     * @param putData     putting 的数据信息
     * @param parameters  putting 的参数信息
     * @return 字符串返回数据
     */
    protected <R> R put(String resourceUri, Object putData, Map<String, Object> parameters
            , Class<R> clazz, Map<String, Object> options) throws DaoException {
        // Every direct request is built in the same order. CA string, shared trace headers and
        // protocol go to the constructor, then options with the encryption keys merged in, then
        // query arguments, then the body.
        ClientResource resource = new ClientResource(resourceUri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));

        resource.bindArgument(parameters);
        resource.addField(putData);

        try {
            return resource.put(clazz);
        } catch (ResourceException e) {
            // ResourceException is wrapped, so callers only ever see DaoException from these
            // methods.
            throw new DaoException(e);
        }
    }

    /**
     * PUT 操作
     *
     * @param resourceUri putting 的资源 URI
     * @param putData     putting 的数据信息
     * @param parameters  putting 的参数信息
     * @return http返回数据
     */
    protected <R> R put(String resourceUri, Object putData, Map<String, Object> parameters
            , TypeReference<R> returnType) throws DaoException {
        return put(resourceUri, putData, parameters, returnType, null);
    }

    /**
     * PUT 操作
     *
     * @param resourceUri putting 的资源 URI
     * @param putData     putting 的数据信息
     * @param parameters  putting 的参数信息
     * @return 字符串返回数据
     */
    protected <R> R put(String resourceUri, Object putData, Map<String, Object> parameters
            , TypeReference<R> returnType, Map<String, Object> options) throws DaoException {
        ClientResource resource = new ClientResource(resourceUri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));

        resource.bindArgument(parameters);
        resource.addField(putData);

        try {
            // TypeReference overloads fetch the body as a string and parse it in jsonToObject with
            // Json2Std's mapper. This keeps generic arguments such as List<Foo> that a Class
            // cannot carry.
            return jsonToObject(returnType, resource.put());
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * PUT 操作
     *
     * @param putData    putting 的数据信息
     * @param parameters putting 的参数信息
     * @return http返回数据
     */
    public <R> R put(T putData, Map<String, Object> parameters, Class<R> clazz, Map<String, Object> options) throws DaoException {
        // Entity-level calls address getResourceUri() plus "/" and objId when objId is non-empty.
        // For example, "/users" and "42" give "/users/42". With no objId the bare resource URI is
        // used.
        String resourceId = getResourceUri();
        String objId = getObjId();
        if (!TextUtils.isEmpty(objId)) {
            resourceId += BACK_SLAH + objId;
        }

        return put(resourceId, putData, parameters, clazz, options);
    }

    /**
     * PUT 操作
     *
     * @param putData    putting 的数据信息
     * @param parameters putting 的参数信息
     * @return 字符串返回数据
     */
    @Override
    public <R> R put(T putData, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        String resourceId = getResourceUri();
        String objId = getObjId();
        if (!TextUtils.isEmpty(objId)) {
            resourceId += BACK_SLAH + objId;
        }

        return put(resourceId, putData, parameters, clazz);
    }

    /**
     * PUT 操作
     *
     * @param putData    putting 的数据信息
     * @param parameters putting 的参数信息
     * @return 字符串返回数据
     */
    public String put(T putData, Map<String, Object> parameters, Map<String, Object> options) throws DaoException {
        return put(putData, parameters, String.class, options);
    }

    /**
     * PUT 操作
     *
     * @param putData    putting 的数据信息
     * @param parameters putting 的参数信息
     * @return 字符串返回数据
     */
    @Override
    public String put(T putData, Map<String, Object> parameters) throws DaoException {
        return put(putData, parameters, String.class);
    }

    /*--------------------------------------------------GET--------------------------------------------------*/

    /**
     * 执行 GET 操作
     *
     * @param parameters getting 的参数信息
     * @return http返回结果
     */
    @Override
    public T get(Map<String, Object> parameters) throws DaoException {
        return get(parameters, null);
    }

    /**
     * 执行 GET 操作
     *
     * @param parameters getting 的参数信息
     * @return http返回结果
     */
    public T get(Map<String, Object> parameters, Map<String, Object> options) throws DaoException {
        String resourceUri = getResourceUri();
        String objId = getObjId();
        if (!TextUtils.isEmpty(objId)) {
            resourceUri += BACK_SLAH + objId;
        }

        // The cast requires the runtime class's direct superclass to be a parameterized type whose
        // first argument is the entity class, e.g. FooDao extends RestDao<Foo> or extends
        // RestDaoByUri<Foo>. A further subclass of FooDao makes getGenericSuperclass return the
        // plain FooDao class, and this line throws ClassCastException.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];

        return get(resourceUri, parameters, clazz, options);
    }

    /**
     * 执行return 里面有类型的 GET 操作
     *
     * @param resourceUri getting 的资源再服务器上的 URI
     * @param parameters  getting 的参数信息
     * @return 字符串返回结果
     */
    @Override
    protected <R> R get(String resourceUri, Map<String, Object> parameters, Class<R> returnType) throws DaoException {
        return get(resourceUri, parameters, returnType, null);
    }

    /**
     * 执行return 里面有类型的 GET 操作
     *
     * @param resourceUri getting 的资源再服务器上的 URI
     * @param parameters  getting 的参数信息
     * @return 字符串返回结果
     */
    protected <R> R get(String resourceUri, Map<String, Object> parameters
            , Class<R> returnType, Map<String, Object> options) throws DaoException {
        ClientResource resource = new ClientResource(resourceUri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));

        resource.bindArgument(parameters);

        try {
            return resource.get(returnType);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * 执行return 里面有类型的 GET 操作
     *
     * @param resourceUri getting 的资源再服务器上的 URI
     * @param parameters  getting 的参数信息
     * @param returnType  返回值类型
     * @param <R>         返回值泛型
     * @return 执行返回结果
     */
    protected <R> R get(String resourceUri, Map<String, Object> parameters, TypeReference<R> returnType) throws DaoException {
        return get(resourceUri, parameters, returnType, null);
    }

    /**
     * 执行return 里面有类型的 GET 操作
     *
     * @param resourceUri getting 的资源再服务器上的 URI
     * @param parameters  getting 的参数信息
     * @return 字符串返回结果
     */
    protected <R> R get(String resourceUri, Map<String, Object> parameters
            , TypeReference<R> returnType, Map<String, Object> options) throws DaoException {
        ClientResource resource = new ClientResource(resourceUri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));

        resource.bindArgument(parameters);

        try {
            return jsonToObject(returnType, resource.get());
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * 把json 子啊按个转换成为一个对象
     *
     * @param returnType 对应的类
     * @param jsonToObj  需要转换的json
     * @param <R>        模板类型
     * @return 转换后的对象
     * @throws DaoException
     */
    private <R> R jsonToObject(TypeReference<R> returnType, final String jsonToObj) throws DaoException {
        Logger.d(this.getClass(), "toObject start");
        R res;
        try {
            res = Json2Std.getObectMapper().readValue(jsonToObj, returnType);
        } catch (IOException e) {
            Logger.w(TAG, "APF" + e.getMessage());
            // Parse failures are logged and rethrown as DaoException with code 0 and the parser's
            // message. Callers handle them the same way as HTTP errors.
            throw new DaoException(0, e.getMessage());
        }
        Logger.d(this.getClass(), "toObject end");
        return res;
    }

    /*--------------------------------------------------POST--------------------------------------------------*/

    /**
     * POST 操作
     *
     * @param resourceUri posting 的资源path
     * @param postData    posting 的数据信息
     * @param parameters  posting 的参数信息
     * @return http返回数据
     */
    protected <R> R post(String resourceUri, Object postData, Map<String, Object> parameters, TypeReference<R> returnType) throws DaoException {
        return post(resourceUri, postData, parameters, returnType, null);
    }

    /**
     * POST 操作
     *
     * @param resourceUri posting 的资源path
     * @param postData    posting 的数据信息
     * @param parameters  posting 的参数信息
     * @param options     操作需要的参数
     * @return http返回数据
     */
    protected <R> R post(String resourceUri, Object postData, Map<String, Object> parameters, TypeReference<R> returnType, Map<String, Object> options) throws DaoException {
        ClientResource resource = new ClientResource(resourceUri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));
        resource.bindArgument(parameters);
        resource.addField(postData);

        try {
            return jsonToObject(returnType, resource.post());
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * POST 操作
     *
     * @param resourceUri posting 的资源path
     * @param postData    posting 的数据信息
     * @param parameters  posting 的参数信息
     * @return http返回数据
     */
    protected <R> R post(String resourceUri, Object postData, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        return post(resourceUri, postData, parameters, clazz, null);
    }

    /**
     * POST 操作
     *
     * @param resourceUri posting 的资源path 上传
     * @param postData    posting 的数据对象
     * @param parameters  posting 的参数信息
     * @param options     操作需要的参数
     * @return http返回结果
     */
    protected <R> R post(String resourceUri, Object postData, Map<String, Object> parameters, Class<R> clazz, Map<String, Object> options) throws DaoException {
        ClientResource resource = new ClientResource(resourceUri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));
        resource.bindArgument(parameters);
        resource.addField(postData);

        try {
            return resource.post(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * POST 操作
     *
     * @param postData   posting 的数据信息
     * @param parameters posting 的参数信息
     * @return http返回数据
     */
    public <R> R post(T postData, Map<String, Object> parameters, Class<R> clazz, Map<String, Object> options) throws DaoException {
        // POST targets getResourceUri() as is; objId is never appended here, unlike the
        // entity-level PUT, GET, PATCH and DELETE.
        return post(getResourceUri(), postData, parameters, clazz, options);
    }

    /**
     * POST 操作
     *
     * @param postData   posting 的数据信息
     * @param parameters posting 的参数信息
     * @return http返回数据
     */
    @Override
    public <R> R post(T postData, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        return post(getResourceUri(), postData, parameters, clazz);
    }

    /**
     * 执行 POST 操作 但是把 REST 请求结果直接返回
     *
     * @param postData   提交的数据参数
     * @param parameters 提交的额外参数
     * @return 提交请求信息
     * @throws DaoException
     */
    public String post(T postData, Map<String, Object> parameters, Map<String, Object> options) throws DaoException {
        return post(postData, parameters, String.class, options);
    }

    /**
     * POST 操作
     *
     * @param postData   posting 的数据信息
     * @param parameters posting 的参数信息
     * @return http返回数据
     */
    @Override
    public String post(T postData, Map<String, Object> parameters) throws DaoException {
        return post(postData, parameters, String.class);
    }

    /*--------------------------------------------------POST with pendingRequest--------------------------------------------------*/

    /**
     * 执行 POST 操作 具有 pending Request的功能
     * 在执行此方法前需要调用 {@link #enablePendingQueueForPost(Api, boolean)}
     * 来初始化需要进行pending request 的 api 信息
     *
     * @param postData      posting 的数据信息
     * @param parameters    posting 的参数信息
     * @param referenceType The string allow to differentiate pending requests
     * @return http返回结果 不是当订阅的 API 返回的数据，而是指向了订阅的Key.
     */
    public String postWithPendingQueue(T postData, Map<String, Object> parameters, String referenceType) throws DaoException {
        return postWithPendingQueue(getResourceUri(), postData, parameters, referenceType);
    }

    /**
     * 执行 POST 操作 具有 pending Request的功能
     * 在执行此方法前需要调用 {@link #enablePendingQueueForPost(Api, boolean)}
     * 来初始化需要进行pending request 的 api 信息
     *
     * @param postData      posting 的数据信息
     * @param parameters    posting 的参数信息
     * @param referenceType The string allow to differentiate pending requests
     * @param options       hanlder需要的额外参数
     * @return http返回结果 不是当订阅的 API 返回的数据，而是指向了订阅的Key.
     */
    public String postWithPendingQueue(T postData, Map<String, Object> parameters, String referenceType
            , Map<String, Object> options) throws DaoException {
        return postWithPendingQueue(getResourceUri(), postData, parameters, referenceType, options);
    }

    /**
     * POST操作的指定URI的方法
     *
     * @param resourceUri   指定的URI
     * @param postData      提交的数据信息
     * @param parameters    提交的数据参数
     * @param referenceType The string allow to differentiate pending requests
     * @return http返回结果 不是当订阅的 API 返回的数据，而是指向了订阅的Key.
     * @throws DaoException
     */
    protected String postWithPendingQueue(String resourceUri, T postData, Map<String, Object> parameters, String referenceType) throws DaoException {
        return postWithPendingQueue(resourceUri, postData, parameters, referenceType, null);
    }

    /**
     * POST操作的指定URI的方法
     *
     * @param resourceUri   指定的URI
     * @param postData      提交的数据信息
     * @param parameters    提交的数据参数
     * @param referenceType The string allow to differentiate pending requests
     * @param options       hanlder需要的额外参数
     * @return http返回结果 不是当订阅的 API 返回的数据，而是指向了订阅的Key.
     * @throws DaoException
     */
    protected String postWithPendingQueue(String resourceUri, T postData, Map<String, Object> parameters
            , String referenceType, Map<String, Object> options) throws DaoException {
        // On this path the client gets the caller's options unchanged, with no CA string, trace
        // headers or protocol, and bindEncryptOptions is not applied. The direct verbs do all of
        // these.
        IHttpClientInterface client = getPostClient(resourceUri, postData, parameters, options);
        client.setMethod("POST");

        return sendPendingRequest(client, referenceType);
    }

    /**
     * 执行 POST 操作 具有 pending Request的功能
     * 在执行此方法前需要调用 {@link #enablePendingQueueForPost(Api, boolean)}
     * 来初始化需要进行pending request 的 api 信息
     *
     * @param postData      posting 的数据信息
     * @param parameters    posting 的参数信息
     * @param options       hanlder需要的额外参数
     * @return http返回结果 不是当订阅的 API 返回的数据，而是指向了订阅的Key.
     */
    public String postWithPendingQueue(T postData, Map<String, Object> parameters
            , Map<String, Object> options) throws DaoException {
        return postWithPendingQueue(
                postData, parameters, DEFAULT_REFERENCE_TYPE, options);
    }

    /**
     * 执行 POST 操作 具有 pending Request的功能
     * 在执行此方法前需要调用 {@link #enablePendingQueueForPost(Api, boolean)}
     * 来初始化需要进行pending request 的 api 信息
     *
     * @param postData   posting 的数据信息
     * @param parameters posting 的参数信息
     * @return http返回结果 不是当订阅的 API 返回的数据，而是指向了订阅的Key.
     */
    public String postWithPendingQueue(T postData, Map<String, Object> parameters) throws DaoException {
        return postWithPendingQueue(
                postData, parameters, DEFAULT_REFERENCE_TYPE);
    }

    /**
     * 获取post 需要的数据
     *
     * @param resourceUri 请求资源在服务器上的 URI
     * @param postData    请求数据信息
     * @param parameters  请求的数据参数
     * @param options     hanlder需要的额外参数
     * @return post 准备好的数据
     */
    private IHttpClientInterface getPostClient(String resourceUri, T postData, Map<String, Object> parameters
            , Map<String, Object> options) {
        HttpClientInterfaceImpl httpClients = new HttpClientInterfaceImpl(resourceUri);
        httpClients.setOptions(options);
        httpClients.bindArgument(parameters);
        httpClients.setPostFields(postData);
        return httpClients;
    }

    /**
     * Create and send a pending json post request
     *
     * @param client        client发送请求
     * @param referenceType The string allow to differentiate pending requests
     * @return 需要反馈到客户端的信息
     * @throws DaoException
     */
    private String sendPendingRequest(IHttpClientInterface client
            , String referenceType) throws DaoException {
        // The call fails with PENDING_REQUEST_UNABLE before anything is queued.
        if (!mEnablePendingRequest) {
            Logger.i(this.getClass(), "PendingRequest not enable , please call enablePendingQueueForPost() first ");
            throw new DaoException(Status.PENDING_REQUEST_UNABLE.getCode()
                    , Status.PENDING_REQUEST_UNABLE.getDescription());
        }
        // A fresh PendingRequest is built on every call from the current mApi, needLogin flag and
        // cache Api. Changes made through the setters apply to the next post.
        PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, referenceType);
        pendingRequest.setNeedLogin(mNeedLoginToPost);
        pendingRequest.setRelateCacheApi(mEffectCacheApi);
        return pendingRequest.sendRequest(client);
    }

    /*--------------------------------------------------Pending--------------------------------------------------*/
    /*--------------------------------------------------List Pending Request--------------------------------------------------*/

    /**
     * list pending request  of the specified reference type  in page
     *
     * @param referenceType The string allow to differentiate pending requests
     * @param offset        Data offset index
     * @param size          Data size
     * @return all pending request  list
     */
    public List<T> listPendingRequest(String referenceType, int offset, int size) {
        // Offset and size are passed through unchanged. Each stored map is converted to the entity
        // class, so an empty page gives an empty list.
        PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, referenceType);
        List<Map<String, Object>> result = pendingRequest.listPendingJobPage(offset, size);
        Class<T> pendingClazz = getEntityClass();
        List<T> list = new ArrayList<T>();
        for (Map<String, Object> map : result) {
            T actionDO = PojoConverter.map2pojo(map, pendingClazz);
            list.add(actionDO);
        }

        return list;
    }


    /**
     * list all pending request  in page
     *
     * @param offset Data offset index
     * @param size   Data size
     * @return all pending request  list
     */
    public List<T> listPendingRequest(int offset, int size) {
        return listPendingRequest(DEFAULT_REFERENCE_TYPE, offset, size);
    }

    /**
     * get the pending request count of the specified reference type
     *
     * @param referenceType The string allow to differentiate pending requests
     * @return pending request  count
     */
    public int getPendingRequestCount(String referenceType) {
        PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, referenceType);
        return pendingRequest.total();
    }

    /**
     * get the pending request count
     *
     * @return pending request  count
     */
    public int getPendingRequestCount() {
        return getPendingRequestCount(DEFAULT_REFERENCE_TYPE);
    }

    /**
     * delete the pending request  of the specified reference type
     *
     * @param referenceType The string allow to differentiate pending requests
     */
    public void deletePendingRequestByReferenceType(String referenceType) {
        PendingRequest pendingRequest = PendingRequest.initWithApi(mApi, referenceType);
        // The reference type is used both to build the PendingRequest and to select which entries
        // are deleted.
        pendingRequest.deletePendingByReference(referenceType);
    }

    /**
     * delete the pending request
     */
    public void deletePendingRequestByReferenceType() {
        deletePendingRequestByReferenceType(DEFAULT_REFERENCE_TYPE);
    }

    /**
     * delete the pending request  with specified ID
     *
     * @param id the id of the pending request
     */
    public void deletePendingRequestByKey(String id) {
        // Key-based operations build the PendingRequest from mApi alone, without a reference type.
        PendingRequest pendingRequest = PendingRequest.initWithApi(mApi);
        pendingRequest.deletePendingByKey(id);
    }

    /**
     * get the pending request  with specified ID
     *
     * @param pendingId the id of the pending request
     */
    public T getPendingRequest(String pendingId) {
        PendingRequest pendingRequest = PendingRequest.initWithApi(mApi);
        Map<String, Object> pendingRequestInfoMap = pendingRequest.getPendingJob(pendingId);
        Class<T> pendingClazz = getEntityClass();

        // The stored map is converted to the entity class in the same way as listPendingRequest
        // does it.
        return PojoConverter.map2pojo(pendingRequestInfoMap, pendingClazz);
    }

    /*--------------------------------------------------PATCH--------------------------------------------------*/

    /**
     * PATCH 操作
     *
     * @param resourceUri patching 的资源path
     * @param postData    patching 的数据对象
     * @param parameters  patching 的参数信息
     * @return http返回结果
     */
    protected <R> R patch(String resourceUri, Map<String, Object> postData, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        return patch(resourceUri, postData, parameters, clazz, null);
    }

    /**
     * PATCH 操作
     *
     * @param resourceUri patching 的资源path
     * @param postData    patching 的数据对象
     * @param parameters  patching 的参数信息
     * @param options     请求需要的参数
     * @return http返回结果
     */
    protected <R> R patch(String resourceUri, Map<String, Object> postData, Map<String, Object> parameters
            , Class<R> clazz, Map<String, Object> options) throws DaoException {
        ClientResource resource = new ClientResource(resourceUri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));
        resource.bindArgument(parameters);
        // The cast picks the addField(Object) overload at compile time, so the map body goes the
        // same way as the PUT and POST bodies.
        resource.addField((Object) postData);

        try {
            return resource.patch(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * PATCH 操作
     *
     * @param resourceUri patching 的资源path
     * @param postData    patching 的数据对象
     * @param parameters  patching 的参数信息
     * @param returnType  patching 的返回值参数
     * @return http返回结果
     */
    protected <R> R patch(String resourceUri, Map<String, Object> postData, Map<String, Object> parameters, TypeReference<R> returnType) throws DaoException {
        return patch(resourceUri, postData, parameters, returnType, null);
    }

    /**
     * PATCH 操作
     *
     * @param resourceUri patching 的资源path
     * @param postData    patching 的数据对象
     * @param parameters  patching 的参数信息
     * @param returnType  patching 的返回值参数
     * @param options     请求需要的参数
     * @return http返回结果
     */
    protected <R> R patch(String resourceUri, Map<String, Object> postData, Map<String, Object> parameters
            , TypeReference<R> returnType, Map<String, Object> options) throws DaoException {
        ClientResource resource = new ClientResource(resourceUri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));
        resource.bindArgument(parameters);
        resource.addField((Object) postData);

        try {
            return jsonToObject(returnType, resource.patch());
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * PATCH 操作
     *
     * @param postData   patching 的数据对象
     * @param parameters patching 的参数信息
     * @param options    请求需要的参数
     * @return http返回结果
     */
    public <R> R patch(Map<String, Object> postData, Map<String, Object> parameters, Class<R> clazz
            , Map<String, Object> options) throws DaoException {
        String resourceId = getResourceUri();
        String objId = getObjId();
        if (!TextUtils.isEmpty(objId)) {
            resourceId += BACK_SLAH + objId;
        }

        return patch(resourceId, postData, parameters, clazz, options);
    }

    /**
     * PATCH 操作
     *
     * @param postData   patching 的数据对象
     * @param parameters patching 的参数信息
     * @return http返回结果
     */
    @Override
    public <R> R patch(Map<String, Object> postData, Map<String, Object> parameters
            , Class<R> clazz) throws DaoException {
        String resourceId = getResourceUri();
        String objId = getObjId();
        if (!TextUtils.isEmpty(objId)) {
            resourceId += BACK_SLAH + objId;
        }

        return patch(resourceId, postData, parameters, clazz);
    }

    /**
     * PATCH 操作
     * 直接返回结果的字符串
     *
     * @param postData   patching 的数据对象
     * @param parameters patching 的参数信息
     * @param options    请求需要的参数
     * @return http返回结果
     */
    public String patch(Map<String, Object> postData, Map<String, Object> parameters
            , Map<String, Object> options) throws DaoException {
        return patch(postData, parameters, String.class, options);
    }

    /**
     * PATCH 操作
     * 直接返回结果的字符串
     *
     * @param postData   patching 的数据对象
     * @param parameters patching 的参数信息
     * @return http返回结果
     */
    @Override
    public String patch(Map<String, Object> postData, Map<String, Object> parameters) throws DaoException {
        return patch(postData, parameters, String.class);
    }

    /**
     * DELETE 操作
     *
     * @param uri        需要删除的资源的URI信息
     * @param parameters 操作需要的参数
     * @param clazz      被删除的对对象的类信息
     * @return 请求返回对象
     * @throws DaoException 访问错误异常类
     */
    protected <R> R delete(String uri, Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        return delete(uri, null, parameters, clazz, null);
    }

    /**
     * DELETE 操作
     *
     * @param uri        需要删除的资源的URI信息
     * @param parameters 操作需要的参数
     * @param clazz      被删除的对对象的类信息
     * @param options    请求需要的参数
     * @return 请求返回对象
     * @throws DaoException 访问错误异常类
     */
    protected <R> R delete(String uri, Map<String, Object> parameters, Class<R> clazz, Map<String, Object> options) throws DaoException {
        return delete(uri, null, parameters, clazz, options);
    }

    /**
     * 执行删除功能
     *
     * @param uri        需要删除的资源的URI信息
     * @param body       数据内容的body 消息
     * @param parameters 数据参数
     * @param clazz      返回数据的类访问
     * @param options    数据请求需要的参数
     * @param <R>        返回的类型
     * @return 返回结果信息
     * @throws DaoException 请求错误异常类
     */
    protected <R> R delete(String uri, Object body, Map<String, Object> parameters, Class<R> clazz
            , Map<String, Object> options) throws DaoException {
        ClientResource resource = new ClientResource(uri, getCAString(), getCrTraceInfo(), getProtocol());
        resource.setOptions(bindEncryptOptions(options));
        resource.bindArgument(parameters);
        // A body is attached only when one is given. The parameter-only overloads pass null, so
        // those requests carry no body.
        if (null != body) {
            resource.addField(body);
        }

        try {
            return resource.delete(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * DELETE 操作
     *
     * @param parameters delete 的参数信息
     * @return http返回结果
     */
    @Override
    public <R> R delete(Map<String, Object> parameters, Class<R> clazz) throws DaoException {
        String resourceId = getResourceUri();
        String objId = getObjId();
        if (!TextUtils.isEmpty(objId)) {
            resourceId += BACK_SLAH + objId;
        }

        return delete(resourceId, null, parameters, clazz, null);
    }

    /**
     * DELETE 操作
     *
     * @param parameters delete 的参数信息
     * @param options    操作需要的参数
     * @return http返回结果
     */
    public <R> R delete(Map<String, Object> parameters, Class<R> clazz, Map<String, Object> options) throws DaoException {
        String resourceId = getResourceUri();
        String objId = getObjId();
        if (!TextUtils.isEmpty(objId)) {
            resourceId += BACK_SLAH + objId;
        }

        return delete(resourceId, null, parameters, clazz, options);
    }

    /**
     * DELETE 直接返回请求的字符串 操作
     *
     * @param parameters delete 的参数信息
     * @return http返回结果
     */
    @Override
    public String delete(Map<String, Object> parameters) throws DaoException {
        return delete(parameters, String.class);
    }

    /**
     * DELETE 直接返回请求的字符串 操作
     *
     * @param parameters delete 的参数信息
     * @return http返回结果
     */
    public String delete(Map<String, Object> parameters, Map<String, Object> options) throws DaoException {
        return delete(parameters, String.class, options);
    }

    /**
     * 删除数据 需要提交json 请求
     *
     * @param deleteData 需要删除对象的信息
     * @param parameters 提交参数的信息
     * @param options    hanlder需要的额外参数
     * @return 请求到服务器后，响应信息
     * @throws DaoException
     */
    public String delete(T deleteData, Map<String, Object> parameters, Map<String, Object> options) throws DaoException {
        String resourceId = getResourceUri();
        String objId = getObjId();
        if (!TextUtils.isEmpty(objId)) {
            resourceId += BACK_SLAH + objId;
        }

        // Sends the entity as the DELETE body and returns the raw response string.
        return delete(resourceId, deleteData, parameters, String.class, options);
    }

    /*--------------------------------------------------MISC--------------------------------------------------*/

    /**
     * 获取资源的 URL 信息
     *
     * @return 获取URI定义的对象
     */
    abstract protected String getResourceUri();

    public Api getApi() {
        return mApi;
    }

    /**
     * Takes effect on the next pending post or pending query, because those build their
     * PendingRequest from this field each time.
     */
    public void setApi(Api api) {
        this.mApi = api;
    }

    public Api getEffectCacheApi() {
        return mEffectCacheApi;
    }

    /**
     * Read by sendPendingRequest on each pending post. The two-argument enablePendingQueueForPost
     * resets it to null.
     */
    public void setEffectCacheApi(Api effectCacheApi) {
        this.mEffectCacheApi = effectCacheApi;
    }

    public boolean isNeedLoginToPost() {
        return mNeedLoginToPost;
    }

    /**
     * Read by sendPendingRequest on each pending post.
     */
    public void setNeedLoginToPost(boolean needLoginToPost) {
        this.mNeedLoginToPost = needLoginToPost;
    }

    @Deprecated
    protected final List<Header> getTraceInfo() {
        // The header list is built once per instance and then cached. Trace ID, span ID and
        // proxy-app values are fixed at the first call, even though getSpanId yields a new value
        // each time. If building throws, the message is logged and the partly filled list stays
        // cached for later calls.
        try {
            // 兼容原有流程，传入list的header
            if (mTraceHeaders == null) {
                mTraceHeaders = new ArrayList<Header>();
            } else {
                return mTraceHeaders;
            }

            Header header0 = new BasicHeader("Pinpoint-TraceID", getTraceId());
            mTraceHeaders.add(header0);

            Header header2 = new BasicHeader("Pinpoint-SpanID", getSpanId());
            mTraceHeaders.add(header2);

            Header header3 = new BasicHeader("Pinpoint-ProxyApp", ClientResourceUtils.getPinpoint_ProxyApp(ClientResource.getAppName()));
            mTraceHeaders.add(header3);

        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
        return mTraceHeaders;
    }
    /**
     * 为CR适配头部信息
     */
    protected final List<ClientHeader> getCrTraceInfo() {
        boolean needrefresh = false;
        // getTraceInfo runs first so that mTraceHeaders is non-null before its size is compared
        // below.
        List<Header> traceInfoHeaderList = getTraceInfo();
        // 延迟加载，动态刷新头部信息
        if (mTraceCrHeaders == null) {
            // The first call copies every Header into a ClientHeader.
            mTraceCrHeaders = new ArrayList<ClientHeader>();
            needrefresh = true;
        } else if (mTraceCrHeaders.size() < mTraceHeaders.size()) {
            // 父类头信息更新过，需要刷新
            Logger.i(TAG, "getCrTraceInfo mTraceHeaders \u6709\u65b0\u589e\u7684\u5934\u90e8\uff0c\u9700\u8981\u517c\u5bb9");
            // The list is rebuilt only when the cached Header list has grown, for example after a
            // subclass adds to the list returned by getTraceInfo. A changed value with an
            // unchanged size is not picked up.
            mTraceCrHeaders.clear();
            needrefresh = true;
        }
        if (needrefresh) {
            Logger.d(TAG, "getCrTraceInfo mTraceCrHeaders \u9700\u8981\u8f6c\u6362");
            for (Header head : traceInfoHeaderList) {
                Logger.d(TAG, "getCrTraceInfo name = " + head.getName());
                mTraceCrHeaders.add(new ClientHeader(head.getName(), head.getValue()));
            }
        } else {
            Logger.i(TAG, "getCrTraceInfo mTraceCrHeaders \u65e0\u9700\u4fee\u6539\uff0c\u76f4\u63a5\u8fd4\u56de, size" + mTraceCrHeaders.size());
        }

        // The same list instance is handed to every ClientResource this DAO creates.
        return mTraceCrHeaders;
    }

    /**
     * 打开抽样采集功能
     */
	public final void setSampled(boolean enable) {
		// Stored as 1 or 0 and initially 1. getSampled reports true only for 1.
		mSampled = enable ? 1 : 0;
	}

	public final boolean getSampled() {
		return (1 == mSampled);
	}

    /**
     * 追踪信息，首次调用时生成traceId并缓存，之后返回同一个值
     */
    public final String getTraceId() {
        // Generated on first use and kept for the lifetime of this instance, so all requests from
        // one DAO share one trace ID.
        if (null == mTraceId) {
        	mTraceId = ClientResourceUtils.getPinpoint_TraceID();
        }
        Logger.d(TAG, "trace id:" + mTraceId);
        return mTraceId;
    }
    /**
     * 配合{@link #getTraceInfo()}使用，
     *
     * @see ClientResourceUtils#getPinpoint_SpanID()
     * @return 每次调用都会新生成一个spanId字符串
     */
    public final String getSpanId() {
        return ClientResourceUtils.getPinpoint_SpanID();
    }

    /**
     * 绑定加密参数
     */
    Map<String, Object> bindEncryptOptions(Map<String, Object> options) {
        // A map is created only when something must be added, so null options stay null when no
        // encryption is configured. A map passed in is modified in place and the same instance is
        // returned. Example: if getUrlEncryptKeys returns "a,b" and the other hooks keep their
        // defaults, null becomes a new map holding query-encrypt-keys="a,b". Each getter is called
        // twice, so an override should return the same value on both calls.
        if (!TextUtils.isEmpty(getUrlEncryptKeys())) {
            if (null == options) {
                options = new HashMap<>();
            }

            options.put("query-encrypt-keys", getUrlEncryptKeys());
        }

        if (!TextUtils.isEmpty(getBodyEncryptKeys())) {
            if (null == options) {
                options = new HashMap<>();
            }

            options.put("body-encrypt-keys", getBodyEncryptKeys());
        }

        if (isBodyEncryptAll()) {
            if (null == options) {
                options = new HashMap<>();
            }

            options.put("body-encrypt-all", isBodyEncryptAll());
        }

        return options;
    }

    /**
     * Defaults add nothing. A subclass overrides these three hooks to make bindEncryptOptions add
     * the matching option to every direct request.
     */
    @Override
    public String getUrlEncryptKeys() {
        return null;
    }

    @Override
    public String getBodyEncryptKeys() {
        return null;
    }

    @Override
    public boolean isBodyEncryptAll() {
        return false;
    }

    /**
     * 获取的CA默认org 信息
     *
     * @return 默认的CA信息
     */
    protected String getCAString() {
        // Defaults to null. Subclasses override it to supply the value passed to every
        // ClientResource.
        return null;
    }

    /**
     * 获取与服务器交互的协议信息
     *
     * @return 交互协议
     */
    protected String getProtocol() {
        // Defaults to null. Subclasses override it to supply the protocol passed to every
        // ClientResource.
        return null;
    }
}
