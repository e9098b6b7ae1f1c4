/*
 * Answers whether the current user may use a resource code by asking the RBAC resource manager,
 * either per component page or per component name. Results go out through two optional channels:
 * ResultListener gets a ResultType code, and ICanAccessCallback gets a plain allow/deny boolean.
 * The per-component path also caches the boolean in SharedPreferences, so a later call can answer
 * at once from the cache while the server answer refreshes it. That path reads its Context from
 * sComponentBase, which AccessCFGComponet.onInit sets, so onInit must have run first.
 */
package com.nd.sdp.android.accesscfg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;
import com.nd.social.rbac.manager.RabcGetResourceListener;

import java.util.Map;
import java.util.Set;

import rx.Subscriber;

public class AccessController {

    /**
     * Set by AccessCFGComponet.onInit. While it is null, getCmpName and getResCodes fall back to
     * fixed defaults, and accessEnableByComponent cannot run because it dereferences it.
     */
    static ComponentBase sComponentBase;

    /**
     * @param pageMap key:组件的pageName
     */
    public static void registerRes(Map<String, Set<String>> pageMap) {
        RbacManager.instance().getResourceManager().registerCmpPageResources(pageMap);
    }

    /**
     * Wraps one page and its codes in a single-entry map and delegates to the map form.
     */
    public static void registerRes(String pageName, Set<String> resCodes) {
        Map<String, Set<String>> map = new ArrayMap<>();
        map.put(pageName, resCodes);
        registerRes(map);
    }


