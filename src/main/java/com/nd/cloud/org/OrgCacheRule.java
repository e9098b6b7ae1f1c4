/*
 * Cache rule for organization requests: GET requests under the OrgBiz URL prefix are cached unless
 * OrgBiz.excludeCache matches them. On an HttpException the cached value is served, and the error
 * message is shown as a toast for foreground requests.
 */
package com.nd.cloud.org;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

/**
 * 缓存使用规则
 */
public class OrgCacheRule implements JsonHttpClient.CacheRule {

    @Override
    public boolean cacheAble(JsonHttpClient.REQ_TYPE type, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return type == JsonHttpClient.REQ_TYPE.GET && url.startsWith(OrgBiz.getUrlPrefix()) && !OrgBiz.excludeCache(url);
    }

    @Override
    public <T> T useCache(String url, Object cache, IOException e) {
        if (e instanceof HttpException) {
            // Requests that OrgBiz marks as background get the cache silently, with no toast.
            if (!OrgBiz.backgroundRun(url)) {
                GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
            }
            return (T) cache;
        }
        return null;
    }
}
