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

import com.nd.android.cmtirt.stub.InteractionServer;
import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.weibo.stub.MicroblogServer;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.footerView.FooterItemCommentView;
import com.nd.android.weiboui.widget.weibo.footerView.FooterItemShareView;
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
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The microblog component (com.nd.social.weibo) as the program starts it from its config, its pages as goPage opens
 * them and its events, against the loopback microblog server.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: its pages need the person that the start signed in, and sign-out tests share the common one.
// A tall screen: the lists lay out every post that the tests publish, the oldest too.
@Config(instrumentedPackages = "com.nd.android.weibo.stub", qualifiers = "h4000dp")
public class WeiboComponentJobsTest {
    private static MicroblogServer server;
    private static InteractionServer interaction;
    private static String postId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MicroblogServer();
        System.setProperty("service.com.nd.social.weibo.microblog_url", server.baseUrl());
        interaction = new InteractionServer();
        // the app box binds the interaction SDK's address too
        System.setProperty("service.com.nd.social.weibo.interaction_url", interaction.baseUrl());
        System.setProperty("service.com.nd.social.appbox.interaction_url", interaction.baseUrl());
        postId = server.addPost(UCManager.DEFAULT_UID + 1, "Good morning from the library");
        server.addPost(UCManager.DEFAULT_UID + 2, "Who joins the #reading club# tonight?");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.social.weibo.microblog_url");
        System.clearProperty("service.com.nd.social.weibo.interaction_url");
        System.clearProperty("service.com.nd.social.appbox.interaction_url");
        server.stop();
        interaction.stop();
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

