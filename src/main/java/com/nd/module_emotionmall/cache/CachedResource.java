/*
 * Fetches a REST resource with ETag revalidation, keeping one cached body per user and url. fetch
 * loads any stored entry through loadCache and sends its ETag as If-None-Match. A successful
 * response is read and handed to saveCache, which stores it only when the server returned an ETag.
 * A 304 answer makes fetch return the stored body instead of failing. The final text is returned
 * raw when a String is asked for, or parsed into the target class.
 */
package com.nd.module_emotionmall.cache;

import android.text.TextUtils;

import com.nd.module_emotionmall.data.db.EtagDao;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * <p/>
 * 带Etag缓存的 Restful操作接口
 */
public class CachedResource extends ClientResource {
    /**
     * Kept apart from the superclass uri so that the cache lookup and save both use the exact
     * string given to the constructor.
     */
    private String url;

    public CachedResource(String uri) {
        super(uri);
        url = uri;
    }

    /**
     * Returns null for an empty url and for any exception thrown by the user lookup or the DAO, so
     * a broken cache only means no conditional header is sent.
     */
    private CachedResponse loadCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CachedResponse cachedResponse = null;
        try {
            String userId = UCManager.getInstance().getCurrentUserId() + "";
            cachedResponse = EtagDao.loadEtag(AppFactory.instance().getApplicationContext(), url, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cachedResponse;
    }

    /**
     * Nothing is stored when the response is missing or has no non-empty ETag header, so such
     * bodies can never be served from cache later.
     */
    private void saveCache(HttpResponse response, String json) {
        if (response == null) {
            return;
        }
        Header header = response.getFirstHeader("ETag");
        if (header == null || TextUtils.isEmpty(header.getValue())) {
            return;
        }

        CachedResponse cachedResponse = new CachedResponse();
        cachedResponse.setEtag(header.getValue());
        cachedResponse.setUrl(url);
        cachedResponse.setContent(json);
        // The user id is stored as text, so the same url cached by two users gives two separate
        // entries.
        cachedResponse.setUserId(UCManager.getInstance().getCurrentUserId() + "");

        try {
            EtagDao.saveEtag(AppFactory.instance().getApplicationContext(), cachedResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flow: for a stored entry with ETag "abc", the request carries If-None-Match: abc. A 200
     * reply replaces the entry, and a 304 reply returns the stored content.
     */
    public <T> T fetch(Class<T> targetClass) throws ResourceException {
        CachedResponse cachedResponse = loadCache(url);
        if (cachedResponse != null && !TextUtils.isEmpty(cachedResponse.getEtag())) {
            // 先插入etag本地缓存
            addHeader("If-None-Match", cachedResponse.getEtag());
        }
        String content;
        try {
            HttpResponse httpResponse = handleRequest(0);
            content = ClientResourceUtils.readFromInputStream(httpResponse);
            saveCache(httpResponse, content);

        } catch (ResourceException e) {
            // A 304 with no stored entry cannot be answered locally, so the exception is rethrown,
            // as is any other status.
            if (e.getStatus().getCode() == HttpStatus.SC_NOT_MODIFIED) {
                if (cachedResponse != null) {
                    content = cachedResponse.getContent();
                } else {
                    throw e;
                }
            } else {
                throw e;
            }
        }

        // Empty content gives null rather than a parse attempt.
        if (ClientResourceUtils.isEmptyString(content)) {
            return null;
        } else {
            return targetClass.getName().equals("java.lang.String") ? (T) content :
                    ClientResourceUtils.<T>stringToObj(content, targetClass);
        }
    }
}
