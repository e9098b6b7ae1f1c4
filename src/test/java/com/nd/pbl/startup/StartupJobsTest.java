package com.nd.pbl.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.pbl.startup.base.StartupComponent;
import com.nd.pbl.startup.splash.db.SplashPicDb;
import com.nd.pbl.startup.splash.task.SplashPicCheckRunnableTask;
import com.nd.pbl.startup.utils.CommonUtil;
import com.nd.pbl.startup.utils.SharedPreferenceHelper;
import com.nd.sdp.uc.nduc.view.login.NdUcLoginActivity;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.pbl.startup.pop.EventPopHostActivity;
import com.nd.pbl.startup.pop.PopActivity;
import com.nd.pbl.startup.splash.SplashActivity;
import com.nd.pbl.startup.stub.StartupServer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start-up alert component's jobs (splash and block pages, pushes, pop-up events and message templates), from
 * the component as the running program creates it, against the loopback server
 * (stubs/java/com/nd/pbl/startup/stub/StartupServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    private static final String CMP = "cmp://com.nd.pbl.startup-alert-component/";
    private static final String APP_START = "com.nd.sdp.star.starmodule:app-start";
    private static StartupServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StartupServer();
        System.setProperty("service.com.nd.pbl.startup-alert-component.baseHost", server.baseUrl());
        System.setProperty("service.com.nd.pbl.startup-alert-component.messageService", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.pbl.startup-alert-component.baseHost");
        System.clearProperty("service.com.nd.pbl.startup-alert-component.messageService");
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Before
    public void forget() {
        server.reset();
    }

    /** The page that the app started (the app visible, as one of its pages comes to the front meanwhile). */
    private static Intent started(Class<? extends Activity> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Robolectric.buildActivity(Activity.class).setup();
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && !page.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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

    private static void appStart(boolean launch) {
        MapScriptable start = new MapScriptable();
        start.put("isLaunch", launch);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), APP_START, start);
    }

    @Test
    public void theStartPageShowsTheServersSplashPictureElseGoesOnToTheConfiguredPage() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.pbl.startup-alert-component") instanceof StartupComponent);
        Application app = RuntimeEnvironment.getApplication();
        // no picture yet, and the default picture is turned off: straight on to the configured (login) page
        AppFactory.instance().goPage(app, CMP + "startup");
        assertNotNull(started(NdUcLoginActivity.class));

        // the server has a picture of today; the check when the app comes back to the front downloads it
        long now = System.currentTimeMillis();
        server.addStartPage("today", now - 3600000L, now + 86400000L, 2, "2E7D32");
        String screen = CommonUtil.getCurrentScreenInfo(app);
        appStart(false);
        waitFor(() -> new SplashPicDb(app).getLivingInfo(System.currentTimeMillis(), screen) != null);

        AppFactory.instance().goPage(app, CMP + "startup");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started(SplashActivity.class)).setup().get();
        String shown = new SplashPicDb(app).getLivingInfo(System.currentTimeMillis(), screen).toString();
        waitFor(() -> shown.equals(SharedPreferenceHelper.getInstance(app).loadLastShowSplash(screen)));
        // after the picture's two seconds and the page's one, the configured page opens
        assertNotNull(started(NdUcLoginActivity.class));
    }

    @Test
    public void aBlockPageFromTheServerHoldsTheStartUntilTheServerEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addBlock("maintenance", System.currentTimeMillis() - 1000L, -1L, "616161");
        appStart(false);
        waitFor(() -> new SplashPicDb(app).getBlockInfoByTime(System.currentTimeMillis()) != null);
        // the next start shows the block page, with its exit
        appStart(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started(SplashActivity.class)).setup().get();
        waitFor(() -> find(splash.getWindow().getDecorView(), splash.getString(R.string.startup_alert_exit)) != null
                && find(splash.getWindow().getDecorView(), splash.getString(R.string.startup_alert_exit)).getVisibility() == View.VISIBLE);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertTrue(!NdUcLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        // the service is back: the next check ends the block and the start goes on
        server.clearBlocks();
        new SplashPicCheckRunnableTask(app, CommonUtil.getCurrentScreenInfo(app)).run();
        assertNotNull(started(NdUcLoginActivity.class));
        assertEquals(null, StartupComponent.getCurrentBlockInfo());
    }

    @Test
    public void thePopUpEventShowsItsDialogWhoseButtonOpensItsPageAndAToastStyleShowsAToast() throws Exception {
        JSONObject pop = new JSONObject().put("style", 0).put("title", "New course").put("content", new JSONArray().put("Biology starts today"))
                .put("buttons", new JSONArray().put(new JSONObject().put("text", "Go").put("action", CMP + "startup")));
        MapScriptable data = new MapScriptable();
        data.put("content", pop.toString());
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_startup_common_popup", data);
        EventPopHostActivity host = Robolectric.buildActivity(EventPopHostActivity.class, started(EventPopHostActivity.class))
                .setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "New course"));
        assertNotNull(find(dialog, "Biology starts today"));
        find(dialog, "Go").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(NdUcLoginActivity.class));
        assertTrue(host.isFinishing());

        data.put("content", new JSONObject().put("style", 7).put("content", new JSONArray().put("Saved").put("3 notes")).toString());
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_startup_common_popup", data);
        waitFor(() -> "Saved\n3 notes".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theShowPopPageFillsTheMessageTemplateOfTheAppsLanguage() throws Exception {
        server.addTemplate("t1", "xx", "{\"style\":0,\"title\":\"Other ${who}\"}");
        server.addTemplate("t1", ClientResourceUtils.getAppMafAcceptLanguage(), "{\"style\":0,\"title\":\"Hello ${who}\"}");
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                CMP + "showpop?template_id=t1&template_parameters=" + URLEncoder.encode("{\"who\":\"Ann\"}", "UTF-8"));
        Robolectric.buildActivity(EventPopHostActivity.class, started(EventPopHostActivity.class)).setup();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hello Ann"));
    }

    @Test
    public void aPushOfTheDayPopsOnceWithItsLinkButton() throws Exception {
        server.addPush(new JSONObject().put("push_id", "p1").put("rule", "DayOnce").put("window_type", "Normal")
                .put("button_name", "Open").put("link", CMP + "startup").put("start_time", System.currentTimeMillis() - 60000L));
        appStart(false);
        PopActivity pop = Robolectric.buildActivity(PopActivity.class, started(PopActivity.class)).setup().get();
        TextView link = pop.findViewById(R.id.linkButton);
        assertEquals("Open", link.getText().toString());
        link.performClick();
        assertTrue(pop.isFinishing());
        assertNotNull(started(NdUcLoginActivity.class));
        // the same day's next start: no second pop
        int asked = server.requests();
        appStart(false);
        waitFor(() -> server.requests() > asked);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(!PopActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /**
     * The star module's event com.nd.sdp.star.starmodule:app-stop (the app went to the background): the component
     * counts the app as in the background, where a block page's countdown waits, until the app comes back.
     */
    @Test
    public void appStopPutsTheAppInTheBackgroundUntilItComesBack() {
        appStart(false);
        assertTrue(StartupComponent.isFront());
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.sdp.star.starmodule:app-stop", new MapScriptable());
        assertTrue(!StartupComponent.isFront());
        appStart(false);
        assertTrue(StartupComponent.isFront());
    }
}