    /**
     * Grants access when resCode appears among the resources returned for the page. For example,
     * codes {a, b} with resCode b give RBAC_ENABLE and true, while resCode c gives RBAC_NOT_ENABLE
     * and false. resCode must be non-null because equals is called on it; either receiver may be
     * null.
     */
    public static void accessEnableByCmpPageAsync(String pageName, final String resCode, final ResultListener listener, final ICanAccessCallback callback) {
        RbacManager.instance().getResourceManager().getResourcesWithCmpPageAsync(pageName, new RabcGetResourceListener() {
            @Override
            public void onGetResourceSuccess(Set<String> strings) {
                for (String code : strings) {
                    if (resCode.equals(code)) {
                        if (listener != null) {
                            listener.onSuccess(ResultType.RBAC_ENABLE);
                        }
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                        return;
                    }
                }


                if (listener != null) {
                    listener.onSuccess(ResultType.RBAC_NOT_ENABLE);
                }
                if (callback != null) {
                    callback.onSuccess(false);
                }
            }

            // On failure the callback is told before the listener, the reverse of the success
            // order.
            @Override
            public void onGetResourceFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onFailed(throwable);
                }
                if (listener != null) {
                    listener.onFailed(throwable);
                }
            }
        });
    }

    public static void accessEnableByCmpPageAsync(String pageName, String resCode, ResultListener listener) {
        accessEnableByCmpPageAsync(pageName, resCode, listener, null);
    }

    public static void accessEnableByCmpPageAsync(String pageName, String resCode, ICanAccessCallback callback) {
        accessEnableByCmpPageAsync(pageName, resCode, null, callback);
    }


    public static void accessEnableByComponent(String cmpName, String resCode, ResultListener listener) {
        accessEnableByComponent(cmpName, resCode, listener, null);
    }

    public static void accessEnableByComponent(String cmpName, String resCode, ICanAccessCallback callback) {
        accessEnableByComponent(cmpName, resCode, null, callback);
    }

    /**
     * Checks the component name and resource code taken from the component config, or the
     * elearning defaults when no component is registered.
     */
    public static void identfyPermission(ICanAccessCallback callback) {
        accessEnableByComponent(getCmpName(), getResCodes(), callback);
    }

    @SuppressLint("ApplySharedPref")
    public static void accessEnableByComponent(String cmpName, final String resCode, final ResultListener listener, final ICanAccessCallback callback) {
        // 缓存键：组件名_资源码_用户id
        final String KEY = cmpName + "_" + resCode + "_" + UCManager.getInstance().getCurrentUser().getUser().getUid();
        // Each component name gets its own preferences file, and the uid in KEY keeps cached
        // answers separate per user.
        final SharedPreferences sharedPreferences = sComponentBase.getContext().getSharedPreferences(cmpName, Context.MODE_PRIVATE);
        // A cached answer is delivered at once, and every branch below then skips
        // callback.onSuccess when the key already existed, so the server result only refreshes the
        // cache. Example: the cache holds true and the server now denies; the caller sees true,
        // the stored value becomes false, and the next call sees false.
        if (sharedPreferences.contains(KEY) && callback != null) {
            callback.onSuccess(sharedPreferences.getBoolean(KEY, false));
        }
        RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable(cmpName).subscribe(new Subscriber<RbacResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors reach both receivers even if the callback already got a cached answer.
                if (callback != null) {
                    callback.onFailed(e);
                }
                if (listener != null) {
                    listener.onFailed(e);
                }
            }

            @Override
            public void onNext(RbacResult rbacResult) {
                int resultCode = rbacResult.getResultCode();
                // Guests are denied, and their false is cached.
                if (RbacResult.isGuest(resultCode)) {
                    if (listener != null) {
                        listener.onSuccess(ResultType.GUEST);
                    }


                    if (callback != null) {
                        if (!sharedPreferences.contains(KEY)) {
                            callback.onSuccess(false);
                        }
                        // commit writes synchronously, which the ApplySharedPref suppression on
                        // this method allows; the cache is written only when a callback was
                        // supplied.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(KEY, false);
                        editor.commit();
                    }
                    return;
                }

                // With RBAC on, access needs resCode in the returned resource set; an absent code
                // gives RBAC_NOT_ENABLE and false.
                if (RbacResult.isEnable(resultCode)) {
                    Set<String> resources = rbacResult.getResultResources();
                    for (String code : resources) {
                        if (resCode.equals(code)) {
                            if (listener != null) {
                                listener.onSuccess(ResultType.RBAC_ENABLE);
                            }
                            if (callback != null) {
                                if (!sharedPreferences.contains(KEY)) {
                                    callback.onSuccess(true);
                                }
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean(KEY, true);
                                editor.commit();

                            }
                            return;
                        }
                    }

                    if (listener != null) {
                        listener.onSuccess(ResultType.RBAC_NOT_ENABLE);
                    }
                    if (callback != null) {
                        if (!sharedPreferences.contains(KEY)) {
                            callback.onSuccess(false);
                        }
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(KEY, false);
                        editor.commit();
                    }


                    return;
                }


                // When the result is neither guest nor enabled, RBAC is treated as off and access
                // is granted, reported as NO_RBAC and true.
                if (listener != null) {
                    listener.onSuccess(ResultType.NO_RBAC);
                }
                if (callback != null) {
                    if (!sharedPreferences.contains(KEY)) {

                        callback.onSuccess(true);
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(KEY, true);
                    editor.commit();
                }
            }
        });
    }


    /**
     * Without a registered component the name is "elearning"; with one, a missing rbac_cmp_name
     * property gives an empty name.
     */
    private static String getCmpName() {
        return sComponentBase == null ? "elearning" : sComponentBase.getComponentConfigBean().getProperty("rbac_cmp_name", "");
    }
    /**
     * Both branches default to the same code, so the result only changes when the config sets
     * rbac_res_codes.
     */
    private static String getResCodes() {
        return sComponentBase == null ? "elearning.mob.access_elearning" :  sComponentBase.getComponentConfigBean().getProperty("rbac_res_codes", "elearning.mob.access_elearning");
    }

    /**
     * Codes passed to ResultListener.onSuccess; they are separate from the resultCode carried by
     * RbacResult.
     */
    interface ResultType {
        int NO_RBAC = -1;
        int RBAC_NOT_ENABLE = 2;
        int RBAC_ENABLE = 1;
        int GUEST = 0;
    }


    public interface ResultListener {
        /**
         * 请求成功,结果查看resultCode,
         */
        void onSuccess(int resultCode);

        /**
         * 请求失败，返回失败异常
         *
         * @param throwable
         */
        void onFailed(Throwable throwable);
    }

    public interface ICanAccessCallback {
        /**
         * 请求成功,True为可访问
         */
        void onSuccess(boolean enable);

        /**
         * 请求失败，返回失败异常
         *
         * @param throwable
         */
        void onFailed(Throwable throwable);
    }

}
