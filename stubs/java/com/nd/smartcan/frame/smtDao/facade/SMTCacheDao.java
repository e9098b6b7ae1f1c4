// Stand-in for the maker's DAO SDK (com.nd.smartcan.frame.smtDao.facade): a list DAO with a cache. It fetches the
// list at getUrl() through a DaoClient (the first-commit DAO chain), keeps the last answer in the app's
// SharedPreferences under its cache key and app id, and gives the cached list back when a precached list is asked for.
package com.nd.smartcan.frame.smtDao.facade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.smtDao.DaoClient;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.DaoRequest;
import com.nd.smartcan.frame.smtDao.DaoResponse;
import com.nd.smartcan.frame.smtDao.cache.IDataRetrieveListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class SMTCacheDao<T> {
    private final SharedPreferences cache;
    private final String cacheName;

    protected SMTCacheDao(Context context, String cacheKey, String appId) {
        cache = context.getSharedPreferences("smt_cache_dao", Context.MODE_PRIVATE);
        cacheName = cacheKey + "/" + appId;
    }

    /** A DAO of the data at url, its cache kept under the url where no cache key is given. */
    protected SMTCacheDao(Context context, String cacheKey, String appId, String url) {
        this(context, cacheKey == null ? url : cacheKey, appId);
    }

    /** The request of this DAO's address, with empty parameters and extend info. */
    protected DaoRequest getDaoRequest() {
        return new DaoRequest.Builder().url(getUrl()).method("GET", null)
                .params(new DaoHeader.Builder().build()).extendInfo(new DaoHeader.Builder().build()).build();
    }

    /**
     * Fetches the data at getUrl() (its body, which T is), handing the listener the cached body first where
     * hasPrecache asks for it and one is kept, then the server's, which is then cached; a failure goes to
     * onException. All on the listener's handler, done last.
     */
    @SuppressWarnings("unchecked")
    protected void get(final IDataRetrieveListener<T> listener, DaoClient client, DaoHeader params,
            DaoHeader extendInfo, boolean hasPrecache) {
        Handler handler = listener.getCallBackLooperHandler();
        final String cached = hasPrecache ? cache.getString(cacheName, null) : null;
        if (cached != null) {
            handler.post(() -> listener.onCacheDataRetrieve((T) cached, true));
        }
        try {
            DaoRequest request = new DaoRequest.Builder().url(getUrl()).method("GET", null).params(params)
                    .extendInfo(extendInfo).build();
            DaoResponse response = client.execute(request);
            if (response == null || !response.isSuccess()) {
                throw new ResourceException(new Status(response == null ? Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                        : response.code(), response == null ? null : response.source()));
            }
            final String body = response.source();
            cache.edit().putString(cacheName, body).apply();
            handler.post(() -> listener.onServerDataRetrieve((T) body));
        } catch (final Exception e) {
            handler.post(() -> listener.onException(e));
        }
        handler.post(listener::done);
    }

    /** The address of the list. */
    protected abstract String getUrl();

    /**
     * The list: the cached one when hasPrecache asks for it and one is kept, else the server's (a JSON array, or an
     * object whose "items" is one), which is then cached.
     */
    protected List<T> list(DaoClient client, DaoHeader params, DaoHeader extendInfo, boolean hasPrecache)
            throws ResourceException {
        String body = hasPrecache ? cache.getString(cacheName, null) : null;
        if (body == null) {
            DaoRequest request = new DaoRequest.Builder().url(getUrl()).method("GET", null).params(params)
                    .extendInfo(extendInfo).build();
            DaoResponse response = client.execute(request);
            if (response == null || !response.isSuccess()) {
                throw new ResourceException(new Status(response == null ? Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                        : response.code(), response == null ? null : response.source()));
            }
            body = response.source();
            cache.edit().putString(cacheName, body).apply();
        }
        return parse(body);
    }

    public void clearListCache() {
        cache.edit().remove(cacheName).apply();
    }

    private List<T> parse(String body) throws ResourceException {
        ObjectMapper mapper = Json2Std.getObectMapper();
        List<T> list = new ArrayList<>();
        try {
            JsonNode root = mapper.readTree(body);
            JsonNode items = root != null && root.isArray() ? root : root == null ? null : root.get("items");
            if (items != null) {
                Class<T> type = entityClass();
                for (JsonNode item : items) {
                    list.add(type == String.class ? type.cast(item.toString()) : mapper.treeToValue(item, type));
                }
            }
        } catch (Exception e) {
            throw new ResourceException(new Status(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(), e.getMessage()));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private Class<T> entityClass() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == SMTCacheDao.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<T>) arg : (Class<T>) Object.class;
            }
        }
        return (Class<T>) Object.class;
    }
}
