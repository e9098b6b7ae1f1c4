/*
 * Connects the search module to the app-factory host: it starts setup lazily on an IO thread,
 * passes events to EleSearchAppHelper and opens search screens by page name. onInit keeps the
 * component in a static field, registers a ready Observable under "emylearn" with LazyInitManager
 * and subscribes to it; init then runs the helper's setup at most once per process. Both goPage
 * and getPage first set the global ModuleCallFactory policy from the page's policy parameter.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCardComponentHelper;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.hy.ele.android.search.view.simple.SearchActivity;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchRevisionActivity;
import com.nd.hy.ele.android.search.view.test.TestActivity;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleSearchComponent extends ComponentBase {

    private static final String TAG = "EleSearchComponent";

    /**
     * sHasInit makes init a one-time step. sComponent must be set by initLazy before init runs,
     * because the helper's onInit reads its environment and id.
     */
    private static boolean sHasInit = false;
    private static ComponentBase sComponent;

    /**
     * Synchronized so that concurrent subscribers of ready run setup only once. It clears the
     * helper's own flag first, so onInit does the full setup even if the helper was already marked
     * as set up.
     */
    public static synchronized void init() {
        if (sHasInit) {
            return;
        }
        EleSearchAppHelper.getInstance().setInit(false);
        EleSearchAppHelper.getInstance().onInit(AppContextUtils.getContext(), sComponent);

        sHasInit = true;
    }

    /**
     * Each subscription runs init on the IO scheduler and delivers true on the main thread; once
     * sHasInit is set, a subscription only emits true.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                EleSearchComponent.init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onInit() {
        Log.i(TAG, TAG + " module version:[1.0]");
        initLazy(this);
    }

    /**
     * Stores the component before building the Observable, because init reads sComponent. The same
     * Observable is registered for others and subscribed here, so setup starts at once; any later
     * subscription finds it done.
     */
    public static void initLazy(ComponentBase component) {
        sComponent = component;
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable("emylearn", ready);
        ready.subscribe();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Reads sComponent, so initLazy must have run first; in this class onInit does that.
        LearningCardComponentHelper.onInit(AppContextUtils.getContext(), sComponent.getId());
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventID, MapScriptable parameters) {


        // The helper handles the search events, and the base class result is still returned.
        EleSearchAppHelper.receiveEvent(context, eventID, parameters);
        return super.receiveEvent(context, eventID, parameters);
    }

    @Override
    public void onDestroy() {
        EleSearchAppHelper.componentDestory();
    }

    /**
     * Routes by page name. search_support comes from the component config, or from the page
     * parameter of the same name when the config value is empty. Example: el_search with
     * elearning_channel and a searchType opens a single-resource aggregate search on echannel;
     * without searchType, or with any other support value, the plain echannel aggregate search
     * opens.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        paramesRead(pageUri);
        String pageName = pageUri.getPageName();
        String searchSupport = getComponentConfigBean().getProperty("search_support", "");
        if (TextUtil.isEmpty(searchSupport)) {
            if (pageUri.getParam() != null && pageUri.getParam().containsKey("search_support")) {
                Object param = pageUri.getParam().get("search_support");
                if (param != null) searchSupport = param.toString();
            }
        }
        Log.i(TAG, "pageName=" + pageName + "   searchSupport=" + searchSupport);
        if (pageName.equals("el_search")) {

            // vr-language and elearning both open keyword search on the erecommend channel.
            if ("vr-language".equals(searchSupport)) {
                EleKeywordSearchActivity.start(context, "erecommend");
            } else if ("elearning".equals(searchSupport)) {
                EleKeywordSearchActivity.start(context, "erecommend");
            } else if ("elearning_channel".equals(searchSupport)) {
                if (pageUri.getParam() != null) {
                    String string = pageUri.getParam().get("searchType");
                    Log.i(TAG, "searchType=" + string);
                    if (!TextUtil.isEmpty(string)) {
                        AggregationSearchHelper.launchAggregateSingleResSearch(context, "echannel",string);
                        return;
                    }
                }

                AggregationSearchHelper.launchAggregateSearch(context, "echannel");
            } else {
                AggregationSearchHelper.launchAggregateSearch(context, "echannel");
            }

        } else if (pageName.contentEquals("search")) {//调用聚合搜索

            AggregationSearchHelper.launchAggregateSearch(context, "echannel");
        } else if (pageName.contentEquals("edu_search_simple")) {//调用资源搜索

            // The channel name is set on the helper singleton before the activity starts.
            EleSearchAppHelper.getInstance().setEvChannelName("echannelgateway");
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        } else if (pageName.contentEquals("edu_x_search_simple")) { //调用资源搜索()

            EleSearchAppHelper.getInstance().setEvChannelName("echannelgateway");

            // With no parameters the activity opens with defaults. Otherwise the right-area
            // provider and click event are read as given, while the tab, custom-tab and guide JSON
            // are URL-decoded; the guide shows only when is_show_guide is exactly "1".
            if (pageUri.getParam() == null) {
                XSearchRevisionActivity.startActivity(context);
            } else {
                String rightAreaDataProviderName = pageUri.getParam().get("right_area_data_provider_name");
                String rightAreaClick = pageUri.getParam().get("right_area_click_event");
                String isShowGuideEventBack = pageUri.getParam().get("is_show_guide");

                String searchTabJson = pageUri.getParamHaveURLDecoder("tab_property");
                String customeTabsJson = pageUri.getParamHaveURLDecoder("custom_tabs");
                String guidePageJson = pageUri.getParamHaveURLDecoder("guide_page");


                boolean isShowGuide = TextUtils.equals(isShowGuideEventBack, "1");

                XSearchRevisionActivity.startActivity(context, rightAreaDataProviderName, rightAreaClick, searchTabJson, isShowGuide,customeTabsJson,guidePageJson);
            }
        } else if (pageName.contentEquals("search_library")) {//调用内容库搜索

            // A missing or empty library_id falls back to the global aggregate search instead of a
            // library search.
            String libraryId = pageUri.getParam() == null ? null : pageUri.getParam().get("library_id");
            if (TextUtils.isEmpty(libraryId)) {
                Log.e("TAG", "内容库id为空,走全局搜索");
                AggregationSearchHelper.launchAggregateSearch(context, "echannel");
                return;
            }
            String catalog = pageUri.getParamHaveURLDecoder("catalog");
            AggregationSearchHelper.launchAggregateLibrarySearch(context, libraryId, catalog);
        }
    }

    /**
     * Only "mutual", in any letter case, selects MUTUAL_CMP; anything else, including no policy,
     * selects PUB_CMP. POLICY is a static field, so the latest page request sets it for all
     * callers.
     */
    private void paramesRead(PageUri pageUri){
        String policy = pageUri.getParamHaveURLDecoder("policy");
        if("mutual".equalsIgnoreCase(policy)){
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else{
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventID, MapScriptable parameters) {
        return super.receiveEvent(context, eventID, parameters);
    }

    /**
     * Only search_test returns a wrapper, naming TestActivity; any other page name returns null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        paramesRead(pageUri);
        String pageName = pageUri.getPageName();

        if (pageName.equals("search_test")) {

            return new PageWrapper(TestActivity.class.getName());
        }

        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
