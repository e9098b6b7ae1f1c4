/*
 * Registers the enrollment component with the app factory and hands page routing, events and setup
 * to EnrollLaunchUtil. onInit sets up the app context, keeps this instance in a static field and
 * registers a lazy "ready" Observable. That Observable, receiveEvent and EnrollProvider each call
 * EnrollLaunchUtil.onInit with the stored instance, so setup also happens on demand, wherever the
 * first request comes from.
 */
package com.nd.hy.android.enroll;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EnrollComponent extends ComponentBase {

    public static final String COMPONENT_KEY = "com.nd.sdp.component.elearn-enroll";

    @Override
    public void onInit() {
        AppContextUtil.init(this.getContext());
        AppContextUtil.setIsReady(true);
        mComponentBase = this;
        // ready() only builds a deferred Observable here; EnrollLaunchUtil.onInit runs later, when
        // LazyInitManager subscribes.
        LazyInitManager.putReadyObservable("eenroll", ready());
    }

    @Override
    public void afterInit() {
        EnrollLaunchUtil.afterInit(this.getContext(), this);
    }

    @Override
    public void onDestroy() {
        EnrollLaunchUtil.destroy();
    }

    /**
     * Null until onInit runs, and shared by every caller of getComponent and ready.
     */
    private static ComponentBase mComponentBase;

    @Override
    public MapScriptable receiveEvent(Context context, String key, MapScriptable scriptable) {

        // Ensures setup has run before any event is handled, even if the lazy ready Observable was
        // never subscribed.
        EnrollLaunchUtil.onInit(AppContextUtil.getContext(), mComponentBase, false);

        MapScriptable mapScriptable;

        mapScriptable = EnrollLaunchUtil.receiveEvent(context, key, scriptable);
        // A null result means EnrollLaunchUtil did not handle the key, so the base class handles
        // the event instead.
        if (mapScriptable != null) {
            return mapScriptable;
        }

        return super.receiveEvent(context, key, scriptable);
    }

    /**
     * 重写打开页面的方法
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        EnrollLaunchUtil.goPage(context, pageUri);

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return EnrollLaunchUtil.getPage(context, pageUri, this);
    }

    private static Observable<Boolean> ready() {
        // Setup runs on an IO thread and the single true value arrives on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                EnrollLaunchUtil.onInit(AppContextUtil.getContext(), mComponentBase, false);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static ComponentBase getComponent() {
        return mComponentBase;
    }
}
