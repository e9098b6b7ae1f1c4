/*
 * Sets up the search module once per process and handles host events that turn static (offline)
 * search on or off and choose the data URL. onInit runs the steps in order: create, then the
 * Dagger component, DBFlow and URL platform, then environment configs, and last it records the
 * component id. The offline-config events write a shared flag on both search fragments and
 * fetchDataUrl on the XSearchDbUtils singleton, then pick a per-language URL on an IO scheduler.
 * For one of the two events a tab search follows, and the fetch flag is then reset on the main
 * thread. The helper also holds a channel name and a search type that pages set and read.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.refactor.elearning.carlibrary.requst.common.SchedulerFactory;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.ele.android.search.db.XSearchDbUtils;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.depend.DaggerProEleSearchComponent;
import com.nd.hy.ele.android.search.request.depend.EleSearchDataModule;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.JacksonUtil;
import com.nd.hy.ele.android.search.util.ResourceUtil;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchFragment;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchMianFragment;
import com.nd.hy.ele.android.search.view.simple.xsearch.model.SearchExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.search.SearchFacade;
import com.nd.sdp.android.safetycompliance.sdk.search.SearchModuleHelper;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.EleSearchModuleGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class EleSearchAppHelper extends HermesAppHelper {

    public final static String LOG = EleSearchAppHelper.class.getSimpleName();

    /**
     * Creates the single instance lazily and tests for null again inside the class lock, so two
     * threads that both pass the first test do not each build one.
     */
    public static EleSearchAppHelper getInstance(){
        if( instance == null ){
            synchronized( EleSearchAppHelper.class ){
                if( instance == null ){
                    instance = new EleSearchAppHelper();
                }
            }
        }
        return instance;
    }
    private static EleSearchAppHelper instance;

    /**
     * Keeps onInit's setup to one run; EleSearchComponent.init calls setInit(false) right before
     * onInit, so that path always does the full setup.
     */
    private boolean isInit = false;

    /**
     * Stores the component id in AppFactoryConfWrapper; onInit calls this last, after the data and
     * config setup.
     */
    public static void register(ComponentBase baseComponent){
        AppFactoryConfWrapper.setComponentId(baseComponent.getId());
    }

    /**
     * baseComponent must not be null, because its environment and id are read. The flag is set to
     * true after the block whether or not setup ran, so any later call does nothing unless
     * setInit(false) comes first.
     */
    public void onInit(Context context, ComponentBase baseComponent){
        if (!isInit){
            getInstance().create(context);
            onComponentInit(context, baseComponent.getEnvironment(), baseComponent.getId());
            initDependComponnent(context, baseComponent.getEnvironment(), baseComponent);
            register(baseComponent);
        }
        isInit = true;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    @Override
    protected void afterCreate() {

    }

    /**
     * Dispatches host events by id. Both offline-config events read the same three keys: a Boolean
     * that turns static search on, a default package URL, and a JSON string that maps language
     * keys to URLs.
     */
    public static void receiveEvent(Context context, String eventID, MapScriptable parameters) {

        if("event_e_vr_learning_project".equals(eventID)){

            UcOrganizationItem organizationItem = (UcOrganizationItem) parameters.get("e_vr_learning_project");

        } else if("show_continue_study_remind_dialog".equals(eventID)) {
            showContinueStudyRemindDialog(context);
        } else if (TextUtils.equals(eventID,"edu_search_offline_config")){
            // A missing flag fails on unboxing into the boolean parameter, and a wrong type fails
            // the cast; the Throwable is caught, so the event has no effect and the earlier
            // settings stay.
            try {
                final Boolean zip = (Boolean) parameters.get("search_static_enable");
                final String rul = (String) parameters.get("search_app_offline_package");
                final String ul = (String) parameters.get("search_app_offline_i18n_package");
                offlineConfig(zip,rul,ul);
            }catch (Throwable throwable){

            }

        } else if (TextUtils.equals(eventID,"edu_search_offline_config_url")){
            try {
                final Boolean zip = (Boolean) parameters.get("search_static_enable");
                final String rul = (String) parameters.get("search_app_offline_package");
                final String ul = (String) parameters.get("search_app_offline_i18n_package");
                // Same keys as above, but this path only sets the flag and the URL, with no tab
                // search and no reset of the fetch flag.
                EleSearchAppHelper.offlineConfigUrl(zip,rul,ul);
            }catch (Throwable throwable){

            }
        }

    }

    /**
     * Sets static mode on both fragments; with a package URL it makes that the fetch URL and then,
     * on an IO thread, swaps in the current language's entry from the JSON map if that entry is
     * not blank. Example: urls {"en":"A"} with language en ends with fetchDataUrl A; with another
     * language, or with bad JSON, the url argument stays.
     */
    private static void offlineConfigUrl(boolean b, final String url, final String urls){
        XSearchFragment.isStaticSearch = b;
        XSearchMianFragment.isStaticSearch = b;

        // A null or empty package URL skips both the URL write and the language lookup, so
        // fetchDataUrl keeps its old value; the static flag is still set.
        if (!TextUtils.isEmpty(url)) {

            // This write happens at once, before the deferred lookup, so the default URL holds
            // when the map has no usable entry for the language.
            XSearchDbUtils.instance().fetchDataUrl = url;
            // defer postpones the JSON parse until subscription, so it runs on the IO scheduler
            // chosen below and not on the caller's thread.
            Observable.defer(new Func0<Observable<String>>() {
                @Override
                public Observable<String> call() {

                    if (urls != null){
                        try {
                            Map map = JacksonUtil.json2map(urls);
                            if (map != null){
                                String key = ResourceUtil.getLanguage();
                                // This local shadows the url parameter; the value emitted at the
                                // end is still the parameter.
                                String url = (String) map.get(key);
                                if (! StringUtil.isBlank(url)) {
                                    XSearchDbUtils.instance().fetchDataUrl = url;
                                }

                            }

                        }catch (Exception e){
                            // A parse failure is only printed, and the default URL set earlier
                            // remains.
                            e.printStackTrace();
                        }

                    }
                    return Observable.just(url);
                }
            }).subscribeOn(SchedulerFactory.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

        }
    }
    /**
     * Does the same flag and URL steps as offlineConfigUrl, then runs a tab search when static
     * search is on. The subscriber resets XSearchDbUtils.isFetchingData on the main thread in both
     * outcomes.
     */
    private static void offlineConfig(boolean b, final String url, final String urls) {

        XSearchFragment.isStaticSearch = b;
        XSearchMianFragment.isStaticSearch = b;

        if (!TextUtils.isEmpty(url)) {

            XSearchDbUtils.instance().fetchDataUrl = url;
            Observable.defer(new Func0<Observable<String>>() {
                @Override
                public Observable<String> call() {
                    if (urls != null) {
                        try {
                            Map map = JacksonUtil.json2map(urls);
                            if (map != null) {
                                String key = ResourceUtil.getLanguage();
                                String url = (String) map.get(key);
                                if (!StringUtil.isBlank(url)) {
                                    XSearchDbUtils.instance().fetchDataUrl = url;
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    return Observable.just(url);
                }
            }).flatMap(new Func1<String, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(String s) {

                    // Reads the flag just set from b; when static search is off no search runs and
                    // true is still emitted.
                    if(XSearchMianFragment.isStaticSearch) {
                        // SearchFacade is set up with the module's external capability injection
                        // the first time it is needed.
                        if (!SearchFacade.haveInit()) {
                            SearchFacade.init(new SearchExternalCapabilityInjection());
                        }

                        // A failing tab search is printed and caught, so the chain still emits
                        // true and the success branch runs.
                        try {
                            SearchFacade.searchTab(AppContextUtils.getContext(), SearchModuleHelper.createSearchTabRequest("999999"));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    return Observable.just(true);
                }
            }).subscribeOn(SchedulerFactory.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean s) {

                            // Both terminal branches set isFetchingData to false, so the flag ends
                            // false whether the chain succeeds or fails.
                            XSearchDbUtils.instance().isFetchingData = false;
                            Log.e("edu_search_Config_ok","pullAndSaveSearchData"+s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            XSearchDbUtils.instance().isFetchingData = false;
                            Log.e("edu_search_Config_fail",throwable.toString());
                        }
                    });
        }

    }

    private static void showContinueStudyRemindDialog(Context context) {

    }

    /**
     * Of its arguments only env is used, to set up ElearningConfigs for that environment.
     */
    private static void initDependComponnent(Context context, ProtocolConstant.ENV_TYPE env, ComponentBase baseComponent){
        ElearningConfigs.init(env);
    }

    /**
     * Builds the Dagger component with a data module whose UcClient is named "ele-search" and
     * installs it in EleSearchManagerComponent. It then sets up DBFlow and sets the URL platform
     * to RELEASE whatever env is passed.
     */
    public static void onComponentInit(Context context, ProtocolConstant.ENV_TYPE env, String key) {
        EleSearchManagerComponent.Instance.init(DaggerProEleSearchComponent.builder()
                .eleSearchDataModule(new EleSearchDataModule(context, new UcClient("ele-search"))).build());
        initDbFlow(context);
        EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
    }



    /**
     * FlowManager.init with the default config comes first; only then is the module's generated
     * database holder added.
     */
    private static void initDbFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(EleSearchModuleGeneratedDatabaseHolder.class);
    }
    /**
     * Set to "echannelgateway" by EleSearchComponent before it opens either simple search page.
     */
    private String evChannelName;

    private String searchType;

    public String getEvChannelName() {
        return evChannelName;
    }

    public void setEvChannelName(String evChannelName) {
        this.evChannelName = evChannelName;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }



    public static void componentDestory(){
    }

    @Override
    protected void onDestroy() {

    }
}
