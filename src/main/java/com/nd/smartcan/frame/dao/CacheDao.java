package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A DAO whose data comes from the address that getResourceUri gives (with its DataSourceDefine) and is cached under
 * its Api (namespace and name), so that a later request may be answered from the cache first.
 *
 * @param <T> the entity: String gives the answer's body as it is, any other type is read from its JSON
 */
public abstract class CacheDao<T> {
    private Api mApi;

    protected CacheDao() {
        mApi = new Api(getClass().getPackage() == null ? "" : getClass().getPackage().getName(), getClass().getSimpleName());
    }

    /** As CacheDao(), with the namespace of its Api (an empty one keeps the DAO's package). */
    protected CacheDao(String apiNamespace) {
        this();
        if (apiNamespace != null && apiNamespace.length() > 0) {
            mApi = new Api(apiNamespace, getClass().getSimpleName());
        }
    }

    /** The address of the DAO's data. */
    protected abstract String getResourceUri();

    public Api getApi() {
        return mApi;
    }

    public void setApi(Api api) {
        mApi = api;
    }

    protected DataSourceDefine newListDefine() {
        return new DataSourceDefine().withApi(getResourceUri());
    }

    protected DataSourceDefine newDetailDefine() {
        return new DataSourceDefine().withApi(getResourceUri());
    }

    protected DataSourceDefine getDefaultListDefine() {
        return newListDefine();
    }

    protected DataSourceDefine getDefaultDetailDefine() {
        return newDetailDefine();
    }

    /** Lets a DAO add to a request before its parameters are applied. */
    protected void bindParam(CacheDefine.DataLayer dataLayer) {
    }

    /** Whether the DAO's answers depend on the language: its cache then keeps a copy a language. */
    protected boolean isLanguageSensitive() {
        return false;
    }

    private String cacheKey(String kind) {
        return mApi.ns + "/" + mApi.name + "/" + kind + (isLanguageSensitive() ? "/" + java.util.Locale.getDefault().getLanguage() : "");
    }

    protected DetailDataLayer<T> getDefaultDetailDataLayer() {
        return new DetailDataLayer<>(new CacheDefine.DataLayer(getDefaultDetailDefine(), cacheKey("detail")), entityType());
    }

    protected ListDataLayer<T> getDefaultListDataLayer() {
        Type listType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{entityType()};
            }

            @Override
            public Type getRawType() {
                return List.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        return new ListDataLayer<>(new CacheDefine.DataLayer(getDefaultListDefine(), cacheKey("list")), listType);
    }

    public T get(Map<String, Object> params, boolean isUseCache) throws DaoException {
        DetailDataLayer<T> dl = getDefaultDetailDataLayer();
        bindParam(dl.getDataLayer());
        dl.applyParam(params);
        return dl.get(isUseCache);
    }

    public List<T> list(Map<String, Object> params, boolean isUseCache) throws DaoException {
        ListDataLayer<T> dl = getDefaultListDataLayer();
        bindParam(dl.getDataLayer());
        dl.applyParam(params);
        return dl.retrieveData(isUseCache);
    }

    /** The detail with request options (such as "_maf_biz_context"); forceNet skips the cache. */
    public T get(Map<String, Object> params, boolean forceNet, Map<String, Object> options) throws DaoException {
        return get(getDefaultDetailDataLayer(), params, forceNet, options);
    }

    /** The list with request options; forceNet skips the cache. */
    public List<T> list(Map<String, Object> params, boolean forceNet, Map<String, Object> options) throws DaoException {
        ListDataLayer<T> dl = getDefaultListDataLayer();
        bindParam(dl.getDataLayer());
        dl.applyParam(params);
        dl.setOptions(options);
        return dl.retrieveData(!forceNet);
    }

    public void get(IDataRetrieveListener listener, Map<String, Object> params, boolean isUseCache) {
        DetailDataLayer<T> dl = getDefaultDetailDataLayer();
        bindParam(dl.getDataLayer());
        dl.applyParam(params);
        dl.retrieveDataAsync(listener, isUseCache);
    }

    /** As get(listener, params, isUseCache), with request options. */
    public void get(IDataRetrieveListener listener, Map<String, Object> params, boolean isUseCache,
                    Map<String, Object> options) {
        DetailDataLayer<T> dl = getDefaultDetailDataLayer();
        bindParam(dl.getDataLayer());
        dl.applyParam(params);
        dl.setOptions(options);
        dl.retrieveDataAsync(listener, isUseCache);
    }

    public void list(IListDataRetrieveListener<T> listener, Map<String, Object> params, boolean isUseCache) {
        ListDataLayer<T> dl = getDefaultListDataLayer();
        bindParam(dl.getDataLayer());
        dl.applyParam(params);
        dl.retrieveDataAsync(listener, isUseCache);
    }

    /** The fields of T that the server sends encrypted with the session key; none unless a DAO names them. */
    public List<String> getEncrypt() {
        return null;
    }

    /** The detail through the given layer, with the global arguments and params applied; forceNet skips the cache. */
    protected T get(DetailDataLayer<T> dl, Map<String, ?> params, boolean forceNet) throws DaoException {
        return get(dl, params, forceNet, null);
    }

    /** As get(dl, params, forceNet), with request options such as "_maf_header" (a JSONObject of headers). */
    protected T get(DetailDataLayer<T> dl, Map<String, ?> params, boolean forceNet, Map<String, Object> options)
            throws DaoException {
        bindParam(dl.getDataLayer());
        Map<String, Object> globals = new HashMap<>();
        for (String key : GlobalHttpConfig.getKeys()) {
            globals.put(key, GlobalHttpConfig.getArgument(key));
        }
        dl.applyParam(globals);
        dl.applyParam(params);
        dl.setOptions(options);
        return dl.get(!forceNet);
    }

    /** Posts body to uri, whose ${name} parts params and the global arguments fill, and reads the answer as type (uncached). */
    protected <R> R post(String uri, Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        ClientResource cr = new ClientResource(uri);
        if (params != null) {
            cr.bindArgument(params);
        }
        try {
            return cr.post(body, type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Gets uri, whose ${name} parts params and the global arguments fill, as type (uncached). */
    protected <R> R get(String uri, Map<String, Object> params, Class<R> type) throws DaoException {
        return get(uri, params, type, null);
    }

    /** As get(uri, params, type), with request options. */
    protected <R> R get(String uri, Map<String, Object> params, Class<R> type, Map<String, Object> options)
            throws DaoException {
        try {
            return resource(uri, params, options).get(type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Puts body to uri, whose ${name} parts params and the global arguments fill, and reads the answer as type. */
    protected <R> R put(String uri, Object body, Map<String, Object> params, Class<R> type, Map<String, Object> options)
            throws DaoException {
        try {
            return resource(uri, params, options).put(body, type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private ClientResource resource(String uri, Map<String, Object> params, Map<String, Object> options) {
        ClientResource cr = new ClientResource(uri);
        cr.setOptions(options);
        if (params != null) {
            cr.bindArgument(params);
        }
        return cr;
    }

    public void clearDetailCache() {
        CacheDefine.clear(cacheKey("detail"));
    }

    public void clearListCache() {
        CacheDefine.clear(cacheKey("list"));
    }

    /** The type that T stands for: the first type argument that a class between the DAO's and CacheDao gives. */
    private Type entityType() {
        for (Class<?> c = getClass(); c != null && c != CacheDao.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof TypeVariable) {
                continue;
            }
            return arg;
        }
        return Object.class;
    }
}
