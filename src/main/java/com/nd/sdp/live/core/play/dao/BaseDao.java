/*
 * Base class for REST data-access objects that attach a cached login token header to each request,
 * refresh it, and try again when the server rejects it. Each HTTP verb method builds its resource
 * through getClientResource. That method reads the token, server-time offset and expiry from
 * per-user SharedPreferences, and logs in again through RequestAndSaveToken when a key is missing
 * or the token is near expiry. On failure, isTokenExpires looks for a 400 carrying a token error
 * code. If so, refreshToken logs in and stamps lastRefreshToken, and the verb method calls itself
 * again. Other failures are wrapped by processError, and the response type comes from the
 * subclass's generic argument.
 */
package com.nd.sdp.live.core.play.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.host.core.alarm.bean.TokenEntity;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDaoByChatRoom;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.IJsonConverter;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * T is the response body type; a subclass must supply it as a concrete type argument somewhere up
 * its chain so getTargetClass can read it.
 */
public abstract class BaseDao<T> extends RestDao<T> {

    /**
     * Both codes are matched against the extra error info of a 400 response in isTokenExpires.
     */
    public static final String ERROR_CODE_TOKEN_ERROR = "IMP/TOKEN_ERROR";
    public static final String ERROR_CODE_TOKEN_EXPIRE = "IMP/TOKEN_EXPIRE";
    /**
     * SystemClock.elapsedRealtime() in ms at the last refresh attempt; while it is 0, the 15 s
     * window in isTokenExpires is open once the device has been up over 15 s.
     */
    private long lastRefreshToken = 0;

