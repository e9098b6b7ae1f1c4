/*
 * Wraps one fixed URL, taken at construction, and offers put, get, post, patch and delete against
 * it with no query parameters. Writes go through the plain proxy once and wrap any ProxyException
 * in GroupException; the String-returning overloads ask for the response body as text. get retries
 * like BaseGroupDao.get but keeps its own header map. It writes the force-refreshed token into
 * that map before the second try, and its last try uses the extended proxy with no header and no
 * options.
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

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.jwt.JwtTokenInstance;

/**
 * 对单个资源地址的请求封装，get请求带jwt鉴权
 */
public class ClientResource {
    private String mUrl;
    /**
     * Header key read both here and by BaseGroupDao.getWithJwt to decide whether to add the option
     * below.
     */
    public static final String JWT_AUTHORIZATION = "jwt_Authorization";
    /**
     * Passed as true in extraOptions whenever a jwt header is sent.
     */
    public static final String MAF_NO_AUTHORIZATION = "_maf_no_authorization";

    public ClientResource( String url ) {
        mUrl = url;
    }


    /**
     * Same as BaseGroupDao.getCustomHeader: an empty map, never null, when the token cannot be
     * read or is empty. The map is mutable, which get relies on when it replaces the token.
     */
    protected Map<String, String> getCustomHeader() {
        Map<String, String> header = new HashMap<>();
        try {
            String jwt = JwtTokenInstance.INSTANCE.getTokenString(false);
            if (!TextUtils.isEmpty(jwt)) {
                header.put(JWT_AUTHORIZATION, jwt);
            }
        } catch (Throwable e) {
            LogProxy.e("BaseGroupDao", e.getMessage());
            e.printStackTrace();
        }
        return header;
    }

    public <R> R put(Object oIn, Class<R> entityR) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.put(mUrl, oIn, null, entityR);
        } catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    /**
     * Same call as put(Object, Class) with String.class, returning the response body unparsed.
     */
    public String put(Object oIn) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.put(mUrl, oIn, null, String.class);
        }catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    public <R> R get(Class<R> entityR) throws GroupException {
            IExtHttpDaoProxy iExtHttpDaoProxy = HttpDaoProxyFactory.createExtProxy();
            Map<String, String> customHeader = getCustomHeader();
            Map<String, Object> extraOptions = null;
            if (customHeader != null && customHeader.containsKey(JWT_AUTHORIZATION)) {
                extraOptions = new HashMap<>();
                extraOptions.put(MAF_NO_AUTHORIZATION, true);
            }
            // First try, using the token read without forcing a refresh.
            try {
                return iExtHttpDaoProxy.get(mUrl, null, customHeader, extraOptions, entityR);
            } catch (ProxyException e) {
                try {
                    // Forces a token refresh and sends the refreshed token on the retry.
                    String jwt = JwtTokenInstance.INSTANCE.getTokenString(true);
                    // An empty refreshed token leaves the header and options as they were in the
                    // first try, so the retry repeats that request. A non-empty one overwrites the
                    // old token and makes sure the option is set, even when the first try had no
                    // jwt.
                    if (!TextUtils.isEmpty(jwt)) {
                        customHeader.put(JWT_AUTHORIZATION, jwt);
                        if (extraOptions == null) {
                            extraOptions = new HashMap<>();
                            extraOptions.put(MAF_NO_AUTHORIZATION, true);
                        }
                    }
                    return iExtHttpDaoProxy.get(mUrl, null, customHeader, extraOptions, entityR);
                } catch (ProxyException e2) {
                    try {
                        // Final try with null header and options, so no jwt is sent. Only this
                        // failure becomes a GroupException; the two earlier ones are dropped.
                        return iExtHttpDaoProxy.get(mUrl, null, null, null, entityR);
                    } catch (ProxyException e3) {
                        throw new GroupException(e3);
                    }
                }
            }
    }


    public <R> R post(Object oIn, Class<R> entityR) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.post(mUrl, oIn, null, entityR);
        }catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    public <R> R patch(Object oIn, Class<R> entityR) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.patch(mUrl, oIn, null, entityR);
        }catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    /**
     * Same as patch(Object, Class) with String.class.
     */
    public String patch(Object oIn) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.patch(mUrl, oIn, null, String.class);
        }catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    public <R> R delete(Class<R> entityR) throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.delete(mUrl, null, entityR);
        }catch (ProxyException e) {
            throw new GroupException(e);
        }
    }

    /**
     * Same as delete(Class) with String.class.
     */
    public String delete() throws GroupException {
        IHttpDaoProxy imp = HttpDaoProxyFactory.createProxy();
        try {
            return imp.delete(mUrl, null, String.class);
        }catch (ProxyException e) {
            throw new GroupException(e);
        }
    }
}
