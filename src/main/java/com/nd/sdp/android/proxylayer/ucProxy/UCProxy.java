/*
 * Routes user-center queries to service-loaded implementations: the class initializer keeps the
 * first sorted IUCProxy and IAuthExtraProxy, while IUserProvider is looked up lazily and unsorted
 * on the first getUserProvider call. The delegating accessors check for a missing implementation
 * and fall back to a default instead of throwing: null for the user and auth listener, 0 for
 * server time, an empty string for login data, true for isUCLogin and an empty HashMap for auth
 * extras. getCurrentUserId builds on getCurrentUser by parsing the user's uri as a number.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

import android.content.Context;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UC 代理
 */
public class UCProxy {

    private static final String TAG = "UCProxy";

    private static IUCProxy mUserProxy;

    private static IAuthExtraProxy mAuthExtraProxy;

    private static IUserProvider userProvider;

    private static List<IUserProvider> iUserProviderList;

    static {
        List<IUCProxy> iUCProxies = ServiceLoaderUtils.getFromServiceLoaderAndSort(IUCProxy.class);
        if (iUCProxies != null && !iUCProxies.isEmpty()) {
            mUserProxy = iUCProxies.get(0);
        }

        List<IAuthExtraProxy> authExtraProxyList = ServiceLoaderUtils.getFromServiceLoaderAndSort(IAuthExtraProxy
                .class);
        if (authExtraProxyList != null && !authExtraProxyList.isEmpty()) {
            mAuthExtraProxy = authExtraProxyList.get(0);
        }
        // Both stay null after class initialization; a null iUserProviderList is the marker that
        // initUserProvider has not run yet.
        userProvider = null;
        iUserProviderList = null;
    }

    /**
     * 获取当前用户信息
     *
     * @return 用户信息
     */
    public static IUser getCurrentUser() {
        if (mUserProxy == null) {
            LogProxy.e(TAG, "can't found any implementation for IUCProxy");
            return null;
        }
        return mUserProxy.getCurrentUser();
    }

    /**
     * 获取当前登录用户ID
     * 若无当前用户或无法解析，则返回0
     *
     * @return 用户ID
     */
    public static long getCurrentUserId() {
        IUser user = getCurrentUser();
        if (user != null && user.getUri() != null) {
            try {
                // A non-numeric uri such as "abc" throws NumberFormatException, which is printed
                // and swallowed so the method falls through to 0; a uri of "123" returns 123.
                return Long.parseLong(user.getUri());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取服务器时间
     *
     * @return 服务器时间
     */
    public static long getServerTime() {
        if (mUserProxy == null) {
            LogProxy.e(TAG, "can't found any implementation for IUCProxy");
            return 0;
        }
        return mUserProxy.getServerTime();
    }

    /**
     * 获取登录信息
     *
     * @param context 上下文 Context
     * @return 用户登录信息
     */
    public static String genLoginInfoData(Context context) throws Throwable {
        if (mUserProxy == null) {
            LogProxy.e(TAG, "can't found any implementation for IUCProxy");
            return "";
        }
        return mUserProxy.genLoginInfoData(context);
    }

    /**
     * 获取登录认证信息
     *
     * @param context 上下文 Context
     * @return 登录认证
     * @throws Throwable 异常或者 in runtime 错误
     */
    public static String genLoginAuthData(Context context) throws Throwable {
        if (mUserProxy == null) {
            LogProxy.e(TAG, "can't found any implementation for IUCProxy");
            return "";
        }
        return mUserProxy.genLoginAuthData(context);
    }

    /**
     * 获取认证监听
     */
    public static IUCProxy.OnAuthListener getOnAuthListener() {
        if (mUserProxy == null) {
            LogProxy.e(TAG, "can't found any implementation for IUCProxy");
            return null;
        }
        return mUserProxy.getOnAuthListener();
    }

    /**
     * 是否使用UC登录，默认为true
     */
    public static boolean isUCLogin() {
        if (mUserProxy == null) {
            LogProxy.e(TAG, "can't found any implementation for IUCProxy");
            return true;
        }
        return mUserProxy.isUCLogin();
    }

    /**
     * 获取认证额外参数实现
     *
     * @return Map
     */
    public static Map<String, Object> getAuthExtraProxy() {
        // Without an implementation a new empty mutable map is returned on each call, so this
        // branch never yields null.
        if (mAuthExtraProxy == null) {
            return new HashMap<>();
        }
        return mAuthExtraProxy.getAuthExtra();
    }

    //--------------------------- IUserProvider ---------------------------

    /**
     * 首次调用时加载 IUserProvider 实现类集合
     */
    private static void initUserProvider() {
        // After the first call the list is non-null even when nothing was found, because it is
        // replaced by an empty ArrayList, so the lookup runs only once and userProvider stays null
        // in that case.
        if(iUserProviderList == null){
            // Uses getFromServiceLoader rather than the sorting variant, so the first entry is
            // whatever comes first in the order the loader returns.
            iUserProviderList = ServiceLoaderUtils.getFromServiceLoader(IUserProvider.class);
            if (iUserProviderList != null && !iUserProviderList.isEmpty()) {
                userProvider = iUserProviderList.get(0);
            }else{
                iUserProviderList = new ArrayList<>();
            }
        }
    }

    /**
     * IUserProvider实现
     *
     * @return IUserProvider实现
     */
    public static IUserProvider getUserProvider(){
        initUserProvider();
        return userProvider;
    }
}