    /**
     * Climbs superclasses until it finds a parameterized one and returns its first type argument,
     * e.g. LiveChargingStartDao extends BaseDao<PlayParams> gives PlayParams.
     */
    protected Class<T> getTargetClass() {
        Class clazz = this.getClass();
        Type type = clazz.getGenericSuperclass();
        while (type instanceof Class) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
            if (clazz == Object.class) {
                break;
            }
        }
        ParameterizedType pt = (ParameterizedType) type;
        Class<T> t = (Class<T>) pt.getActualTypeArguments()[0];
        AppDebugUtils.logd(getClass().getSimpleName(), "t=" + t);
        return t;
    }



    @Override
    protected abstract String getResourceUri();

    /**
     * The preference file name joins user id, biz type and a fixed suffix, so each user and biz
     * type keeps its own token, timeDif and expiresTime.
     */
    private ClientResource getClientResource() {
        ClientResource clientResource = null;
        try {
            clientResource = new ClientResource(getResourceUri());
            SharedPreferences sharedPreferences = AppContextUtils.getContext().getSharedPreferences(
                    UCManager.getInstance().getCurrentUserId() + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE + "imbroadcaststoken", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A login is done when any one of the three keys is absent, since the expiry check
            // below needs all of them.
            if (!sharedPreferences.contains("token") || !sharedPreferences.contains("timeDif") || !sharedPreferences.contains("expiresTime")) {
                String strToken = RequestAndSaveToken(editor);
                clientResource = addTokenToResoureHeader(strToken, clientResource);
            } else {
                String strToken = sharedPreferences.getString("token", "");
                long timeDif = sharedPreferences.getLong("timeDif", Long.MAX_VALUE);
                long expiresTime = sharedPreferences.getLong("expiresTime", Long.MIN_VALUE);
                // 当本机时间+时间戳差值+10分钟>expiresTime则过期
                if (System.currentTimeMillis() + timeDif + 10 * 60 * 1000 > expiresTime) {
                    // Example: estimated server now 999,500,000 ms plus 600,000 gives
                    // 1,000,100,000, above an expiresTime of 1,000,000,000, so a fresh token is
                    // fetched 10 minutes ahead of expiry.
                    String token = RequestAndSaveToken(editor);
                    clientResource = addTokenToResoureHeader(token, clientResource);
                } else {
                    clientResource = addTokenToResoureHeader(strToken, clientResource);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The biz-type header is only sent when a biz type is configured.
        if(!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            clientResource.addHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
        }
        return clientResource;
    }

    // 请求登录同时存储Token到本地，并返回Token
    public String RequestAndSaveToken(final SharedPreferences.Editor editor) {
        // The login URL is derived from the live server host; the request carries no body of its
        // own.
        ClientResource loginResource = new ClientResource(MarsBaseDaoByChatRoom.getTrueLoginUrl(SmartLiveEnvironment.getLiveServerHost()) + "/api/login");
        if(!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            loginResource.addHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
        }
        TokenEntity tokenEntity = null;
        try {
            Logger.w("LiveBaseDao", "RequestAndSaveToken login");
            // The converter only parses the response JSON into a TokenEntity; toJson returns null
            // because nothing is serialized.
            tokenEntity = (TokenEntity) loginResource.post(new IJsonConverter() {
                @Override
                public Object toObject(String json) {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        return mapper.readValue(json, new TypeReference<TokenEntity>() {
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;

                }

                @Override
                public String toJson(Object object) {
                    return null;
                }
            });
        } catch (ResourceException e) {
            // On a failed login tokenEntity stays null, so nothing is stored and an empty token is
            // returned.
            Logger.w(getClass().getSimpleName(), "RequestAndSaveToken fail code:" + e.getStatus().getCode() + ",message:" + e.getMessage());
            e.printStackTrace();
        }
        String strToken = "";
        if (tokenEntity != null) {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("server_time", tokenEntity.server_time);
            result.put("token", tokenEntity.token);
            if (result.containsKey("server_time")) {
                // timeDif is server time minus local time, e.g. server 1,000,000 and local 990,000
                // store 10,000, which getClientResource adds to the local clock to estimate server
                // time.
                editor.putLong("timeDif", (Long) result.get("server_time") - System.currentTimeMillis());
            }
            if (result.containsKey("token")) {
                strToken = (String) result.get("token");
                // The expiry is the third '-'-separated segment of the token parsed as a long, and
                // it is compared against the estimated server time.
                editor.putLong("expiresTime", Long.valueOf(Long.valueOf(strToken.split("-")[2])));
                editor.putString("token", strToken);
            }
            // commit writes synchronously, so the next getClientResource call sees the new values.
            editor.commit();
        }
        return strToken;
    }

    /**
     * An empty token adds no header, so the request goes out without one.
     */
    public ClientResource addTokenToResoureHeader(String value, ClientResource clientResource) {
        if (!TextUtils.isEmpty(value)) {
            clientResource.addHeader("imbroadcaststoken", value);
        }
        return clientResource;
    }

    /**
     * True only for HTTP 400 with TOKEN_ERROR or TOKEN_EXPIRE and more than 15 s since the last
     * refresh; that window keeps a retry that fails again from refreshing once more.
     */
    private boolean isTokenExpires(ResourceException e) {
        ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
        int status = e.getStatus().getCode();
        if (status == 400 && extraErrorInfo != null) {
            String code = extraErrorInfo.getCode();
            return SystemClock.elapsedRealtime() - lastRefreshToken > 15 * 1000 && (ERROR_CODE_TOKEN_ERROR.equals(code) || ERROR_CODE_TOKEN_EXPIRE.equals(code));
        }
        return false;
    }

    private boolean refreshToken() {
        Logger.i(getClass().getSimpleName(), "refreshToken");
        // Stamped before logging in, so a failed login also closes the 15 s window.
        lastRefreshToken = SystemClock.elapsedRealtime();
        SharedPreferences sharedPreferences = AppContextUtils.getContext().getSharedPreferences(
                UCManager.getInstance().getCurrentUserId() + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE + "imbroadcaststoken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The new token only lands in preferences; the caller's retry picks it up through
        // getClientResource.
        String strToken = RequestAndSaveToken(editor);
        Logger.i(getClass().getSimpleName(), "refreshToken result:" + !TextUtils.isEmpty(strToken));
        return !TextUtils.isEmpty(strToken);
    }

    /**
     * 获取DAO资源，token失效时刷新token后重试
     *
     * @return DAO资源
     */
    public T get() throws DaoException {

        ClientResource clientResource = getClientResource();
        // Requests to the gift profit or gift order hosts get the fixed sdp-biz-type value
        // im-broadcasts.
        if (getResourceUri().contains(SmartLiveEnvironment.getLiveGiftProfitServerHost())
                || getResourceUri().contains(SmartLiveEnvironment.getLiveGiftOrderServerHost())) {
            clientResource.addHeader("sdp-biz-type", "im-broadcasts");
        }
        try {
            return clientResource.get(getTargetClass());
        } catch (ResourceException e) {
            if (isTokenExpires(e) && refreshToken()) {
                // The recursive call rebuilds the resource, so it carries the token just saved.
                return get();
            }
            throw processError(e);
        }
    }

    /**
     * Same refresh-and-retry flow as get, without the gift-host header; patch, put and delete
     * follow it too.
     */
    public T post(Object body) throws DaoException {
        ClientResource clientResource = getClientResource();
        try {
            return clientResource.post(body, getTargetClass());
        } catch (ResourceException e) {
            if (isTokenExpires(e) && refreshToken()) {
                return post(body);
            }
            throw processError(e);
        }
    }

    public T patch(Object body) throws DaoException {
        ClientResource clientResource = getClientResource();
        try {
            return clientResource.patch(body, getTargetClass());
        } catch (ResourceException e) {
            if (isTokenExpires(e) && refreshToken()) {
                return patch(body);
            }
            throw processError(e);
        }
    }

    public T put(Object body) throws DaoException {
        ClientResource clientResource = getClientResource();
        try {
            return clientResource.put(body, getTargetClass());
        } catch (ResourceException e) {
            if (isTokenExpires(e) && refreshToken()) {
                return put(body);
            }
            throw processError(e);
        }
    }

    public T delete() throws DaoException {
        ClientResource clientResource = getClientResource();
        try {
            return clientResource.delete(getTargetClass());
        } catch (ResourceException e) {
            if (isTokenExpires(e) && refreshToken()) {
                return delete();
            }
            throw processError(e);
        }
    }

    /**
     * Logs URL, status and message, then wraps the original exception, whose extra error info
     * ErrorCode reads later.
     */
    private DaoException processError(ResourceException e) {
        Logger.w(getClass().getSimpleName(),"url:"+getResourceUri()+" code:" + e.getStatus().getCode() + ",message:" + e.getMessage());
        e.printStackTrace();
        return new DaoException(e);
    }

    public String getUri() {
        return getResourceUri();
    }

    /**
     * get runs on the subscribing thread; onCompleted is only reached after onNext succeeds.
     */
    public Observable<T> getObservable() {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(get());
                } catch (Throwable e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }
}
