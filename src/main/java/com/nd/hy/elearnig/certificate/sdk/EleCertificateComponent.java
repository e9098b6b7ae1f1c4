/*
 * App-factory component for the electronic certificate module. onInit and initLazy store the
 * component in sComponent, register a ready observable with LazyInitManager under "ecertificate"
 * and subscribe to it. Subscribing runs the synchronized init on the IO scheduler, which calls the
 * helper's onInit and afterInit once, guarded by sHasInit. afterInit registers three events with
 * the app factory. receiveEvent lets the helper answer before the base class, and goPage navigates
 * after an access check.
 */
package com.nd.hy.elearnig.certificate.sdk;

import android.content.Context;

import com.nd.android.esc.EduCensor;
import com.nd.android.esc.censor.ICensor;
import com.nd.android.esc.censor.NdCensor;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.elearnig.certificate.sdk.request.common.SchedulerFactory;
import com.nd.hy.elearnig.certificate.sdk.view.main.EleCertificateMainActivity;
import com.nd.hy.elearnig.certificate.sdk.view.main.TestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

public class EleCertificateComponent extends ComponentBase {

    private static final String TAG = EleCertificateComponent.class.getSimpleName();
    // 获取某君电子证书信息
    public static final String QUERY_ELECERTIFICATE = "query-certificate";
    // 跳转到我的证书页面
    public static final String CERTIFICATE_PAGE_MY_CERTIFICATE = "my-certificate";
    // 点击更多我的证书
    public static final String CERTIFICATE_PAGE_ALL_CERTIFICATE = "all-certificate";
    // 跳转到证书详情
    public static final String CERTIFICATE_PAGE_DETAIL = "detail";
    // 跳转到证书分享页面
    public static final String CERTIFICATE_PAGE_SHARE_CERTIFICATE = "share-certificate";
    // 跳转到他人证书
    public static final String OTHER_CERTIFICATE = "other-certificate";
    public static final String CERTIFICATE_PAGE_MAIN = "main";


    public static final String CERTIFICATE_PAGE_QA = "test";

    /**
     * Static so that the static init and ready work without an instance. The last call to onInit
     * or initLazy decides which component the helper receives.
     */
    private static ComponentBase sComponent;

    /**
     * Set only after both helper calls return. If one throws, the flag stays false and the next
     * subscription tries again.
     */
    private static boolean sHasInit;

    private static EduCensor mEducensor;

    @Override
    public void onInit() {
        sComponent = this;
        // ready() is called twice here: one observable goes to LazyInitManager and a different one
        // is subscribed. Each subscription runs init, and the sHasInit guard makes later runs
        // return at once.
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable("ecertificate", ready());
        ready.subscribe();

    }

    public static void initLazy(ComponentBase componentBase) {
        sComponent = componentBase;
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable("ecertificate", ready);
        ready.subscribe();
    }

    public static synchronized void init() {

        // Together with synchronized, this flag ensures concurrent subscriptions run the helper's
        // initialization only once.
        if (sHasInit) {
            return;
        }
        EleCertificationInitHelper.onInit(sComponent);
        EleCertificationInitHelper.afterInit(sComponent);
        sHasInit = true;

    }

    public static Observable<Boolean> ready() {
        // defer postpones init until subscription, subscribeOn runs it on the IO scheduler, and
        // the true value is delivered on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Each event is registered to this component's id under the same name, so receiveEvent
        // gets it by that name.
        AppFactory.instance().registerEvent(this.getContext(), "EVENT_REQUEST_NEW_CTF_CLASS",
                getId(), "EVENT_REQUEST_NEW_CTF_CLASS", true);

        AppFactory.instance().registerEvent(this.getContext(), "EVENT_QUERY_DOES_CTF_EXIST",
                getId(), "EVENT_QUERY_DOES_CTF_EXIST", true);

        AppFactory.instance().registerEvent(this.getContext(), "EVENT_FILL_EXAM_WITH_CTF", getId(),
                "EVENT_FILL_EXAM_WITH_CTF", true);
        EleCertificationInitHelper.register(sComponent);
    }

    @Override
    public void goPageForResult(PageUri fragmentUri, ICallBackListener callBackListener) {
        // No-op: pages opened for a result never report back.
        return;
    }

    @Override
    public void goPage(final Context context, final PageUri pageUri) {

        // Navigation happens when access is granted and also when the check itself fails; only an
        // explicit denial blocks it.
        EleAppFactory.getInstance().checkAccess(new EleAppFactory.EleAppAccessCallBack() {
            @Override
            public void onCheckedAccess(boolean b) {
                if(b) {
                    EleCertificationInitHelper.goPage(context, pageUri);
                }
            }

            @Override
            public void onCheckError(Throwable throwable) {
                EleCertificationInitHelper.goPage(context, pageUri);
            }

            @Override
            public boolean isDispatchEvent() {
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    public static EduCensor getEduCensor(){
        // Created on first use with component name "certificates" and reused afterwards.
        if(mEducensor == null){
            ICensor censor = new NdCensor.Builder().cmpName("certificates").build();
            mEducensor = EduCensor.with(censor);
        }
        return mEducensor;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        String pageName = pageUri.getPageName();
        // A switch on a null page name throws NullPointerException. "main" and any unknown name
        // open the main activity, and "test" opens TestActivity.
        switch (pageName) {
            case CERTIFICATE_PAGE_MAIN:
                return new PageWrapper(EleCertificateMainActivity.class.getName());
            case CERTIFICATE_PAGE_QA:
                return new PageWrapper(TestActivity.class.getName());
            default:
                return new PageWrapper(EleCertificateMainActivity.class.getName());
        }

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {

        MapScriptable mapScriptableResult = EleCertificationInitHelper.receiveEvent(context, eventName, mapScriptable);
        // A non-null helper result wins; null falls back to the base class handling.
        if (mapScriptableResult != null) {
            return mapScriptableResult;
        }
        return super.receiveEvent(context, eventName, mapScriptable);

    }

}
