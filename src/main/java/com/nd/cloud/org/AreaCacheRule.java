/*
 * Cache rule for area requests: only GET requests whose URL starts with the AreaBiz prefix may be
 * cached.
 */
package com.nd.cloud.org;

import android.text.TextUtils;

import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.business.AreaBiz;

import java.io.IOException;

public class AreaCacheRule implements JsonHttpClient.CacheRule {

    @Override
    public boolean cacheAble(JsonHttpClient.REQ_TYPE type, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return type == JsonHttpClient.REQ_TYPE.GET && url.startsWith(AreaBiz.getUrlPrefix());
    }

    @Override
    public <T> T useCache(String url, Object cache, IOException e) {
        // Only an HttpException falls back to the cached value; any other IOException, or a null
        // one, yields null.
        if (e instanceof HttpException) {
            return (T) cache;
        }
        return null;
    }
}
