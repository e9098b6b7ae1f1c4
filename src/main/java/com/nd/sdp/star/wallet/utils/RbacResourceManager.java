/*
 * Static helpers around RbacManager's resource manager for the wallet component: registering page
 * resources, fetching page resources asynchronously, and subscribing to the component's
 * authorization result. The subscription delivers on the Android main thread. It maps each result
 * to one of three RbacResourceListener callbacks: guest, enabled with its resource set, or
 * disabled.
 */
package com.nd.sdp.star.wallet.utils;

import androidx.collection.ArrayMap;

import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;
import com.nd.social.rbac.manager.RabcGetResourceListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 权限管理类
 */
public class RbacResourceManager {
    /**
     * 注册的组件名
     */
    public static final String COMPONENT_NAME = "com.nd.sdp.component.wallet";

    /**
     * 注册 组件页面资源
     *
     * @param pageName  页面名
     * @param resources 页面资源
     */
    public static void registerCmpPageResources(String pageName, String... resources) {
        // Duplicate resource names collapse into one entry; with no resources, the page is
        // registered with an empty set.
        Set<String> resourceSet = new HashSet<>();
        resourceSet.addAll(Arrays.asList(resources));

        // Each call registers a map holding this one page.
        Map<String, Set<String>> pages = new ArrayMap<>();
        pages.put(pageName, resourceSet);

        RbacManager.instance().getResourceManager().registerCmpPageResources(pages);
    }

    /**
     * 获取 组件页面资源
     */
    public static void getResourceWithCmpPage(RabcGetResourceListener callBack) {
        // This lookup uses the id "com.nd.sdp.star.wallet.resource", not COMPONENT_NAME.
        RbacManager.instance().getResourceManager().getResourcesWithCmpPageAsync("com.nd.sdp.star.wallet.resource", callBack);
    }

    /**
     * 获取 鉴权资源
     *
     * @param listener 回调
     */
    public static Subscription getResourcesWithCmpNameObservable(final RbacResourceListener listener) {
        //鉴权资源
        return RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable(COMPONENT_NAME)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RbacResult>() {
                    // Completion needs no action; the listener is called only from onNext and
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    // Errors count as disabled, so the listener is told when the request fails. The
                    // caller owns the returned Subscription.
                    @Override
                    public void onError(Throwable throwable) {
                        //rbac模式失败
                        listener.dealRbacDisable();
                    }

                    @Override
                    public void onNext(RbacResult rbacResult) {
                        //获取rbac状态
                        int code = rbacResult.getResultCode();

                        // Guest is tested before enabled, so a code that satisfies both is handled
                        // as guest; any other code counts as disabled.
                        if (RbacResult.isGuest(code)) {
                            //游客模式
                            listener.dealGuestModel();
                        } else if (RbacResult.isEnable(code)) {
                            //鉴权模式
                            listener.dealRbacEnable(rbacResult.getResultResources());
                        } else {
                            //rbac模式失败
                            listener.dealRbacDisable();
                        }
                    }
                });
    }

    /**
     * 权限回调
     */
    public interface RbacResourceListener {
        /**
         * 游客模式
         */
        void dealGuestModel();

        /**
         * rbac模式失败
         */
        void dealRbacDisable();

        /**
         * 鉴权模式
         *
         * @param resources 鉴权资源
         */
        void dealRbacEnable(Set<String> resources);
    }
}
