package com.nd.sdp.android.common.search_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.nd.android.weibo.stub.MicroblogServer;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The search widget's page (component com.nd.sdp.component.aggregationsearchcomponent, page "search") as a business
 * opens it through SearchManager: the microblog's topic portal, which the microblog component registers at start,
 * searched against the loopback microblog server, and the portal's search history.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the microblog SDK keeps the server's address that it was started with.
@Config(instrumentedPackages = "com.nd.sdp.android.common.search_widget", qualifiers = "h2000dp")
public class SearchWidgetJobsTest {
    private static MicroblogServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MicroblogServer();
        System.setProperty("service.com.nd.social.weibo.microblog_url", server.baseUrl());
        server.addPost(UCManager.DEFAULT_UID + 1, "Who joins the #reading club# tonight?");
        server.addPost(UCManager.DEFAULT_UID + 1, "The #chess club# meets on Friday");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.social.weibo.microblog_url");
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static List<View> views(Activity page) {
        List<View> views = new ArrayList<>();
        collect(page.getWindow().getDecorView(), views);
        return views;
    }

    private static TextView text(Activity page, String text) {
        for (View view : views(page)) {
            if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                return (TextView) view;
            }
        }
        return null;
    }

    private static SearchView searchBox(Activity page) {
        for (View view : views(page)) {
            if (view instanceof SearchView) {
                return (SearchView) view;
            }
        }
        return null;
    }

    @Test
    public void theTopicPortalSearchesTheServersTopicsAndKeepsTheKeywords() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        // the microblog component registers its portals once it has started
        waitFor(() -> SearchManager.INSTANCE.getSearchPortal("weibo_topic_portal") != null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchManager.INSTANCE.startSearchActivity(from, "weibo_topic_portal");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchActivityCallback.class.getName(), intent.getComponent().getClassName());
        SearchActivityCallback page = Robolectric.buildActivity(SearchActivityCallback.class, intent).setup().get();
        waitFor(() -> searchBox(page) != null);

        searchBox(page).setQuery("reading", true);
        waitFor(() -> text(page, "reading club") != null);
        assertEquals(null, text(page, "chess club"));

        // the search box emptied: the portal's page shows the keyword searched, which searches again when tapped
        searchBox(page).setQuery("", false);
        waitFor(() -> text(page, "Search history") != null && text(page, "Clear search history") != null);
        text(page, "reading").performClick();
        waitFor(() -> text(page, "reading club") != null);
        assertEquals("reading", searchBox(page).getQuery().toString());

        // a keyword that no topic holds
        searchBox(page).setQuery("knitting", true);
        waitFor(() -> text(page, "Nothing found") != null);
        assertFalse(text(page, "Nothing found").getText().toString().isEmpty());
    }
}
