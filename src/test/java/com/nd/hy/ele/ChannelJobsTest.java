package com.nd.hy.ele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.facebook.react.LazyReactPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.nd.hy.ele.android.market.AppMarketComponent;
import com.nd.hy.ele.android.market.react.AppLauncherModule;
import com.nd.hy.ele.android.market.react.AppLauncherPackage;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.hy.ele.android.search.EleSearchComponent;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.db.XSearchDbUtils;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.hy.ele.android.search.view.simple.SearchActivity;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchFragment;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchMianFragment;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchRevisionActivity;
import com.nd.hy.ele.channel.ChannelSpaceComponent;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.stub.ChannelServer;
import com.nd.hy.ele.channel.view.test.TestActivity;
import com.nd.hy.ele.channel.view.zrefactor.CptAllChannelActivity;
import com.nd.hy.ele.android.search.view.simple.xsearch.model.SearchExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.search.IAppGlobalResourceTypeVo;
import com.nd.sdp.android.safetycompliance.sdk.search.IResource4GlobalVo;
import com.nd.sdp.android.safetycompliance.sdk.search.ISearchListRequest;
import com.nd.sdp.android.safetycompliance.sdk.search.SearchFacade;
import com.nd.sdp.android.safetycompliance.sdk.search.SearchModuleHelper;
import com.nd.sdp.channel.views.plate.activity.SingleChannelActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * The channel part's jobs, from its components as the running program creates them from the config: the channel
 * space's pages and events against the loopback channel server (stubs/java/com/nd/hy/ele/channel/stub/ChannelServer.java),
 * the app market's events, the search's pages (the same server plays the search gateway and the content libraries).
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the channel's settings and API clients are kept in statics once read (BizConfig, ApiClient),
// so they must not come from another test's start
@Config(qualifiers = "w360dp-h1200dp", instrumentedPackages = "com.nd.sdp.channel.base")
public class ChannelJobsTest {
    private static final String CHANNEL = "cmp://com.nd.sdp.component.ele-channel/";
    private static final String[] KEYS = {"echannel_new_host", "cdn_echannel_new_host", "cs_service_name"};
    private static final String SEARCH = "cmp://com.nd.sdp.component.elsearch.ele-search/";
    private static final String SEARCH_HOST = "service.com.nd.sdp.component.elsearch.ele-search.echannelgateway_host";
    private static ChannelServer server;

    private Application app;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ChannelServer();
        System.setProperty("service.com.nd.sdp.component.ele-channel.echannel_new_host", server.baseUrl());
        System.setProperty("service.com.nd.sdp.component.ele-channel.cdn_echannel_new_host", server.baseUrl());
        System.setProperty("service.com.nd.sdp.component.ele-channel.cs_service_name", "content");
        server.addChannel("ch-learn", "Learning");
        server.addWindow("ch-learn", "Featured courses", "Fire safety basics", "First aid");
        server.addIconNav("ch-learn", "Shortcuts", "Timetable", "Notices");
        server.addLibraryPlate("ch-learn", "Safety library", "lib-safety");
        server.setCatalogs("lib-safety", "cat-fire", "Fire", "cat-aid", "Aid");
        server.addResource("lib-safety", "r-drill", "Fire drills", "cat-fire");
        server.addResource("lib-safety", "r-bandage", "Bandaging", "cat-aid");
        server.addChannel("ch-news", "News");
        server.addWindow("ch-news", "Latest", "Quarterly report");
        server.addChannel("ch-staff", "Staff room", "teacher");
        System.setProperty(SEARCH_HOST, server.baseUrl());
        server.nameGroup("open-course", "Courses");
        server.nameGroup("exam", "Exams");
        server.addResourceOfType("exam", "lib-exams", "r-fire-exam", "Fire safety exam");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(SEARCH_HOST);
        for (String key : KEYS) {
            System.clearProperty("service.com.nd.sdp.component.ele-channel." + key);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the address through goPage and starts the page that the component starts for it. */
    private <T extends Activity> T open(String address, Class<T> page) {
        AppFactory.instance().goPage(app, new PageUri(address));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, started).setup();
        pages.add(controller);
        return controller.get();
    }

