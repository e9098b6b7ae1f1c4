/*
 * App-factory component for study tasks. It runs one-time initialisation, routes page names to an
 * H5 activity or a test screen, relays a leave-activity event to EventBus, and can sync the user
 * on login. Initialisation goes through ready(), a deferred observable that runs the synchronized,
 * flag-guarded init() on an io thread. That observable is registered with LazyInitManager under
 * LAZY_KEY and subscribed at once. sComponent is static, so whichever of initLazy or onInit runs
 * last decides the component that init() and afterInit pass to ElStudyTasksHelper. H5 addresses
 * are built by getUrl from the EOMS host, app id, language, route and UC key.
 */
package nd.sdp.elearning.studytasks;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.net.URLEncoder;
import java.util.HashMap;

import nd.sdp.elearning.studytasks.request.eoms.EomsService;
import nd.sdp.elearning.studytasks.view.h5.H5Activity;
import nd.sdp.elearning.studytasks.view.test.ElTaskComponentTestActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;


public class ElStudyTasksComponent extends ComponentBase {


    private static final String PAGE_TASK_DETAIL = "taskdetail";
    private static final String PAGE_MAIN="tasklist";
    private static final String PAGE_TEST="test";


    /**
     * sHasInit makes ElStudyTasksHelper.onInit run once per process. sComponent is shared by the
     * static init path and the instance callbacks.
     */
    private static boolean sHasInit;
    private static ComponentBase sComponent;

    public static final String LAZY_KEY = "ElTaskcomponent";

    public static synchronized void setComponentBase(ComponentBase componentBase) {
        sComponent = componentBase;
    }


    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable mapScriptable) {
        HashMap<String, String> map = new HashMap<>();
        // Copies begin_time and resType, and is_collocate when present as "1" or "0", into a
        // string map posted on EventBus. Every event, this one included, is still passed to the
        // superclass.
        if ("eltk_leave_activity".equals(eventName)) {
            map.put("begin_time", (String) mapScriptable.get("begin_time"));
            map.put("resType", (String) mapScriptable.get("resType"));
            if (mapScriptable.get("is_collocate") != null)
                map.put("is_collocate", ((Boolean) mapScriptable.get("is_collocate")) ? "1" : "0");
            EventBus.postEvent("eltk_leave_activity", map);
        }

        return super.receiveEvent(context, eventName, mapScriptable);
    }



    /**
     * Synchronized together with the flag, so concurrent subscriptions from initLazy and onInit
     * call the helper only once.
     */
    public static synchronized void init() {
        if (sHasInit) {
            return;
        }
        sHasInit = true;
        ElStudyTasksHelper.onInit(sComponent);
    }


    public static void initLazy(ComponentBase componentBase) {
        setComponentBase(componentBase);
        Observable<Boolean> ob = ready();
        LazyInitManager.putReadyObservable(LAZY_KEY, ob);
        // Subscribing right away starts init now, while other code can wait on the same observable
        // through LazyInitManager. Each later subscription calls init() again, but the flag turns
        // that into a no-op.
        ob.subscribe();

    }

    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void onInit() {
        setComponentBase(this);
        Observable<Boolean> ob = ready();
        // A second ready() instance is registered rather than the one subscribed; both end in the
        // same guarded init().
        LazyInitManager.putReadyObservable(LAZY_KEY, ready());
        ob.subscribe();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        ElStudyTasksHelper.afterInit(sComponent);
        // Stores the isUCSync property, false by default, which loginEvent checks.
        ElStudyTasksProperty.setIsUcSync(getPropertyBool("isUCSync", false));
        // Subscribes this component to the leave-activity event that receiveEvent handles;
        // onDestroy removes the same registration.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "eltk_leave_activity", getId(), "eltk_leave_activity", false);

    }

    @Override
    public void onDestroy() {
        AppFactory.instance().getIApfEvent().unRegisterEvent(getContext(), "eltk_leave_activity", getId(), "eltk_leave_activity", false);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // PAGE_TEST and any unrecognised page name fall through to the test activity.
        switch (pageName) {
            case PAGE_MAIN:
                goH5(context, getUrl("/stu"));
                break;
            case PAGE_TASK_DETAIL:
                // The decoded taskId is appended to the detail route, e.g. taskId 42 gives
                // "/stu/detail/42".
                goH5(context, getUrl("/stu/detail/" + pageUri.getParamHaveURLDecoder("taskId")));
                break;
            case PAGE_TEST:
            default:
                Intent intent = new Intent(context, ElTaskComponentTestActivity.class);
                context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        PageWrapper pageWrapper;
        // Mirrors goPage but returns a wrapper that carries the built URL as the "url" parameter
        // instead of starting an activity.
        switch (pageName) {
            case PAGE_MAIN:
                pageWrapper = new PageWrapper(H5Activity.class.getName());
                pageWrapper.setParam("url", getUrl("/stu"));
                break;
            case PAGE_TASK_DETAIL:
                pageWrapper = new PageWrapper(H5Activity.class.getName());
                pageWrapper.setParam("url", getUrl("/stu/detail/" + pageUri.getParamHaveURLDecoder("taskId")));
                break;
            case PAGE_TEST:
            default:
                pageWrapper = new PageWrapper(ElTaskComponentTestActivity.class.getName());
        }

        return pageWrapper;
    }


    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        // Sync runs only when isUCSync was enabled in afterInit.
        if(ElStudyTasksProperty.isIsUcSync()) {
            Observable.defer(new Func0<Observable<String>>() {
                @Override
                public Observable<String> call() {
                    return Observable.just(UCManagerUtil.getUserId());
                }
            }).flatMap(new Func1<String, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(String s) {
                    // Blocks on the io thread until the sync call returns. A failure goes to the
                    // error action, which swallows it, so the sticky event is posted only on
                    // success.
                    EomsService.getApi().syncUser(s).toBlocking().first();
                    return Observable.just(true);
                }
            }).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // Posted sticky so subscribers that register later still receive it.
                            EventBus.postEventSticky("ELE_TASK_AFTER_SYNC");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * For route "/stu" it yields host +
     * "/study-task-webapp/task/101mobile/index.html?sdp-app-id=<appid>&__lang=<lang>#/stu?uckey=<key>".
     * The uckey is URI-encoded and left empty when there is no current user or no key.
     */
    private String getUrl(String subUrl) {

        StringBuilder sb = new StringBuilder(EomsService.getH5Host());
        sb.append("/study-task-webapp/task/101mobile/index.html?").
                append("sdp-app-id=").
                append(AppFactory.instance().getEnvironment(
                        "appid", "")).
                append("&__lang=").
                append(ClientResourceUtils.getAppMafAcceptLanguage()).append("#").append(subUrl);

        ICurrentUser curUser = NdUc.getIAuthenticationManager().getCurrentUser();
        String ucKey = curUser != null && curUser.generateUCKey() != null ?
                ProtocolUtils.UriEncode(curUser.generateUCKey()) : "";

        sb.append("?uckey=").append(ucKey);

        // The whole address, host included, is URL-encoded once more as a single value.
        return URLEncoder.encode(sb.toString());
    }

    private void goH5(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