    /** The detail page lists the post's comments, and its Likes tab who liked it, as the interaction service keeps them. */
    @Test
    public void theDetailPageListsThePostsCommentsAndLikes() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        String post = server.addPost(UCManager.DEFAULT_UID + 8, "The lake froze overnight");
        interaction.setUser(UCManager.DEFAULT_UID + 9);
        send(interaction.baseUrl() + "comments", "{\"object_id\":\"" + post + "\",\"object_type\":\"MICROBLOG\",\"content\":\"Skates on!\"}");
        send(interaction.baseUrl() + "interactions/PRAISE", "{\"object_id\":\"" + post + "\",\"object_type\":\"MICROBLOG\"}");
        interaction.setUser(UCManager.getInstance().getCurrentUserId());
        MicroblogDetailActivity detail = open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + post, MicroblogDetailActivity.class);
        waitFor(() -> shows(detail, "Skates on!"));
        detail.findViewById(com.nd.android.weiboui.R.id.rlPraise).performClick();
        waitFor(() -> !shows(detail, "Skates on!") && shows(detail, String.valueOf(UCManager.DEFAULT_UID + 9)));
        // a comment written from the page's Comment is sent by the post service and listed as sent
        detail.findViewById(com.nd.android.weiboui.R.id.rlComment).performClick();
        // what the footer's Comment calls (it shows the count of comments once there is one)
        detail.handleCommentClickEvent();
        org.robolectric.shadows.ShadowActivity.IntentForResult write = shadowOf(detail).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(com.nd.android.weiboui.activity.MicroblogCommentActivity.class, write.intent).setup().get();
        ((TextView) page.findViewById(com.nd.android.weiboui.R.id.content)).setText("Mind the thin ice");
        shadowOf(page).clickMenuItem(1);
        waitFor(page::isFinishing);
        shadowOf(detail).receiveResult(write.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, service[0]).create().startCommand(0, 1);
        String sending = detail.getString(com.nd.android.weiboui.R.string.weibo_is_posing_tweet);
        waitFor(() -> shows(detail, "Mind the thin ice") && shows(detail, "Skates on!") && !shows(detail, sending));
    }

    /**
     * A reply to a comment, written from the comment's button on the detail page, is listed under the comment, also when
     * the page opens again (the comments come with their replies, and the posts that they are on by their ids).
     */
    @Test
    public void aReplyToACommentIsListedUnderItWhenThePageOpensAgain() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        server.setUser(me);
        String post = server.addPost(UCManager.DEFAULT_UID + 8, "Snow on the hills");
        interaction.setUser(UCManager.DEFAULT_UID + 9);
        send(interaction.baseUrl() + "comments", "{\"object_id\":\"" + post + "\",\"object_type\":\"OBJECT\",\"content\":\"Sledges out!\"}");
        interaction.setUser(me);
        MicroblogDetailActivity detail = open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + post, MicroblogDetailActivity.class);
        waitFor(() -> shows(detail, "Sledges out!"));
        detail.findViewById(com.nd.android.weiboui.R.id.comment_me).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult write = shadowOf(detail).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(com.nd.android.weiboui.activity.MicroblogCommentActivity.class, write.intent).setup().get();
        ((TextView) page.findViewById(com.nd.android.weiboui.R.id.content)).setText("Mind the trees");
        shadowOf(page).clickMenuItem(1);
        waitFor(page::isFinishing);
        shadowOf(detail).receiveResult(write.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, service[0]).create().startCommand(0, 1);
        waitFor(() -> shows(detail, ":Mind the trees"));
        MicroblogDetailActivity again = open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + post, MicroblogDetailActivity.class);
        waitFor(() -> shows(again, "Sledges out!") && shows(again, ":Mind the trees"));
    }

    /**
     * The detail page's Transmit forwards the post: the forward, sent by the post service, is a post of the user that
     * carries the original, whose forward count goes up; the original's Forwards tab lists it when the page opens again.
     * The forward takes the original's scope, the public square's, so the square that is open under the detail lists it.
     */
    @Test
    public void aForwardIsAPostOfTheUserThatCarriesTheOriginal() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        server.setUser(me);
        String post = server.addPost(UCManager.DEFAULT_UID + 8, "The ferry runs again");
        Activity tabs = Robolectric.buildActivity(Activity.class).setup().get();
        MicroblogMainActivity square = Robolectric.buildActivity(MicroblogMainActivity.class, AppFactory.instance()
                .getPage(tabs, new PageUri("cmp://com.nd.social.weibo/weiboSquareList")).getIntent(tabs)).setup().get();
        waitFor(() -> shows(square, "The ferry runs again"));
        MicroblogDetailActivity detail = open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + post, MicroblogDetailActivity.class);
        waitFor(() -> shows(detail, "The ferry runs again"));
        detail.handleTransmitClickEvent();
        Activity compose = Robolectric.buildActivity(com.nd.android.weiboui.activity.MicroblogComposeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((TextView) compose.findViewById(com.nd.android.weiboui.R.id.content)).setText("Worth a read");
        int before = server.postCount();
        shadowOf(compose).clickMenuItem(android.view.Menu.FIRST);
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, service[0]).create().startCommand(0, 1);
        waitFor(() -> server.postCount() > before);
        Map<String, Object> forward = server.post("mb" + server.postCount());
        assertEquals("Worth a read", forward.get("content"));
        assertEquals(me, ((Number) forward.get("uid")).longValue());
        assertEquals(post, ((Map<?, ?>) forward.get("root_microblog")).get("id"));
        assertEquals(1, server.post(post).get("retweet_num"));
        waitFor(() -> shows(square, "Worth a read"));
        MicroblogDetailActivity again = open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + post, MicroblogDetailActivity.class);
        waitFor(() -> shows(again, "The ferry runs again"));
        again.findViewById(com.nd.android.weiboui.R.id.rlForward).performClick();
        waitFor(() -> shows(again, "Worth a read")
                && "1".equals(((TextView) again.findViewById(com.nd.android.weiboui.R.id.tvForwardValue)).getText().toString()));
    }

    private static void send(String address, String json) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    /** The search portal that the component registers finds the posts whose text holds the word. */
    @Test
    public void theSearchPortalFindsThePostsOfAWord() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        server.addPost(UCManager.DEFAULT_UID + 3, "Ice on the pond this morning");
        Activity search = open("cmp://com.nd.sdp.component.aggregationsearchcomponent/search?portal=weibo_portal&keyword=pond",
                com.nd.sdp.android.common.search_widget.SearchActivityCallback.class);
        waitFor(() -> shows(search, "Ice on the pond this morning"));
        assertTrue(!shows(search, "Good morning from the library"));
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

    /** A tap on a post's Like likes it at the interaction service: the post counts one like. */
    @Test
    public void aTapOnLikeLikesThePost() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        interaction.setUser(UCManager.getInstance().getCurrentUserId());
        MicroblogHomePageActivity home = open("cmp://com.nd.social.weibo/weiboHomePage?uid=" + (UCManager.DEFAULT_UID + 1),
                MicroblogHomePageActivity.class);
        waitFor(() -> shows(home, "Good morning from the library") && find(home.getWindow().getDecorView(), "Like") != null);
        View like = find(home.getWindow().getDecorView(), "Like");
        while (!like.isClickable()) {
            like = (View) like.getParent();
        }
        like.performClick();
        waitFor(() -> find(home.getWindow().getDecorView(), "Like") == null && shows(home, "1"));
    }

    /** A post that comes without its counters still shows its footer, and its Comment item takes a tap. */
    @Test
    public void aPostWithoutCountersShowsItsFooterAndItsCommentItemTakesATap() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MicroblogInfoExt post = new MicroblogInfoExt();
        post.setMid(7);
        post.setUser(new MicroblogUser());
        post.setObjectCount(null);
        FooterItemShareView share = new FooterItemShareView(list);
        share.setMicroblog(post);
        FooterItemCommentView comment = new FooterItemCommentView(list);
        comment.setViewConfig(new ViewConfig());
        comment.setMicroblog(post);
        assertNotNull(find(share.getFooterItemView(), "Share"));
        assertNotNull(find(comment.getFooterItemView(), "Comment"));
        // and a tap on Comment is taken
        comment.getFooterItemView().performClick();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** type 1: who follows the user. */
    @Test
    public void theRelationPageListsTheUsersFans() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        server.follow(UCManager.DEFAULT_UID + 7, UCManager.DEFAULT_UID + 2);
        RelationshipActivity fans = open("cmp://com.nd.social.weibo/weiboRelationPage?uid=" + (UCManager.DEFAULT_UID + 2) + "&type=1",
                RelationshipActivity.class);
        waitFor(() -> shows(fans, String.valueOf(UCManager.DEFAULT_UID + 7)));
        // the title names the user (whose name is the uid here), and a user without fans shows the page's empty state
        waitFor(() -> ((UCManager.DEFAULT_UID + 2) + fans.getString(com.nd.android.weiboui.R.string.weibo_someones_follower))
                .equals(String.valueOf(fans.getSupportActionBar().getTitle())));
        RelationshipActivity none = open("cmp://com.nd.social.weibo/weiboRelationPage?uid=" + (UCManager.DEFAULT_UID + 11) + "&type=1",
                RelationshipActivity.class);
        waitFor(() -> none.findViewById(com.nd.android.weiboui.R.id.noData).isShown());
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

    /**
     * The events that the component registers, as other components trigger them: the day's own posts as JSON, a post's
     * view type and view from that JSON, the cache folders, the newest mids, and the pushes (a like counted in the
     * message box, the names of blacklisted users that a post mentioned): the handlers microblog_get_mic_in_day,
     * microblog_get_mic_view_type, microblog_get_item_view, event_appsetting_get_cache_info,
     * microblog_topicsPartition_get_max_data, onPushReceive and onBlacklistPushReceive.
     */
    @Test
    public void theEventsAnswerFromThePosts() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        server.addPost(UCManager.getInstance().getCurrentUserId(), "Sunny mood today");
        android.content.Context app = RuntimeEnvironment.getApplication();
        MapScriptable day = new MapScriptable();
        day.put("weibo_key_mic_num", 5);
        day.put("weibo_key_target_day_in_mill", System.currentTimeMillis());
        String json = (String) AppFactory.instance().triggerEventSync(app, "weibo_event_get_mic_in_day", day)[0]
                .get("weibo_key_mic_array_json");
        assertTrue(json, json.contains("Sunny mood today") && !json.contains("Good morning"));
        org.json.JSONObject mic = new org.json.JSONObject(new org.json.JSONArray(json).getString(0));
        MapScriptable post = new MapScriptable();
        post.put("weibo_key_mic_id", mic.getString("mic_id"));
        post.put("weibo_key_mic_data", mic.getJSONObject("mic_ext_data").toString());
        assertTrue(AppFactory.instance().triggerEventSync(app, "weibo_event_get_mic_view_type", post)[0]
                .get("weibo_key_mic_view_type") instanceof Integer);
        View view = (View) AppFactory.instance().triggerEventSync(app, "weibo_event_get_item_view", post)[0].get("weibo_key_item_view");
        assertTrue(texts(view).toString(), texts(view).contains("Sunny mood today"));

        String cache = String.valueOf(AppFactory.instance().triggerEventSync(app, "event_appsetting_get_cache_info", new MapScriptable())[0]
                .get("cache_info"));
        assertTrue(cache, cache.contains("\"type\":2") && cache.contains("paths"));
        assertEquals("0", AppFactory.instance().triggerEventSync(app, "microblog_topicsPartition_get_max_data", new MapScriptable())[0]
                .get("max_data"));

        List<Intent> pushes = new ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                pushes.add(intent);
            }
        }, new android.content.IntentFilter("com.nd.android.weibo.wb_push_unread_msg"));
        MapScriptable push = new MapScriptable();
        push.put("content", "{\"category\":\"MICROBLOG_PRAISE\",\"user_type\":\"root_users\"}");
        AppFactory.instance().triggerEventSync(app, "weibo_event_push_notification", push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("praise", pushes.get(0).getStringExtra("pushunread"));
        MapScriptable blacklist = new MapScriptable();
        blacklist.put("content", "[{\"name\":\"Ann\"},{\"name\":\"Bob\"}]");
        AppFactory.instance().triggerEventSync(app, "com.nd.social.weibo.weibo_event_at_in_blacklist", blacklist);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("Ann"));
    }

    /** The event weibo_event_get_mic_view_type_count (handler microblog_get_mic_view_type_count). */
    @Test
    public void theViewTypeCountEventAnswers() throws Exception {
        waitFor(() -> AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "weibo_event_get_mic_view_type_count", new MapScriptable()).length > 0);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "weibo_event_get_mic_view_type_count", new MapScriptable());
        assertEquals(13, answers[0].get("weibo_key_mic_view_type_count"));
    }

    /** The posts of a scope: scope_weibo and scope_sign (both need scope_type and page_title). */
    @Test
    public void theScopePagesShowTheScopesPosts() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        for (String page : new String[]{"scope_weibo", "scope_sign"}) {
            com.nd.android.weiboui.activity.MicroblogOpenCmpActivity scope = open("cmp://com.nd.social.weibo/" + page
                    + "?scope_type=1&scope_id=1&page_title=Library", com.nd.android.weiboui.activity.MicroblogOpenCmpActivity.class);
            waitFor(() -> shows(scope, "Good morning from the library"));
        }
    }

    /** The posts of a group's scope (groupWeiboList), and only those. */
    @Test
    public void theGroupListShowsThePostsOfItsScope() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        server.addPost(UCManager.DEFAULT_UID + 3, "Group notes for Friday", "2", "s9");
        com.nd.android.weiboui.activity.MicroblogGroupListActivity group = open("cmp://com.nd.social.weibo/groupWeiboList"
                + "?gid=g1&scope_type=2&scope_id=s9&page_title=Team", com.nd.android.weiboui.activity.MicroblogGroupListActivity.class);
        waitFor(() -> shows(group, "Group notes for Friday"));
        assertTrue(!shows(group, "Good morning from the library"));
    }

    /** The best signs of a scope (bestSign and bestSignNew): the posts of that scope only, asked for with $filter. */
    @Test
    public void theBestSignPagesShowTheSignsOfTheirScope() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        server.addPost(UCManager.DEFAULT_UID + 4, "Signed in at the gym", "5", "club1");
        for (String page : new String[]{"bestSign", "bestSignNew"}) {
            com.nd.android.weiboui.activity.MicroblogBestSignActivity best = open("cmp://com.nd.social.weibo/" + page
                    + "?type=1&scope_type=5&scope_id=club1", com.nd.android.weiboui.activity.MicroblogBestSignActivity.class);
            waitFor(() -> shows(best, "Signed in at the gym"));
            assertTrue(!shows(best, "Good morning from the library"));
        }
    }

    /**
     * The circle page (circleMainPage): the posts of the people the user follows (and no other's), and the circles
     * that have posts, each with its newest.
     */
    @Test
    public void theCirclePageShowsThePostsOfThePeopleFollowedAndTheCircles() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        server.setUser(me);
        server.follow(me, UCManager.DEFAULT_UID + 5);
        server.addPost(UCManager.DEFAULT_UID + 5, "Evening run by the river");
        server.addPost(UCManager.DEFAULT_UID + 6, "Choir practice moved to Monday", "7", "c7");
        com.nd.android.weiboui.activity.MicroblogCircleMainActivity circles = open("cmp://com.nd.social.weibo/circleMainPage",
                com.nd.android.weiboui.activity.MicroblogCircleMainActivity.class);
        waitFor(() -> shows(circles, "Evening run by the river") && shows(circles, "Choir practice moved to Monday"));
        assertTrue(!shows(circles, "Good morning from the library"));
    }

    /** The user's own posts of a day (weiboMood). */
    @Test
    public void theMoodPageShowsTheUsersPostsOfTheDay() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        server.addPost(UCManager.getInstance().getCurrentUserId(), "Quiet evening at home");
        com.nd.android.weiboui.activity.MicroblogMoodActivity mood = open("cmp://com.nd.social.weibo/weiboMood"
                + "?weibo_key_target_day_in_mill=" + System.currentTimeMillis(), com.nd.android.weiboui.activity.MicroblogMoodActivity.class);
        waitFor(() -> shows(mood, "Quiet evening at home"));
        assertTrue(!shows(mood, "Good morning from the library"));
    }

    /** The topic square (weiboTopicsPartition) lists the topics that posts name, and records its sync time, which the
     * event microblog_topicsPartition_get_max_data answers. */
    @Test
    public void theTopicSquareListsTheTopicsOfThePosts() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity topics = open("cmp://com.nd.social.weibo/weiboTopicsPartition",
                com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity.class);
        waitFor(() -> shows(topics, "reading club"));
        assertTrue(!"0".equals(AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "microblog_topicsPartition_get_max_data", new MapScriptable())[0].get("max_data")));
    }

    /**
     * The compose page (weiboCompose?content=…) with its text and the comment switch that the business's setting
     * (COMMENTSWITCH) turns on; Send publishes the post through the post service.
     */
    @Test
    public void theComposePageSendsThePost() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        interaction.setConfig("MICROBLOG", "COMMENTSWITCH", 1);
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open("cmp://com.nd.social.weibo/weiboCompose?content=Hello%20weibo",
                com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        assertTrue(shows(compose, "Hello weibo"));
        // the comment switch that the interaction service's setting turns on
        waitFor(() -> compose.findViewById(com.nd.android.weiboui.R.id.tv_is_comment) != null);
        int before = server.postCount();
        shadowOf(compose).clickMenuItem(android.view.Menu.FIRST);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, service[0]).create().startCommand(0, 1);
        waitFor(() -> server.postCount() > before);
        // the service's task tells the user that the post went out
        String success = app.getString(com.nd.android.weiboui.R.string.weibo_send_weibo_success);
        waitFor(() -> success.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        boolean sent = false;
        for (int i = 1; i <= server.postCount() + 20; i++) {
            Map<String, Object> post = server.post("mb" + i);
            sent |= post != null && "Hello weibo".equals(post.get("content"))
                    && ((Number) post.get("uid")).longValue() == UCManager.getInstance().getCurrentUserId();
        }
        assertTrue(sent);
        // the post and its comment switch went out, so no failed copy is left for the next sign-in to send again
        List<?> failed = new com.nd.android.weiboui.business.dao.MicroBlogInfoDao().queryFailedBlogListInRecentTime(GlobalSetting.getUid(), 24);
        assertTrue(String.valueOf(failed), failed == null || failed.isEmpty());
    }

    /**
     * With the hidden part on (weibo_hide_visible_enable), a hidden part that the writer adds and then deletes with
     * all the words (selected and typed over) is gone: Send posts the new words as a plain post.
     */
    @Test
    public void aHiddenPartTypedOverWithTheWholeTextLeavesThePlainWords() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        boolean hideVisible = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE;
        WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = true;
        try {
            com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open("cmp://com.nd.social.weibo/weiboCompose?content=Before",
                    com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
            compose.findViewById(com.nd.android.weiboui.R.id.ibtn_secret).performClick();
            com.afollestad.materialdialogs.MaterialDialog dialog =
                    (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(com.nd.android.weiboui.R.id.et_secret_input)).setText("For fans");
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            // the unlock condition's page, then the hidden part goes into the words
            Intent request = shadowOf(compose).getNextStartedActivityForResult().intent;
            Activity choose = Robolectric.buildActivity(com.nd.android.weiboui.activity.MicroblogSecretChooseActivity.class, request).setup().get();
            find(choose.getWindow().getDecorView(), "OK").performClick();
            shadowOf(compose).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            android.widget.EditText words = compose.findViewById(com.nd.android.weiboui.R.id.content);
            assertTrue(words.getText().toString(), words.length() > "Before".length());
            words.getText().replace(0, words.length(), "After");
            int before = server.postCount();
            shadowOf(compose).clickMenuItem(android.view.Menu.FIRST);
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent[] service = new Intent[1];
            waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
            Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, service[0]).create().startCommand(0, 1);
            waitFor(() -> server.postCount() > before);
            boolean sent = false;
            for (int i = 1; i <= server.postCount() + 20; i++) {
                Map<String, Object> post = server.post("mb" + i);
                sent |= post != null && "After".equals(post.get("content"));
            }
            assertTrue(sent);
        } finally {
            WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = hideVisible;
        }
    }

    /** A share to the microblog (method_share_to_weibo) that has no web link posts the user's words alone. */
    @Test
    public void aShareWithoutAWebLinkPostsTheWordsAlone() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        android.app.Application app = RuntimeEnvironment.getApplication();
        MapScriptable share = new MapScriptable();
        share.put("shareTitle", "Reading club");
        share.put("shareJumpCmpURL", "cmp://com.nd.social.weibo/weiboSquare");
        share.put("inputContent", "Join us tonight");
        int before = server.postCount();
        com.nd.android.weiboui.utils.WeiboComponentEventUtil.shareToWeibo(app, share);
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, service[0]).create().startCommand(0, 1);
        waitFor(() -> server.postCount() > before);
        Object words = null;
        for (int i = 1; i <= server.postCount() + 20; i++) {
            Map<String, Object> post = server.post("mb" + i);
            words = post != null && String.valueOf(post.get("content")).startsWith("Join us tonight") ? post.get("content") : words;
        }
        assertEquals("Join us tonight", words);
    }

    /** The compose page's circle entry opens the circle choice, whose confirm hands the choice back (friends' privacy off). */
    @Test
    public void theComposePagesCircleChoiceIsConfirmed() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open("cmp://com.nd.social.weibo/weiboCompose?content=Circles",
                com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        compose.findViewById(com.nd.android.weiboui.R.id.tv_circle_in_compose).performClick();
        Intent request = shadowOf(compose).getNextStartedActivityForResult().intent;
        Activity circles = Robolectric.buildActivity(com.nd.android.weiboui.activity.CircleSelectActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(circles).clickMenuItem(1);
        assertTrue(circles.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(circles).getResultCode());
    }

    /**
     * The compose page's video button opens the media recorder (the social part's MediaRecorderActivity, through the
     * recorder SDK's factory): a recording shorter than the shortest length (3 s) is dropped, a longer one is handed
     * back to the compose page as its video.
     */
    @Test
    public void theComposePagesVideoButtonRecordsAVideoForThePost() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open("cmp://com.nd.social.weibo/weiboCompose?content=Clip",
                com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        assertTrue(compose.findViewById(com.nd.android.weiboui.R.id.ivPlay) == null);
        compose.findViewById(com.nd.android.weiboui.R.id.ibtn_video).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(compose).getNextStartedActivityForResult();
        assertEquals(MediaRecorderActivity.class.getName(), request.intent.getComponent().getClassName());
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(recorder, "Up to 30s"));
        View start = recorder.findViewById(com.nd.android.social.mediaRecorder.R.id.recorder_btn_start);
        start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.performClick();
        assertEquals("Record at least 3 seconds", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(shows(recorder, "Tap to record"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shows(recorder, "0:25"));
        start.performClick();
        assertTrue(shows(recorder, "Tap to play"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        recorder.findViewById(com.nd.android.social.mediaRecorder.R.id.recorder_btn_ok).performClick();
        assertTrue(recorder.isFinishing());
        Intent result = shadowOf(recorder).getResultIntent();
        VideoInfo video = (VideoInfo) result.getSerializableExtra("video_info");
        assertTrue(new java.io.File(video.getVideoFilePath()).isFile());
        shadowOf(compose).receiveResult(request.intent, shadowOf(recorder).getResultCode(), result);
        // the video's entry among the attachments
        waitFor(() -> compose.findViewById(com.nd.android.weiboui.R.id.ivPlay) != null);
    }

    /**
     * The events that the component registers besides: the newest mid (microblog_get_max_data, "" until one is
     * kept), an avatar change (uc_on_change_avatar_success, handler changeAvatar: a local broadcast to the pages that
     * show it), a news push (news_push_news, handler microblog_on_idol_weibo_news_count_change: counted for the tab's
     * badge), a person's home page (goPersonHomePage).
     */
    @Test
    public void theOtherEventsAnswer() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals("", AppFactory.instance().triggerEventSync(app, "microblog_get_max_data", new MapScriptable())[0].get("max_data"));
        com.nd.android.weiboui.utils.weibo.WeiboSpHelper.saveLongPreference(app, com.nd.android.weiboui.utils.weibo.WeiboSpHelper.SP_KEY_MAX_WEIBO_MID, true, 42);
        assertEquals("42", AppFactory.instance().triggerEventSync(app, "microblog_get_max_data", new MapScriptable())[0].get("max_data"));

        List<Intent> avatars = new ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                avatars.add(intent);
            }
        }, new android.content.IntentFilter(com.nd.android.weiboui.fragment.DefaultHeadFragment.CHANGE_AVATAR_BROADCAST));
        AppFactory.instance().triggerEvent(app, "uc_on_change_avatar_success", new MapScriptable());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, avatars.size());

        int news = com.nd.android.weiboui.business.TabBadgeManager.WEIBO_NEWS_COUNT;
        MapScriptable push = new MapScriptable();
        push.put("news", "[{\"id\":1},{\"id\":2}]");
        AppFactory.instance().triggerEvent(app, "news_push_news", push);
        assertEquals(news + 2, com.nd.android.weiboui.business.TabBadgeManager.WEIBO_NEWS_COUNT);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable person = new MapScriptable();
        person.put("uid", UCManager.DEFAULT_UID + 1);
        AppFactory.instance().triggerEvent(from, "goPersonHomePage", person);
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(MicroblogHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(UCManager.DEFAULT_UID + 1, home.getLongExtra("uid", 0));
    }

    /** The event weibo_event_get_list_fragment (handler microblog_event_get_list_fragment): the list of a user's posts
     * in a time range, as the clock-in part shows it. */
    @Test
    public void theListFragmentEventGivesTheUsersPostsOfTheRange() throws Exception {
        server.setUser(UCManager.getInstance().getCurrentUserId());
        long me = UCManager.getInstance().getCurrentUserId();
        server.addPost(me, "Clocked in at eight", "0", "0");
        MapScriptable ask = new MapScriptable();
        ask.put("uid", me);
        ask.put("start_time", 0L);
        ask.put("end_time", Long.MAX_VALUE);
        androidx.fragment.app.Fragment list = (androidx.fragment.app.Fragment) AppFactory.instance()
                .triggerEventSync(RuntimeEnvironment.getApplication(), "weibo_event_get_list_fragment", ask)[0].get("weibo_key_list_fragment");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        waitFor(() -> shows(host, "Clocked in at eight"));
    }
}