    /** Ends the pages that the test opened: their loads end with them, and no answer lays out their views later. */
    @After
    public void endPages() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    /** Types the keyword into the search page and taps Search. */
    private static void search(Activity page, String keyword) {
        ((EditText) page.findViewById(R.id.ele_search_et_keyword)).setText(keyword);
        page.findViewById(R.id.ele_search_btn_search).performClick();
    }

    @Test
    public void theSearchFindsAKeywordsResourcesWithATabForEachGroup() throws Exception {
        assertEquals(EleSearchComponent.class, AppFactory.instance().getComponent("com.nd.sdp.component.elsearch.ele-search").getClass());
        waitFor(() -> "com.nd.sdp.component.elsearch.ele-search".equals(AppFactoryConfWrapper.getComponentId()));
        // the config's search_support is elearning_channel: the aggregate search
        final XSearchRevisionActivity page = open(SEARCH + "el_search", XSearchRevisionActivity.class);
        search(page, "fire");
        waitFor(() -> shows(page, "2 found") && shows(page, "Fire drills") && shows(page, "Fire safety exam"));
        assertTrue(shows(page, "All (2)") && shows(page, "Courses (1)") && shows(page, "Exams (1)"));
        find(page.getWindow().getDecorView(), "Exams (1)").performClick();
        waitFor(() -> shows(page, "1 found") && shows(page, "Fire safety exam"));
        assertFalse(shows(page, "Fire drills"));

        // a search type: only its groups
        final XSearchRevisionActivity typed = open(SEARCH + "el_search?searchType=open-course", XSearchRevisionActivity.class);
        search(typed, "fire");
        waitFor(() -> shows(typed, "1 found") && shows(typed, "Fire drills") && shows(typed, "Courses (1)"));
        assertFalse(shows(typed, "Exams (1)"));
        // All counts the groups shown
        assertTrue(shows(typed, "All (1)"));
        search(typed, "   ");
        assertTrue(shows(typed, "Enter a keyword to search"));
    }

