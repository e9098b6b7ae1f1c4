package com.nd.sdp.social3.activitypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.ui.activity.ActListMainActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.MyAppliedListActivity;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.stub.ActivityServer;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The activity component as the program starts it from its config, and its pages as goPage opens them through the
 * routes (cmp://com.nd.social.activity/…), against the loopback activity server.
 */
@RunWith(RobolectricTestRunner.class)
// the pages keep static state (event bus, login listeners): this class takes a sandbox of its own
@Config(instrumentedPackages = "com.nd.sdp.social3.activitypro")
public class ActivityproPagesTest {
    private static final long HOUR = 3600_000L;
    private static ActivityServer server;
    private static String clubId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ActivityServer(UCManager.getInstance().getCurrentUserId());
        for (String key : new String[]{"activitypro_host_url", "apply_url", "sign_url", "voting_url", "cfgcenter_url",
                "portal_host", "area_url"}) {
            System.setProperty("service.com.nd.social.activitypro." + key, server.baseUrl());
        }
        forgetHosts();
        // the settings centre of the app's activities: the list doesn't wait for a location
        server.setCenterConfig("activity2", java.util.Collections.singletonMap("isAutoLocation", false));
        long now = System.currentTimeMillis();
        clubId = server.addActivity("Reading club", server.addType("Club"), "Library, room 2", now + 24 * HOUR,
                now + 26 * HOUR);
    }

    private static void forgetHosts() throws Exception {
        Field field = ComponentHostManager.class.getDeclaredField("sComponent");
        field.setAccessible(true);
        field.set(null, null);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        forgetHosts();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static boolean shows(Activity page, String text) {
        for (String t : texts(page.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** goPage from a page of the program (the component opens pages only from an activity), then the page it starts. */
    private static <T extends Activity> T open(String address, Class<T> expected) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, address);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void theComponentStartsFromTheConfigAndGivesTheListPage() {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.activitypro") instanceof ActivityComponent);
        PageWrapper page = AppFactory.instance().getComponent("com.nd.social.activitypro")
                .getPage(RuntimeEnvironment.getApplication(), new PageUri("cmp://com.nd.social.activitypro/activityList"));
        assertEquals(ActListMainActivity.class.getCanonicalName(), page.getClassName());
    }

    @Test
    public void theListPageOpensThroughItsRoute() throws Exception {
        ActListMainActivity list = open("cmp://com.nd.social.activity/actList", ActListMainActivity.class);
        waitFor(() -> shows(list, "Reading club"));
    }

    @Test
    public void theDetailPageShowsTheActivity() throws Exception {
        ActivityDetailActivity detail = open("cmp://com.nd.social.activity/actDetail?activityId=" + clubId,
                ActivityDetailActivity.class);
        waitFor(() -> shows(detail, "Reading club"));
    }

    @Test
    public void myAppliedListOpensThroughItsRoute() throws Exception {
        MyAppliedListActivity mine = open("cmp://com.nd.social.activity/actMyList", MyAppliedListActivity.class);
        assertNotNull(mine.getWindow().getDecorView());
    }

    /** A share of the activity that the detail page handed to the share component is reported once it succeeds. */
    @Test
    public void aSuccessfulShareIsReportedThroughTheShareEvent() throws Exception {
        ActivityEntity club = new ActivityEntity();
        club.setId(clubId);
        ShareReportManager.get().setActivityEntity("", club);
        long before = server.shares(clubId);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "socialShare_share_success_event",
                new MapScriptable());
        waitFor(() -> server.shares(clubId) == before + 1);
    }

    @Test
    public void thePublishPageOpensWithItsForm() throws Exception {
        ActPublishActivity publish = open("cmp://com.nd.social.activitypro/activityEdit?needChooseGroup=false",
                ActPublishActivity.class);
        assertEquals(false, publish.getIntent().getBooleanExtra("needChooseGroup", true));
        waitFor(() -> shows(publish, publish.getString(R.string.act_publish_toolbar_title)));
    }
}
