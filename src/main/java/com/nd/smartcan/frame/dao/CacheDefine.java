package com.nd.smartcan.frame.dao;

import android.os.Handler;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data layers of CacheDao: each fetches the address of a DataSourceDefine, with the ${name} parts filled from the
 * request parameters, as the signed-in user, and keeps the answer in a cache that CacheDao clears.
 */
public final class CacheDefine {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** Cached answers: cache key (the DAO's api) to address to [time in ms, body]. */
    private static final Map<String, Map<String, Object[]>> CACHE = new HashMap<>();

    private CacheDefine() {
    }

    static synchronized void clear(String cacheKey) {
        CACHE.remove(cacheKey);
    }

    /** Told of the data of a detail request: the cached data first (when used), then the server's, then done. */
    public interface IDataRetrieveListener<T> {
        void onCacheDataRetrieve(T data, boolean isOneSetDataSource);

        void onServerDataRetrieve(T data);

        void done();

        void onException(Exception e);

        /** The handler to call back on, or null for the thread that fetches. */
        Handler getCallBackLooperHandler();
    }

    /** Told of the data of a list request, like IDataRetrieveListener. */
    public interface IListDataRetrieveListener<T> {
        void onCacheDataRetrieve(List<T> data, boolean isOneSetDataSource);

        void onServerDataRetrieve(List<T> data);

        void done();

        void onException(Exception e);

        Handler getCallBackLooperHandler();
    }

    /** One request: its source, parameters, options (such as "_maf_header") and cache key. */
    public static class DataLayer {
        private final DataSourceDefine mDefine;
        private final String mCacheKey;
        private final Map<String, Object> mParams = new HashMap<>();
        private final Map<String, Object> mOptions = new HashMap<>();

        DataLayer(DataSourceDefine define, String cacheKey) {
            mDefine = define;
            mCacheKey = cacheKey;
        }

        public void reset() {
            mParams.clear();
            mOptions.clear();
        }

        public void applyParam(Map<String, ?> params) {
            if (params != null) {
                mParams.putAll(params);
            }
        }

        public void setOptions(Map<String, Object> options) {
            if (options != null) {
                mOptions.putAll(options);
            }
        }

        /**
         * The address with each ${name} replaced by the parameter of that name, else by the global argument of that name
         * (ClientResource.bindGlobalArgument, such as a component's server address), or removed when there is neither.
         */
        String url() {
            Matcher matcher = PLACEHOLDER.matcher(mDefine.getApi());
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                Object value = mParams.get(matcher.group(1));
                matcher.appendReplacement(sb, Matcher.quoteReplacement(value == null ? matcher.group() : String.valueOf(value)));
            }
            matcher.appendTail(sb);
            return new ClientResource(sb.toString()).getURI();
        }

        String cached(String url) {
            synchronized (CacheDefine.class) {
                Map<String, Object[]> entries = CACHE.get(mCacheKey);
                Object[] entry = entries == null ? null : entries.get(userKey(url));
                if (entry == null) {
                    return null;
                }
                long age = System.currentTimeMillis() - (Long) entry[0];
                return mDefine.getExpire() > 0 && age > mDefine.getExpire() * 1000L ? null : (String) entry[1];
            }
        }

        void store(String url, String body) {
            synchronized (CacheDefine.class) {
                Map<String, Object[]> entries = CACHE.get(mCacheKey);
                if (entries == null) {
                    entries = new HashMap<>();
                    CACHE.put(mCacheKey, entries);
                }
                entries.put(userKey(url), new Object[]{System.currentTimeMillis(), body});
            }
        }

        private static String userKey(String url) {
            return UCManager.getInstance().getCurrentUserId() + " " + url;
        }

        String fetch(String url) throws DaoException {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
                Object header = mOptions.get("_maf_header");
                if (header instanceof JSONObject) {
                    JSONObject json = (JSONObject) header;
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        connection.setRequestProperty(key, json.optString(key));
                    }
                }
                if (connection.getRequestProperty("Authorization") == null) {
                    // the app's sign-in header, as the REST requests get it
                    String authorization = UCManager.getInstance().getAuthorization("GET", url);
                    if (authorization != null) {
                        connection.setRequestProperty("Authorization", authorization);
                    }
                }
                int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String body = in == null ? "" : read(in);
                connection.disconnect();
                if (code >= 400) {
                    throw new DaoException(code, body);
                }
                return body;
            } catch (IOException e) {
                throw new DaoException(e);
            }
        }

        private static String read(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        }

        /** The cached body when useCache and one is valid, else the server's (which is then cached). */
        String retrieve(boolean useCache) throws DaoException {
            String url = url();
            String body = useCache ? cached(url) : null;
            if (body == null) {
                body = fetch(url);
                store(url, body);
            }
            return body;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(String body, Type type) throws DaoException {
        if (type == String.class) {
            return (T) body;
        }
        if (body == null || body.isEmpty()) {
            return null;
        }
        try {
            JavaType javaType = MAPPER.getTypeFactory().constructType(type);
            if (javaType.isCollectionLikeType() && body.trim().startsWith("{")) {
                // a list in "list" mode: the page's entities are its "items"
                return MAPPER.readValue(MAPPER.readTree(body).path("items").traverse(), javaType);
            }
            return MAPPER.readValue(body, javaType);
        } catch (IOException e) {
            throw new DaoException(e);
        }
    }

    private static void post(Handler handler, Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** The data layer of a DAO's detail: one entity per request. */
    public static class DetailDataLayer<T> {
        private final DataLayer mDataLayer;
        private final Type mType;

        DetailDataLayer(DataLayer dataLayer, Type type) {
            mDataLayer = dataLayer;
            mType = type;
        }

        public DataLayer getDataLayer() {
            return mDataLayer;
        }

        public void reset() {
            mDataLayer.reset();
        }

        public void applyParam(Map<String, ?> params) {
            mDataLayer.applyParam(params);
        }

        public void setOptions(Map<String, Object> options) {
            mDataLayer.setOptions(options);
        }

        public T get(boolean useCache) throws DaoException {
            return convert(mDataLayer.retrieve(useCache), mType);
        }

        /** On a worker thread: the cached entity (when useCache and there is one), then the server's, then done. */
        public void retrieveDataAsync(final IDataRetrieveListener listener, final boolean useCache) {
            EXECUTOR.execute(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    final Handler handler = listener.getCallBackLooperHandler();
                    final String url = mDataLayer.url();
                    try {
                        String cached = useCache ? mDataLayer.cached(url) : null;
                        if (cached != null) {
                            final Object data = convert(cached, mType);
                            post(handler, new Runnable() {
                                @Override
                                public void run() {
                                    listener.onCacheDataRetrieve(data, true);
                                }
                            });
                        }
                        String body = mDataLayer.fetch(url);
                        mDataLayer.store(url, body);
                        final Object data = convert(body, mType);
                        post(handler, new Runnable() {
                            @Override
                            public void run() {
                                listener.onServerDataRetrieve(data);
                            }
                        });
                    } catch (final DaoException e) {
                        post(handler, new Runnable() {
                            @Override
                            public void run() {
                                listener.onException(e);
                            }
                        });
                    }
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            listener.done();
                        }
                    });
                }
            });
        }
    }

    /** The data layer of a DAO's list: a JSON array of entities per request. */
    public static class ListDataLayer<T> {
        private final DetailDataLayer<List<T>> mDetail;

        ListDataLayer(DataLayer dataLayer, Type listType) {
            mDetail = new DetailDataLayer<>(dataLayer, listType);
        }

        public DataLayer getDataLayer() {
            return mDetail.getDataLayer();
        }

        public void reset() {
            mDetail.reset();
        }

        public void applyParam(Map<String, ?> params) {
            mDetail.applyParam(params);
        }

        public void setOptions(Map<String, Object> options) {
            mDetail.setOptions(options);
        }

        public List<T> retrieveData(boolean useCache) throws DaoException {
            return mDetail.get(useCache);
        }

        public void retrieveDataAsync(final IListDataRetrieveListener<T> listener, boolean useCache) {
            mDetail.retrieveDataAsync(new IDataRetrieveListener<List<T>>() {
                @Override
                public void onCacheDataRetrieve(List<T> data, boolean isOneSetDataSource) {
                    listener.onCacheDataRetrieve(data, isOneSetDataSource);
                }

                @Override
                public void onServerDataRetrieve(List<T> data) {
                    listener.onServerDataRetrieve(data);
                }

                @Override
                public void done() {
                    listener.done();
                }

                @Override
                public void onException(Exception e) {
                    listener.onException(e);
                }

                @Override
                public Handler getCallBackLooperHandler() {
                    return listener.getCallBackLooperHandler();
                }
            }, useCache);
        }
    }
}
