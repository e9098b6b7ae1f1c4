// Stand-in for the maker's REST SDK (com.nd.smartcan.core.security): the global hooks of every ClientResource
// request (handlers before sending and on errors, global interceptors) and the request's retry count.
package com.nd.smartcan.core.security;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.adapter.ICrInterceptor;
import com.nd.smartcan.core.http.IMafRetrofitHandler;
import com.nd.smartcan.core.http.IMaintenanceRetrofitHandler;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.CRConstant;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.MethodConstants;

import org.apache.http.Header;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SecurityDelegate {
    private static final SecurityDelegate INSTANCE = new SecurityDelegate();

    private final List<BeforeSendHandler> beforeSendHandlers = new CopyOnWriteArrayList<>();
    private final List<ErrorHandler> errorHandlers = new CopyOnWriteArrayList<>();
    private final List<Interceptor> applicationInterceptors = new CopyOnWriteArrayList<>();
    private final List<ICrInterceptor> applicationCrInterceptors = new CopyOnWriteArrayList<>();
    private final List<Interceptor> networkInterceptors = new CopyOnWriteArrayList<>();
    private final List<ICrInterceptor> networkCrInterceptors = new CopyOnWriteArrayList<>();

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    public void addBeforeSendHandler(BeforeSendHandler handler) {
        if (handler != null && !beforeSendHandlers.contains(handler)) {
            beforeSendHandlers.add(handler);
        }
    }

    public void deleteBeforeSendHandler(BeforeSendHandler handler) {
        beforeSendHandlers.remove(handler);
    }

    public void addErrorHandler(ErrorHandler handler) {
        if (handler != null && !errorHandlers.contains(handler)) {
            errorHandlers.add(handler);
        }
    }

    public void deleteErrorHandler(ErrorHandler handler) {
        errorHandlers.remove(handler);
    }

    public void registerNetworkCrInterceptor(ICrInterceptor interceptor) {
        if (interceptor != null && !networkCrInterceptors.contains(interceptor)) {
            networkCrInterceptors.add(interceptor);
        }
    }

    public List<Interceptor> getApplicationInterceptor() {
        return applicationInterceptors;
    }

    public List<ICrInterceptor> getApplicationCrInterceptor() {
        return applicationCrInterceptors;
    }

    public List<Interceptor> getNetworkInterceptor() {
        return networkInterceptors;
    }

    public List<ICrInterceptor> getNetworkCrInterceptor() {
        return networkCrInterceptors;
    }

    /** The handler that may replace Retrofit responses: none in this stand-in. */
    public IMafRetrofitHandler getMafRetrofitHandler() {
        return null;
    }

    /** The handler for maintenance answers to Retrofit requests: none in this stand-in. */
    public IMaintenanceRetrofitHandler getMaintenanceRetrofitHandler() {
        return null;
    }

    /** The request-signing hook: this stand-in signs nothing. */
    public void doIntercept() {
    }

    /** Lets each registered handler change the request before it is sent. */
    public void handleBeforeSend(IRequestDelegate delegate) throws ResourceException {
        for (BeforeSendHandler handler : beforeSendHandlers) {
            handler.handle(delegate);
        }
    }

    /**
     * The last step before sending, after the handlers: the app's sign-in header, the MAC Authorization of UCManager's
     * signed-in user, for a request that doesn't sign itself (one that is to go without it drops it).
     */
    public void finalHandleBeforeSend(IRequestDelegate delegate) throws ResourceException {
        List<Header> headers = delegate.getHeaders();
        if (headers != null) {
            for (Header header : headers) {
                if (CRConstant.HEAD_KEY_AUTHORIZATION.equalsIgnoreCase(header.getName())) {
                    return;
                }
            }
        }
        String authorization = UCManager.getInstance().getAuthorization(MethodConstants.getMethodStr(delegate.getMethod()),
                "http://" + delegate.getHost() + delegate.getURI());
        if (authorization != null) {
            delegate.setRequestHead(CRConstant.HEAD_KEY_AUTHORIZATION, authorization);
        }
    }

    /** 1 when a registered handler asks for the request to be tried again, else 0. */
    public int handleError(IRequestDelegate delegate, ResourceException e) {
        int result = 0;
        for (ErrorHandler handler : errorHandlers) {
            if (handler.handle(delegate, e) == 1) {
                result = 1;
            }
        }
        return result;
    }

    public int handleError(IRequestDelegate delegate, ResourceException e, boolean fromDao) {
        return handleError(delegate, e);
    }

    /** The retries that the request's _maf_max_retry_times option asks for (default 1, at most 10). */
    public static int get_retry_times(ClientResource resource) {
        Object value = resource == null ? null : resource.getOptionsByKey(CRConstant._MAF_RETRY_TIMES_KEY);
        if (value == null) {
            return CRConstant._MAF_DEFAULT_RETRY_TIMES;
        }
        try {
            int times = Integer.parseInt(value.toString().trim());
            return Math.max(0, Math.min(times, CRConstant._MAF_MAX_RETRY_TIMES));
        } catch (NumberFormatException e) {
            return CRConstant._MAF_DEFAULT_RETRY_TIMES;
        }
    }

    public static int methodStringToInt(String method) {
        return MethodConstants.getMethodInt(method);
    }

    /**
     * The MAC authorization of a request as the signed-in user: {"access_token", "nonce", "mac"}, the mac being
     * HMAC-SHA256 with the user's MAC key over nonce, method, request URI and host (each on its own line); an empty
     * object when no one is signed in.
     */
    /** The same, for a method given by its number (MethodConstants). */
    public String calculateMACContent(int method, String host, String requestUri, boolean isBearer) {
        return calculateMACContent(MethodConstants.getMethodStr(method), host, requestUri, isBearer);
    }

    public String calculateMACContent(String method, String host, String requestUri, boolean isBearer) {
        org.json.JSONObject content = new org.json.JSONObject();
        com.nd.smartcan.accountclient.CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null || user.getMacToken() == null) {
            return content.toString();
        }
        try {
            String nonce = System.currentTimeMillis() + ":" + Long.toHexString(new java.security.SecureRandom().nextLong());
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(user.getMacToken().getMacKey().getBytes("UTF-8"), "HmacSHA256"));
            String signed = nonce + "\n" + method + "\n" + requestUri + "\n" + host + "\n";
            content.put("access_token", user.getMacToken().getAccessToken());
            content.put("nonce", nonce);
            content.put("mac", android.util.Base64.encodeToString(mac.doFinal(signed.getBytes("UTF-8")), android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return content.toString();
    }
}
