package com.nd.weibo;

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

import com.nd.android.weibo.stub.MicroblogServer;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The microblog component (com.nd.social.weibo) as the program starts it from its config, its pages as goPage opens
 * them and its events, against the loopback microblog server.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: its pages need the person that the start signed in, and sign-out tests share the common one.
@Config(instrumentedPackages = "com.nd.android.weibo.stub")
public class WeiboComponentJobsTest {
    private static MicroblogServer server;
    private static String postId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MicroblogServer();
        System.setProperty("service.com.nd.social.weibo.microblog_url", server.baseUrl());
        postId = server.addPost(UCManager.DEFAULT_UID + 1, "Good morning from the library");
        server.addPost(UCManager.DEFAULT_UID + 2, "Who joins the #reading club# tonight?");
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

    /** goPage from a page of the program, then the page that it starts. */
    private static <T extends Activity> T open(String address, Class<T> expected) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, address);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void theComponentStartsFromTheConfigAndGivesTheSquarePage() {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        assertTrue(AppFactory.instance().getComponent("com.nd.social.weibo") instanceof WeiboComponent);
        PageWrapper page = AppFactory.instance().getComponent("com.nd.social.weibo")
                .getPage(RuntimeEnvironment.getApplication(), new PageUri("cmp://com.nd.social.weibo/weiboSquareList"));
        assertEquals(MicroblogMainActivity.class.getName(), page.getClassName());
    }

    /** The tab page's "Weibo" item opens the square as the tab page does: the page that the component gives. */
    @Test
    public void theSquareListShowsThePostsOfTheServer() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        Activity tabs = Robolectric.buildActivity(Activity.class).setup().get();
        PageWrapper page = AppFactory.instance().getPage(tabs, new PageUri("cmp://com.nd.social.weibo/weiboSquareList"));
        MicroblogMainActivity square = Robolectric.buildActivity(MicroblogMainActivity.class, page.getIntent(tabs)).setup().get();
        waitFor(() -> shows(square, "Good morning from the library"));
    }

    @Test
    public void theDetailPageShowsThePost() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        MicroblogDetailActivity detail = open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + postId, MicroblogDetailActivity.class);
        waitFor(() -> shows(detail, "Good morning from the library"));
    }

    /** The header (the user's name, follow button and counts) and the user's own posts only. */
    @Test
    public void theHomePageShowsTheUserAndTheUsersPosts() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        MicroblogHomePageActivity home = open("cmp://com.nd.social.weibo/weiboHomePage?uid=" + (UCManager.DEFAULT_UID + 1),
                MicroblogHomePageActivity.class);
        waitFor(() -> shows(home, "Good morning from the library") && shows(home, String.valueOf(UCManager.DEFAULT_UID + 1)));
        assertTrue(!shows(home, "reading club"));
    }

    /** type 1: who follows the user. */
    @Test
    public void theRelationPageListsTheUsersFans() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        server.follow(UCManager.DEFAULT_UID + 7, UCManager.DEFAULT_UID + 2);
        RelationshipActivity fans = open("cmp://com.nd.social.weibo/weiboRelationPage?uid=" + (UCManager.DEFAULT_UID + 2) + "&type=1",
                RelationshipActivity.class);
        waitFor(() -> shows(fans, String.valueOf(UCManager.DEFAULT_UID + 7)));
    }

    /** The hot page (its list takes the kind of hot posts) and the posts that name a topic. */
    @Test
    public void theHotPageAndTheTopicListShowTheirPosts() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        HotWeiboActivity hot = open("cmp://com.nd.social.weibo/weiboHotPage?hotType=0", HotWeiboActivity.class);
        waitFor(() -> shows(hot, "Good morning from the library") && shows(hot, "reading club"));
        MicroblogTopicListActivity topic = open("cmp://com.nd.social.weibo/topicWeiboList?topic=reading%20club",
                MicroblogTopicListActivity.class);
        waitFor(() -> shows(topic, "Who joins the #reading club# tonight?"));
        assertTrue(!shows(topic, "Good morning from the library"));
    }

    @Test
    public void theMessageBoxOpens() throws Exception {
        MicroblogMsgCenterActivity box = open("cmp://com.nd.social.weibo/weiboMessageBoxPage", MicroblogMsgCenterActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!box.isFinishing());
    }

    @Test
    public void theViewTypeCountEventAnswers() throws Exception {
        waitFor(() -> AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "weibo_event_get_mic_view_type_count", new MapScriptable()).length > 0);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "weibo_event_get_mic_view_type_count", new MapScriptable());
        assertEquals(13, answers[0].get("weibo_key_mic_view_type_count"));
    }
}