    @Test
    public void aLibrarySearchFindsTheLibrarysResources() throws Exception {
        final SearchActivity page = open(SEARCH + "search_library?library_id=lib-safety", SearchActivity.class);
        search(page, "band");
        waitFor(() -> shows(page, "1 found") && shows(page, "Bandaging"));
        search(page, "exam");
        waitFor(() -> shows(page, "Nothing found"));
        // no library: the aggregate search
        AppFactory.instance().goPage(app, new PageUri(SEARCH + "search_library"));
        assertEquals(XSearchRevisionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private interface Work<T> {
        T run() throws Throwable;
    }

    /** The search SDK refuses the main thread: its calls run on a worker. */
    private static <T> T onWorker(Work<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> {
            try {
                return work.run();
            } catch (Throwable t) {
                throw new Exception(t);
            }
        }).get();
    }

    @Test
    public void theOfflineSearchSearchesTheDownloadedSearchData() throws Exception {
        // the config centre's settings of the studied content turn the offline search on, with the server's package
        SearchFacade.init(new SearchExternalCapabilityInjection() {
            @Override
            public String getConfigsByBizType(String configType, String bizType, boolean a, boolean b, boolean isForce) {
                return "{\"properties\":{\"search_static_enable\":\"true\",\"search_offline_package_version\":\"1\","
                        + "\"search_app_offline_package\":\"" + server.baseUrl() + "/search-data\"}}";
            }
        });
        try {
            List<IAppGlobalResourceTypeVo> tabs = onWorker(() -> SearchFacade.searchTab(app, SearchModuleHelper.createSearchTabRequest("Fire")));
            assertEquals(Arrays.asList("Courses=1", "Exams=1"),
                    tabs.stream().map(t -> t.getTitle() + "=" + t.getCount()).collect(Collectors.toList()));
            ISearchListRequest request = SearchModuleHelper.createSearchListRequest("Fire", 0, 10);
            request.setGroupCodes(new String[]{"exam"});
            List<IResource4GlobalVo> exams = onWorker(() -> SearchFacade.searchList(app, request)).getItems();
            assertEquals(1, exams.size());
            assertEquals("<mark>Fire</mark> safety exam", exams.get(0).getTitle());
            try {
                SearchFacade.searchList(app, request);
                fail("the main thread is refused");
            } catch (Throwable expected) {
                assertTrue(expected.getMessage().contains("main thread"));
            }
        } finally {
            SearchFacade.init(new SearchExternalCapabilityInjection());
        }
    }

    @Test
    public void theSearchTestPageOpensTheSearchPages() {
        // the component answers its test page through getPage (its goPage opens the search pages)
        String test = AppFactory.instance().getPage(app, new PageUri(SEARCH + "search_test")).getClassName();
        assertEquals(com.nd.hy.ele.android.search.view.test.TestActivity.class.getName(), test);
        Activity page = Robolectric.buildActivity(com.nd.hy.ele.android.search.view.test.TestActivity.class).setup().get();
        find(page.getWindow().getDecorView(), "Simple search").performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOfflineConfigEventSetsTheStaticSearchAndItsPackageInTheAppsLanguage() throws Exception {
        MapScriptable config = new MapScriptable();
        config.put("search_static_enable", true);
        config.put("search_app_offline_package", server.baseUrl() + "/search-data.json");
        config.put("search_app_offline_i18n_package", "{\"" + ClientResourceUtils.getAppMafAcceptLanguage() + "\":\""
                + server.baseUrl() + "/search-data-own.json\"}");
        AppFactory.instance().triggerEventSync(app, "edu_search_offline_config_url", config);
        assertTrue(XSearchFragment.isStaticSearch && XSearchMianFragment.isStaticSearch);
        // the package of the app's language replaces the plain one
        waitFor(() -> (server.baseUrl() + "/search-data-own.json").equals(XSearchDbUtils.instance().fetchDataUrl));
    }

    @Test
    public void theChannelSpaceListsTheChannelsOfTheUsersRoleAsTabs() throws Exception {
        assertEquals(ChannelSpaceComponent.class, AppFactory.instance().getComponent("com.nd.sdp.component.ele-channel").getClass());
        final CptAllChannelActivity page = open(CHANNEL + "index", CptAllChannelActivity.class);
        waitFor(() -> shows(page, "Learning") && shows(page, "News"));
        assertFalse(shows(page, "Staff room"));
        // the first tab is the first channel's page with its plates
        waitFor(() -> shows(page, "Featured courses") && shows(page, "Fire safety basics"));
        // the channels are kept in the channel's cache database, under the name its generated definition gives
        waitFor(() -> cachedRows("eleChannelDatabaseNew.db", "ChannelItemListVo") > 0);
    }

    private long cachedRows(String database, String table) {
        File file = app.getDatabasePath(database);
        if (!file.exists()) {
            return 0;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, table);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Test
    public void aChannelPageShowsTheChannelsPlates() throws Exception {
        final SingleChannelActivity page = open(CHANNEL + "channel?channel_id=ch-news", SingleChannelActivity.class);
        waitFor(() -> shows(page, "Latest") && shows(page, "Quarterly report"));
        assertFalse(shows(page, "Featured courses"));
    }

    /** An icon navigation plate that names no column count shows its icons in one row. */
    @Test
    public void aChannelsIconNavigationShowsItsEntries() throws Exception {
        final SingleChannelActivity page = open(CHANNEL + "channel?channel_id=ch-learn", SingleChannelActivity.class);
        waitFor(() -> shows(page, "Shortcuts") && shows(page, "Timetable") && shows(page, "Notices"));
    }

    @Test
    public void anUnknownChannelShowsThePagesFailureState() throws Exception {
        final SingleChannelActivity page = open(CHANNEL + "channel?channel_id=ch-nowhere", SingleChannelActivity.class);
        waitFor(() -> shows(page, page.getString(com.nd.sdp.android.ele.state.view.R.string.ele_state_view_load_fail)));
    }

    @Test
    public void theChannelDataProviderGivesARolesChannelsAndAChannelsSections() {
        KvDataProviderBase provider = (KvDataProviderBase) AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.sdp.component.ele-channel.provider");
        Map<String, String> role = new HashMap<>();
        role.put("role_tag", "teacher");
        List<ChannelItemVo> channels = (List<ChannelItemVo>) provider.getObject("channelList", role);
        assertEquals(Arrays.asList("Learning", "News", "Staff room"), channels.stream().map(ChannelItemVo::getTitle).collect(Collectors.toList()));

        Map<String, String> channel = new HashMap<>();
        channel.put("channel_id", "ch-news");
        List<ChannelSectionVo> sections = (List<ChannelSectionVo>) provider.getObject("channelSection", channel);
        assertEquals(1, sections.size());
        assertEquals("ch-news", sections.get(0).getChannelId());
        assertEquals("Quarterly report", sections.get(0).getWindowDataList().get(0).getTitle());
        assertNull(provider.getObject("channelSection", new HashMap<String, String>()));
    }

    @Test
    public void aResourcesPageShowsALibrarysCatalogs() throws Exception {
        final SingleChannelActivity page = open(CHANNEL + "resources?library_id=lib-safety&title=Safety", SingleChannelActivity.class);
        waitFor(() -> shows(page, "Safety") && shows(page, "Fire") && shows(page, "Aid"));
        assertFalse(shows(page, "Featured courses"));
        // tapping another catalog lists its resources instead
        waitFor(() -> shows(page, "Fire drills"));
        ((View) find(page.getWindow().getDecorView(), "Aid").getParent()).performClick();
        waitFor(() -> shows(page, "Bandaging") && !shows(page, "Fire drills"));
    }

    @Test
    public void theTestPageOpensTheComponentsPages() throws Exception {
        assertEquals(TestActivity.class.getName(), AppFactory.instance().getPage(app, new PageUri(CHANNEL + "test")).getClassName());
        TestActivity page = open(CHANNEL + "test", TestActivity.class);
        find(page.getWindow().getDecorView(), "All channels").performClick();
        assertEquals(CptAllChannelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChannelEventsReachThePagesAndTheTabSortIsKept() {
        final List<String> posted = new ArrayList<>();
        EventReceiver<Object> receiver = (name, data) -> posted.add(name);
        EventBus.registerReceiver(receiver, "EL_CHANNEL_SWITCH_TAB", "event_bus_el_channel_refresh", "event_el_channel_tab_setting_callback");
        try {
            MapScriptable visible = new MapScriptable();
            visible.put("visible", true);
            AppFactory.instance().triggerEventSync(app, "EL_CHANNEL_SWITCH_TAB", visible);
            AppFactory.instance().triggerEventSync(app, "userinfo_event_refresh_data_source", new MapScriptable());

            MapScriptable sort = new MapScriptable();
            sort.put("tab_sort", "ch-news,ch-learn");
            AppFactory.instance().triggerEventSync(app, "event_el_channel_tab_setting_callback", sort);
            assertEquals(true, sort.get("tab_sort_changed"));
            MapScriptable same = new MapScriptable();
            same.put("tab_sort", "ch-news,ch-learn");
            AppFactory.instance().triggerEventSync(app, "event_el_channel_tab_setting_callback", same);
            assertEquals(false, same.get("tab_sort_changed"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(posted.toString(), posted.contains("EL_CHANNEL_SWITCH_TAB") && posted.contains("event_bus_el_channel_refresh")
                    && posted.contains("event_el_channel_tab_setting_callback"));
        } finally {
            EventBus.unregisterReceiver(receiver);
        }
    }

    @Test
    public void theChannelLoadEventGoesToTheElearningComponentWhichTheAppLacks() {
        // The config names com.nd.hy.elearning (MutualComponent, not in the first commit) its handler, not the channel
        // space: the event is answered by no component and the channel's pages get no PD_CHANNEL_LOAD.
        final List<String> posted = new ArrayList<>();
        EventReceiver<Object> receiver = (name, data) -> posted.add(name);
        EventBus.registerReceiver(receiver, "PD_CHANNEL_LOAD");
        try {
            MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "CHANNEL_LOAD", new MapScriptable());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(answers == null || answers.length == 0 || answers[0] == null);
            assertNull(AppFactory.instance().getComponent("com.nd.hy.elearning"));
            assertTrue(posted.toString(), posted.isEmpty());
        } finally {
            EventBus.unregisterReceiver(receiver);
        }
    }

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // The image loader reads its worker from the manifest once a process, through the context that first asks:
        // here the live application, not one that an earlier test left in a static.
        com.velsavan.android.monet.wrapper.Monet.with(app);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }
    }

    private MapScriptable market(String event, String key, String value) {
        MapScriptable param = new MapScriptable();
        param.put(key, value);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, event, param);
        return answers == null ? null : answers[0];
    }

    @Test
    public void theMarketTellsWhetherAnAppIsInstalledAndOpensIt() throws Exception {
        assertEquals(AppMarketComponent.class, AppFactory.instance().getComponent("com.nd.sdp.component.app-market-biz").getClass());
        assertEquals(false, market("APP_MARKET_EVENT_CHECK_APP_INSTALLED", "packageName", "com.example.reader").get("isInstalled"));

        ComponentName main = new ComponentName("com.example.reader", "com.example.reader.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        assertEquals(true, market("APP_MARKET_EVENT_CHECK_APP_INSTALLED", "packageName", "com.example.reader").get("isInstalled"));

        market("APP_MARKET_EVENT_OPEN_APP", "packageName", "com.example.reader");
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void theMarketDownloadsAnAppThroughTheBrowser() {
        market("APP_MARKET_EVENT_DOWNLOAD_APP", "apkUrl", "http://127.0.0.1/apps/reader.apk");
        Intent download = shadowOf(app).getNextStartedActivity();
        assertNotNull(download);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/apps/reader.apk", download.getDataString());
    }

    @Test
    public void theMarketsReactModuleAnswersWhetherAppsAreInstalled() {
        // the market component hands the host's React container its package at the start
        LazyReactPackage market = null;
        for (ReactPackage reactPackage : NdReactInstanceManager.getInstance().getReactPackages()) {
            if (reactPackage instanceof AppLauncherPackage) {
                market = (LazyReactPackage) reactPackage;
            }
        }
        assertNotNull(market);
        NativeModule module = market.getNativeModules(new ReactApplicationContext(app)).get(0).getProvider().get();
        assertEquals("AppLauncher", module.getName());
        final ReadableMap[] answer = new ReadableMap[1];
        Promise promise = new Promise() {
            @Override
            public void resolve(Object value) {
                answer[0] = (ReadableMap) value;
            }

            @Override
            public void reject(String code, String message) {
                fail(message);
            }
        };
        ((AppLauncherModule) module).isInstalled("com.example.absent", promise);
        assertFalse(answer[0].getBoolean("result"));
        ((AppLauncherModule) module).isInstalled(app.getPackageName(), promise);
        assertTrue(answer[0].getBoolean("result"));
    }

    @Test
    public void theOtherAddressesOfTheChannelPagesOpenTheSamePages() {
        open(CHANNEL + "nindex", CptAllChannelActivity.class);
        open(CHANNEL + "nchannel?channel_id=ch-news", SingleChannelActivity.class);
        open(CHANNEL + "newchannel?channel_id=ch-news", SingleChannelActivity.class);
        open(CHANNEL + "nresources?library_id=lib-safety&title=Safety", SingleChannelActivity.class);
        open(CHANNEL + "newresources?library_id=lib-safety&title=Safety", SingleChannelActivity.class);
    }

    @Test
    public void withTheVrLanguageSearchTheSearchPageIsTheKeywordSearch() throws Exception {
        LazyComponentBase search = AppFactory.instance().getComponent("com.nd.sdp.component.elsearch.ele-search");
        final IConfigBean config = search.getComponentConfigBean();
        // the config's search_support as an app of the VR language course would set it
        search.setPropertySource((IConfigBean) Proxy.newProxyInstance(IConfigBean.class.getClassLoader(),
                new Class<?>[]{IConfigBean.class}, (proxy, method, args) ->
                        "getProperty".equals(method.getName()) && args.length == 2 && "search_support".equals(args[0])
                                ? "vr-language" : method.invoke(config, args)));
        try {
            final EleKeywordSearchActivity page = open(SEARCH + "el_search", EleKeywordSearchActivity.class);
            search(page, "fire");
            waitFor(() -> shows(page, "Fire drills"));
        } finally {
            search.setPropertySource(config);
        }
    }
}
