/*
 * Base for group HTTP access objects. Subclasses supply a resource address through getResourceUri,
 * and the request helpers send it through the proxy layer, turning a ProxyException into a
 * GroupException. Only get adds a jwt header and falls back across three attempts; put, post,
 * patch and delete each make one plain proxy call. The type parameter T is not used by any shown
 * member.
 */
package nd.sdp.android.im.contact.group.dao;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IExtHttpDaoProxy;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.jwt.JwtTokenInstance;

public class BaseGroupDao<T> {

    /**
     * Defaults to the shared base URL; subclasses override it to append their own resource path.
     */
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }

    /**
     * Never returns null. If reading the token throws or yields an empty string, the map is simply
     * empty and no jwt header is sent. The key literal must stay equal to
     * ClientResource.JWT_AUTHORIZATION, which getWithJwt checks.
     */
    protected Map<String, String> getCustomHeader() {
        Map<String, String> header = new HashMap<>();
        try {
            String jwt = JwtTokenInstance.INSTANCE.getTokenString(false);
            if (!TextUtils.isEmpty(jwt)) {
                header.put("jwt_Authorization", jwt);
            }
        } catch (Throwable e) {
            LogProxy.e("BaseGroupDao", e.getMessage());
            e.printStackTrace();
        }
        return header;
    }

    /**
     * One attempt with the plain proxy and no custom header; a proxy failure surfaces as a
     * GroupException wrapping the cause.
     */
    public <R> R put(String url, Object oIn, Map<String, Object> params, Class<R> entityR) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.put(url, oIn, params, entityR);
        } catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    /**
     * 先用jwt请求，失败后刷新jwt再试一次，仍失败则改用UC鉴权
     */
    public <R> R get(String url, Map<String, Object> params, Class<R> entityR) throws GroupException {
        // Three attempts in order: first with the jwt header, then with jwt again after forcing a
        // token refresh, then getWithUC without the custom header. Only the last failure is
        // wrapped; e and e2 are dropped.
        try {
            return getWithJwt(url, params, entityR);
        } catch (ProxyException e) {
            try {
                // The refreshed token returned here is discarded. The retry rebuilds its header
                // through getCustomHeader, which reads the token without forcing.
                JwtTokenInstance.INSTANCE.getTokenString(true);
                return getWithJwt(url, params, entityR);
            } catch (ProxyException e2) {
                try {
                    return getWithUC(url, params, entityR);
                } catch (ProxyException e3) {
                    throw new GroupException(e3);
                }
            }
        }
    }

    public <R> R getWithJwt(String url, Map<String, Object> params, Class<R> entityR) throws ProxyException {
        IExtHttpDaoProxy iExtHttpDaoProxy = HttpDaoProxyFactory.createExtProxy();
        Map<String, String> customHeader = getCustomHeader();
        Map<String, Object> extraOptions = null;
        // The no-authorization option is set only when the jwt header is present. With an empty
        // header, extraOptions stays null and null is passed to the proxy.
        if (customHeader != null && customHeader.containsKey(ClientResource.JWT_AUTHORIZATION)) {
            extraOptions = new HashMap<>();
            extraOptions.put(ClientResource.MAF_NO_AUTHORIZATION, true);
        }
        return iExtHttpDaoProxy.get(url, params, customHeader, extraOptions, entityR);
    }

    /**
     * Last resort in get: the plain proxy with neither the jwt header nor extra options.
     */
    public <R> R getWithUC(String url, Map<String, Object> params, Class<R> entityR) throws ProxyException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        return imp.get(url, params, entityR);
    }

    public <R> R post(String url, Object oIn, Map<String, Object> params, Class<R> entityR) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.post(url, oIn, params, entityR);
        } catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    public <R> R patch(String url, Object oIn, Map<String, Object> params, Class<R> entityR) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.patch(url, oIn, params, entityR);
        } catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    public <R> R delete(String url, Map<String, Object> params, Class<R> entityR) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.delete(url, params, entityR);
        } catch (ProxyException e) {
            throw new GroupException(e);
        }
    }
}
