package com.nd.ele.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.collection.stub.CollectionServer;
import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.ele.collection.view.sample.SampleContainerActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The collection component's jobs as the program reaches them: its list page (cmp address) against the loopback
 * collection server (stubs/java/com/nd/ele/collection/stub/CollectionServer.java), and its events through AppFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {
    private static final String CMP = "cmp://com.nd.sdp.component.e101-collection/";
    private static CollectionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CollectionServer();
        System.setProperty("service.com.nd.sdp.component.e101-collection.assist_host", server.baseUrl());
        long now = System.currentTimeMillis();
        // 25 collections of the user, one more than a page and a few, and one of another user
        for (int i = 1; i <= 25; i++) {
            server.addCollection(UCManager.DEFAULT_UID, "e-course-" + i, "Course " + i, "Text " + i, null, now - i * 60000L);
        }
        server.addCollection(UCManager.DEFAULT_UID + 1, "e-course-x", "Not mine", "x", null, now);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("service.com.nd.sdp.component.e101-collection.assist_host");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void myCollectionsPageListsTheUsersCollections() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, CMP + "collection_list");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MyCollectionListActivity.class.getName(), intent.getComponent().getClassName());
        MyCollectionListActivity page = Robolectric.buildActivity(MyCollectionListActivity.class, intent).setup().get();
        View screen = page.getWindow().getDecorView();
        waitFor(() -> shows(screen, "Course 1"));
        assertTrue(shows(screen, "My collections"));
        assertTrue(shows(screen, "Today"));
        assertFalse(shows(screen, "Not mine"));
    }

    @Test
    public void myCollectionsPageLeftWhileLoadingListsThemWhenThePersonComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, CMP + "collection_list");
        ActivityController<MyCollectionListActivity> page =
                Robolectric.buildActivity(MyCollectionListActivity.class, shadowOf(app).getNextStartedActivity());
        // the person leaves the page before the server has answered
        synchronized (server) {
            page.setup().pause().stop();
        }
        page.restart().resume();
        waitFor(() -> shows(page.get().getWindow().getDecorView(), "Course 1"));
    }

    @Test
    public void theSamplePageIsTheComponentsPageOfThatName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageWrapper page = AppFactory.instance().getPage(app, new PageUri(CMP + "sample_collection_test"));
        assertEquals(SampleContainerActivity.class.getName(), page.getClassName());
        SampleContainerActivity sample = Robolectric.buildActivity(SampleContainerActivity.class).setup().get();
        View screen = sample.getWindow().getDecorView();
        waitFor(() -> shows(screen, "collection_list"));
        assertTrue(shows(screen, "social_collection_list"));
    }

    @Test
    public void eventsAnswerThroughAppFactory() {
        Application app = RuntimeEnvironment.getApplication();
        // The collections component that keeps them (com.nd.social.collection) is not in the app: saving fails with
        // the component's own message, and asking which sources are collected finds none.
        MapScriptable save = new MapScriptable();
        save.put("title", "Biology");
        save.put("source_id", "e-course-c1");
        MapScriptable[] saved = AppFactory.instance().triggerEventSync(app, "ele_collection_save_event_sync", save);
        assertNotNull(saved);
        assertEquals(Boolean.FALSE, saved[0].get("result"));
        assertEquals("Unknown error", saved[0].get("error"));

        MapScriptable ask = new MapScriptable();
        ask.put("source_ids", Arrays.asList("e-course-c1"));
        MapScriptable[] collected = AppFactory.instance().triggerEventSync(app, "ele_collection_has_collected_by_source_ids_sync", ask);
        assertTrue(((Map<?, ?>) collected[0].get("result")).isEmpty());
    }
}
