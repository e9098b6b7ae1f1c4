/*
 * Resolves one report router for the whole process and forwards every report request to it. The
 * single enum constant calls init in its constructor. init takes the first IReportRouter found
 * through the service loader and falls back to the built-in defaultRouter when none is found. The
 * default router builds a react page URI carrying the conversation id on the IO scheduler, then
 * opens that page through the app factory on the main thread. Each public method calls init before
 * delegating, so router is set before it is used.
 */
package com.nd.module_im.appFactoryComponent.router;

import android.content.Context;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Des 路由管理类
 */
public enum RouterManager {
    /**
     * The only instance; building it already resolves the router.
     */
    Instance;

    /**
     * The chosen router. init resolves it only while it is null, so once set it is kept for every
     * later call.
     */
    IReportRouter router = null;

    /**
     * Field initializers, including defaultRouter, run before this constructor body, so init can
     * already fall back to it here.
     */
    RouterManager() {
        init();
    }

    /**
     * 默认路由类
     */
    IReportRouter defaultRouter = new IReportRouter() {
        /**
         * 获取举报订阅
         * @param context
         * @param cid
         * @return
         */
        @Override
        public Subscription getUserReportSubscription(final Context context, final String cid) {

            // The URL is built on the IO scheduler and navigation happens on the main thread; the
            // returned Subscription lets the caller cancel before the page opens.
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {

                    String url = new PageUri(String.format("react://com.nd.sdp.component.reportability/index?convid=%s", cid)).toString();
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            // Opens the report page with the caller's context once the URL
                            // arrives.
                            AppFactory.instance().getIApfPage().goPage(context, s);
                        }
                    });
        }

        @Override
        public Subscription getGroupReportSubscription(final Context context, final long gid) {

            // Same flow as the single-user report, except that the conversation id comes from the
            // locally stored group for gid.
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                    // Unlike the user variant, this URL is used as formatted, without going
                    // through PageUri.
                    String url = String.format("react://com.nd.sdp.component.reportability/index?convid=%s", localGroup.getConvid());
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            AppFactory.instance().getIApfPage().goPage(context, s);
                        }
                    });
        }

        @Override
        public boolean isReportAvailable() {
            // Availability comes from the IM module config, not from which router was loaded.
            return IMComConfig.isReportAvailable();
        }
    };

    /**
     * 加载外部定义路由
     */
    private void init() {
        // Resolution happens once; later calls skip this block.
        if (null == router) {
            // Only the first service-loader implementation is used; any further ones are ignored.
            List<IReportRouter> implementatorsList = ServiceLoaderUtils.getFromServiceLoader(IReportRouter.class);
            if (!ListUtils.isEmpty(implementatorsList)) {
                router = implementatorsList.get(0);
            }

            if (router == null) {
                router = defaultRouter;
            }
        }
    }

    /**
     * 获取单人举报订阅
     *
     * @param context
     * @param cid     会话id
     * @return
     */
    public Subscription getUserReportSubscription(Context context, final String cid) {
        // Makes sure router is resolved before delegating.
        init();
        return router.getUserReportSubscription(context, cid);
    }

    /**
     * 获取群举报订阅
     *
     * @param context
     * @param groupId
     * @return
     */
    public Subscription getGroupReportSubscription(final Context context, final long groupId) {
        init();
        return router.getGroupReportSubscription(context, groupId);
    }

    /**
     * 判断举报组件是否可用
     *
     * @return
     */
    public boolean isReportAvailable() {
        init();
        return router.isReportAvailable();
    }
}
