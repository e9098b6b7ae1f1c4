package com.nd.smartcan.light.app.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.component.MainContainerActivity;
import com.nd.sdp.android.lite.LiteAppLoadActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightUpdatingComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.script.hotfix.stub.LightAppServer;
import com.nd.smartcan.appfactory.script.webkit.H5ContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The light-app jobs, from the app's start, against the loopback light-app server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.smartcan.appfactory.script.hotfix")
public class LightAppJobsTest {
    private static final String VOTING = "com.nd.social.voting";
    /** The build time of the voting light app that the app carries (its components.json). */
    private static final long CARRIED = 1692847222711L;
    private static final String LITE_APP_SERVICE =
            "service.com.nd.smartcan.appfactory.maincomponent.ext-lightapp-hotupdate.lite_app_service";
    private LightAppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LightAppServer();
        System.setProperty("app.lite_app_host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The light-app factory and its tables are kept once a process, as in the app; each test has an
        // application (and files) of its own, so they start anew.
        for (Class<?> c : new Class<?>[]{LightAppFactory.class, LightComponentDao.class, LightUpdatingComponentDao.class,
                LightComponentVerificationDao.class, AnnounceJsonBeanOrmDao.class}) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == c && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("app.lite_app_host");
        System.clearProperty(LITE_APP_SERVICE);
        server.stop();
    }

    private static <T> T waitFor(Callable<T> next) throws Exception {
        T found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            found = next.call();
            if (found == null) {
                Thread.sleep(100);
            }
        }
        return found;
    }

    /**
     * After a sign-in the light-app component asks the server for new versions; opening the light app then downloads,
     * checks and puts the new package in place, and the page of that light app is the new one.
     */
    @Test
    public void aNewerLightAppVersionIsCheckedDownloadedAndPutInPlace() throws Exception {
        server.publish("com.nd.social", "voting", "local-h5", CARRIED + 1000,
                Collections.singletonMap("index.html", "<html><body>voting 2</body></html>"));
        ((SystemEventCom) AppFactory.instance().getComponent(ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM))
                .sentLoginEvent(app, new MapScriptable());
        List<LightComponent> toDownload = waitFor(() -> {
            List<LightComponent> list = LightAppFactory.getInstance().getLightComponentList().getNeedDownLoadComponents(VOTING);
            return list == null || list.isEmpty() ? null : list;
        });
        assertNotNull(toDownload);
        assertEquals(CARRIED + 1000, toDownload.get(0).getCreateTime());

        LightAppFactory.getInstance().updateLightComponent(app, VOTING);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LightUpdateService.class.getName(), started.getComponent().getClassName());
        ServiceController<LightUpdateService> service = Robolectric.buildService(LightUpdateService.class, started)
                .create().startCommand(0, 1);
        LightComponent installed = waitFor(() -> {
            LightComponent c = LightAppFactory.getInstance().getLightComponentList().getItem(VOTING, LightComponent.HTML);
            return c != null && c.getLocation() == LightComponent.Location.DATA ? c : null;
        });
        service.destroy();
        assertNotNull(installed);
        assertFalse(installed.isNeedUpdate());
        String page = Path.getBundleUri(app, installed);
        assertTrue(page, page.startsWith("file://"));
        assertEquals("<html><body>voting 2</body></html>",
                new String(Files.readAllBytes(new File(page.substring("file://".length())).toPath()), StandardCharsets.UTF_8));
        // the light app's page now opens from the new package
        assertEquals(page + "#/list", openedPage("cmp://com.nd.social.voting/votingHomePage"));
    }

    /** The address opens the web container, whose WebView loads the page that the address resolves to. */
    private String openedPage(String address) {
        Activity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        AppFactory.instance().goPage(launcher, address);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(H5ContainerActivity.class.getName(), next.getComponent().getClassName());
        Activity container = Robolectric.buildActivity(H5ContainerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) ((ViewGroup) container.findViewById(android.R.id.custom)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * A light app's page (the app's route sends cmp://com.nd.social.voting/votingHomePage to
     * local://com.nd.social.voting/index.html#/list) opens in the web container; the light app is not installed in
     * the app's files yet, so its page comes from its host.
     */
    @Test
    public void aLightAppPageOpensInTheWebContainer() {
        assertEquals("https://cs.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.social/voting"
                + "/local-h5/1692847222711/test/index.html#/list", openedPage("cmp://com.nd.social.voting/votingHomePage"));
    }

    /**
     * A lite app (lite://ID) opens its loading screen, which asks the light-app service for the lite app, downloads
     * and checks its package, unpacks it and then opens its page in the web container from the app's files.
     */
    @Test
    public void aLiteAppIsDownloadedAndItsPageOpens() throws Exception {
        server.publishLite("quiz", "Quiz", "v1", 1000L, Collections.singletonMap("index.html", "<html>quiz</html>"));
        System.setProperty(LITE_APP_SERVICE, server.baseUrl());
        Activity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        AppFactory.instance().goPage(launcher, "lite://quiz");
        Intent loading = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LiteAppLoadActivity.class.getName(), loading.getComponent().getClassName());
        Activity loader = Robolectric.buildActivity(LiteAppLoadActivity.class, loading).setup().get();
        Intent page = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return shadowOf(loader).getNextStartedActivity();
        });
        assertNotNull(page);
        Activity container = Robolectric.buildActivity(H5ContainerActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) ((ViewGroup) container.findViewById(android.R.id.custom)).getChildAt(0);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file:///") && loaded.endsWith("/lite_app/quiz/index.html"));
        assertEquals("<html>quiz</html>", new String(Files.readAllBytes(new File(loaded.substring("file://".length())).toPath()),
                StandardCharsets.UTF_8));
    }

    /** A lite app's page may bear the lite app's own name: lite://quiz/quiz.html opens the page quiz.html. */
    @Test
    public void aLiteAppsPageNamedAfterTheLiteAppKeepsItsName() throws Exception {
        server.publishLite("quiz", "Quiz", "v1", 1000L, Collections.singletonMap("quiz.html", "<html>quiz page</html>"));
        System.setProperty(LITE_APP_SERVICE, server.baseUrl());
        Activity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        AppFactory.instance().goPage(launcher, "lite://quiz/quiz.html");
        Activity loader = Robolectric.buildActivity(LiteAppLoadActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get();
        Intent page = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return shadowOf(loader).getNextStartedActivity();
        });
        assertNotNull(page);
        Activity container = Robolectric.buildActivity(H5ContainerActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) ((ViewGroup) container.findViewById(android.R.id.custom)).getChildAt(0);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("/lite_app/quiz/quiz.html"));
    }
}
