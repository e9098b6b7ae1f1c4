package com.nd.android.sdp.extend.appbox_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.appbox.stub.AppBoxServer;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app box's jobs (component com.nd.social.appbox, page appboxList, its events), as the program reaches them,
 * against the loopback app-list server (stubs/java/com/nd/android/appbox/stub/AppBoxServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the disk's page needs the person that the start signed in, and sign-out tests share the common one.
@Config(instrumentedPackages = "com.nd.android.appbox.stub")
public class AppboxJobsTest {
    private static AppBoxServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppBoxServer();
        server.addApp("", "Office", "disk", "Network disk", 2, "cmp://com.nd.social.netdisk/netdisk_main");
        server.addApp("", "Office", "wallet", "Wallet", 2, "cmp://com.nd.sdp.component.wallet/wallet_home_page");
        server.addExternalApp("", "Tools", "reader", "Reader", "com.example.reader", "2.0", "Faster pages",
                new byte[] {1, 2, 3});
        System.setProperty("service.com.nd.social.appbox.applist_url", server.baseUrl() + "/v0.1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("service.com.nd.social.appbox.applist_url");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Intent started(Class<?> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null
                && page.getName().equals(intent[0].getComponent().getClassName()));
        return intent[0];
    }

    private static AppboxActivity openList() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.appbox/appboxList");
        AppboxActivity page = Robolectric.buildActivity(AppboxActivity.class, started(AppboxActivity.class))
                .setup().get();
        waitFor(() -> shows(page, "Network disk"));
        return page;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(Activity page, String text) {
        return find(page.getWindow().getDecorView(), text) != null;
    }

    private static void tapItem(Activity page, String text) {
        View view = find(page.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListShowsTheServersAppsByCategoryAndAComponentAppOpensItsPage() throws Exception {
        AppboxActivity page = openList();
        assertTrue(shows(page, "Office"));
        assertTrue(shows(page, "Tools"));
        assertTrue(shows(page, "Reader"));

        tapItem(page, "Network disk");
        assertNotNull(started(FileListActivity.class));
    }

    @Test
    public void anExternalAppThatIsNotInstalledOffersItsDownloadAndHandsItToTheUpdateService() throws Exception {
        AppboxActivity page = openList();
        tapItem(page, "Reader");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(find(dialog.getWindow().getDecorView(), "Download Reader 2.0") != null);
        assertTrue(find(dialog.getWindow().getDecorView(), "Faster pages") != null);

        find(dialog.getWindow().getDecorView(), "Download now").performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IncrementalUpdatesService.class.getName(), download.getComponent().getClassName());
    }

    @Test
    public void theCacheEventAnswersTheAppBoxsImageCache() {
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "event_appsetting_get_cache_info", new MapScriptable());
        String expected = AppboxConfig.getCacheImageFilePath().toString();
        boolean found = false;
        for (MapScriptable answer : answers) {
            Object info = answer == null ? null : answer.get("cache_info");
            if (info instanceof JSONArray && info.toString().contains(expected.replace("/", "\\/"))) {
                found = true;
            }
        }
        assertTrue(found);
    }

    @Test
    public void theUpdateEventFetchesTheListAgainForTheOpenPage() throws Exception {
        AppboxActivity page = openList();
        server.addApp("", "Office", "notes", "My notes", 2, "cmp://com.nd.sdp.component.ele-note/my_note");
        AppFactory.instance().triggerEvent(page, "EVENT_APP_UPDATE_DATA", new MapScriptable());
        waitFor(() -> shows(page, "My notes"));
    }
}
