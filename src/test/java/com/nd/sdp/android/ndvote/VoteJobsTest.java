package com.nd.sdp.android.ndvote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.nd.sdp.android.im.plugin.groupstick.api.IGroupStickProvider;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupSelectVoteTypeActivity;
import com.nd.sdp.android.ndvote.groupstatistics.ui.fragment.PublishSignUpFragment;
import com.nd.sdp.android.ndvote.groupstatistics.ui.fragment.PublishVoteFragment;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import org.robolectric.shadows.ShadowDialog;
import com.nd.sdp.android.ndvote.external.VoteGroupStickViewManager;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupStatisticsActivity;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.StatisticsTemplateListActivity;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplate;
import com.nd.sdp.android.ndvotesdk.stub.VoteServer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The vote component's jobs (com.nd.social.component.ndvote), from its pages as the running program opens them
 * through goPage, against the loopback VoteServer (stubs/java/com/nd/sdp/android/ndvotesdk/stub/VoteServer.java):
 * the vote list, publishing a vote, voting in it and its result.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: its pages need the person that the start signed in, and sign-out tests share the common one.
@Config(instrumentedPackages = "com.nd.sdp.android.ndvote.config")
public class VoteJobsTest {
    private static final String CMP = "cmp://com.nd.social.component.ndvote/";
    private static final String HOST = "service.com.nd.social.component.ndvote.ndvote_service_host";
    private static final String GROUP_URL = "service.com.nd.social.im.GROUP_URL";
    private static VoteServer server;
    /** The group server, for the publish pages' group (its members). */
    private static nd.sdp.android.im.contact.group.stub.GroupServer groups;
    private static String groupId;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new VoteServer();
        System.setProperty(HOST, server.baseUrl());
        groups = new nd.sdp.android.im.contact.group.stub.GroupServer();
        System.setProperty(GROUP_URL, groups.baseUrl());
        // the signed-in user's group, of three members
        groups.setUser(com.nd.smartcan.accountclient.UCManager.DEFAULT_UID);
        groupId = String.valueOf(groups.createGroup(String.valueOf(com.nd.smartcan.accountclient.UCManager.DEFAULT_UID), "Lunch club", "", 0, 0, 0,
                new java.util.ArrayList<>(java.util.Arrays.asList(10002L, 10003L))));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HOST);
        groups.stop();
        System.clearProperty(GROUP_URL);
    }

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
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

    private static boolean shows(Activity page, String text) {
        return find(page.getWindow().getDecorView(), text) != null;
    }

    /** Starts the page that the activity (or the app, for a goPage) started last, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent started = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    private VotePublishActivity fillIn(String title, String... options) {
        AppFactory.instance().goPage(app, new PageUri(CMP + "VotePublish"));
        VotePublishActivity publish = next(null, VotePublishActivity.class);
        ((EditText) publish.findViewById(R.id.ndvote_publish_vote_title)).setText(title);
        LinearLayout fields = publish.findViewById(R.id.ndvote_publish_options);
        for (int i = 0; i < options.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(options[i]);
        }
        publish.findViewById(R.id.ndvote_publish_submit).performClick();
        return publish;
    }

    @Test
    public void theVoteListShowsTheVotesWithTheirVoters() throws Exception {
        assertEquals(VoteComponent.class, AppFactory.instance().getComponent(VoteComponent.COMPONENT_ID).getClass());
        server.addVote(10001L, "Team outing", false, "Hiking", "Bowling");
        AppFactory.instance().goPage(app, new PageUri(CMP + "VoteList"));
        VoteListActivity list = next(null, VoteListActivity.class);
        waitFor(() -> shows(list, "Team outing"));
        assertTrue(shows(list, "Under way · 0 voted"));
    }

    @Test
    public void aPublishedVoteOpensAndVotingShowsItsResult() throws Exception {
        VotePublishActivity publish = fillIn("Lunch", "Noodles", "Rice");
        waitFor(publish::isFinishing);
        VoteDetailActivity detail = next(publish, VoteDetailActivity.class);
        waitFor(() -> shows(detail, "Lunch") && shows(detail, "Rice"));
        ((CompoundButton) find(detail.getWindow().getDecorView(), "Rice")).setChecked(true);
        detail.findViewById(R.id.ndvote_detail_vote).performClick();
        waitFor(() -> shows(detail, "Rice: 1 votes (100%), your choice"));
        assertTrue(shows(detail, "Noodles: 0 votes (0%)"));
        assertTrue(shows(detail, "Single choice · 1 voted"));
    }

    @Test
    public void aVoteWithOneOptionIsNotPublished() throws Exception {
        VotePublishActivity publish = fillIn("Dinner", "Pizza");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Give at least two options", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
        assertNull(shadowOf(publish).getNextStartedActivity());
    }

    @Test
    public void anEndedVoteShowsItsResultAndTakesNoVote() throws Exception {
        String id = server.addVote(10001L, "Old poll", true, "Yes", "No");
        server.end(id);
        AppFactory.instance().goPage(app, new PageUri(CMP + "VoteDetail?voteId=" + id));
        VoteDetailActivity detail = next(null, VoteDetailActivity.class);
        waitFor(() -> shows(detail, "Yes: 0 votes (0%)"));
        assertNotNull(detail.findViewById(R.id.ndvote_detail_vote));
        assertEquals(View.GONE, detail.findViewById(R.id.ndvote_detail_vote).getVisibility());
    }

    @Test
    public void theGetVotesEventAnswersTheVotesOfTheIdsGiven() {
        String id = server.addVote(10001L, "Book club", false, "Novel", "Poetry");
        MapScriptable ask = new MapScriptable();
        ask.put("voteIds", id);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "event_ndvote_get_votes", ask);
        List<?> votes = (List<?>) answers[0].get("voteList");
        assertEquals(1, votes.size());
        assertEquals("Book club", ((VoteInfo) votes.get(0)).getTitle());
    }

    @Test
    public void aVotePublishedForAnotherPageGoesBackToIt() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPageForResult(new PageUri(CMP + "VotePublish"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                return 7;
            }
        });
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        VotePublishActivity publish = Robolectric.buildActivity(VotePublishActivity.class, request.intent).setup().get();
        // as on a device, the page knows the page that started it for a result
        shadowOf(publish).setCallingActivity(caller.getComponentName());
        ((EditText) publish.findViewById(R.id.ndvote_publish_vote_title)).setText("Trip");
        LinearLayout fields = publish.findViewById(R.id.ndvote_publish_options);
        ((EditText) fields.getChildAt(0)).setText("Sea");
        ((EditText) fields.getChildAt(1)).setText("Hills");
        publish.findViewById(R.id.ndvote_publish_submit).performClick();
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        VoteInfo vote = (VoteInfo) shadowOf(publish).getResultIntent().getSerializableExtra("vote");
        assertEquals("Trip", vote.getTitle());
        assertEquals(vote.getId(), shadowOf(publish).getResultIntent().getStringExtra("voteId"));
    }

    /** The page test, the component's test page: its group statistics open for the group id typed in. */
    @Test
    public void theTestPageOpensTheStatisticsOfTheGroupTypedIn() throws Exception {
        AppFactory.instance().goPage(app, new PageUri(CMP + "test"));
        com.nd.sdp.android.ndvote.module.TestActivity test = next(null, com.nd.sdp.android.ndvote.module.TestActivity.class);
        ((EditText) test.findViewById(R.id.ndvote_test_group)).setText("g7");
        test.findViewById(R.id.ndvote_test_group_statistics).performClick();
        Intent started = shadowOf(test).getNextStartedActivity();
        assertEquals(GroupStatisticsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g7", started.getStringExtra("scopeId"));
    }

    /**
     * The page GSMain?scopeId=…: the group's statistics (not a vote of another group, nor one that is no statistic);
     * voting in a row, after its dialog, updates the row; "Start again" opens the page of the kinds at the vote's
     * publish page, filled from it.
     */
    @Test
    public void gsMainListsTheGroupsStatisticsAndVotesInARow() throws Exception {
        String g1 = String.valueOf(groups.createGroup(String.valueOf(com.nd.smartcan.accountclient.UCManager.DEFAULT_UID),
                "Book club", "", 0, 0, 0, new java.util.ArrayList<>(java.util.Arrays.asList(10002L))));
        server.addVote(10001L, "Company picnic", false, "Park", "Beach");
        VoteInfo vote = new VoteInfo();
        vote.setTitle("Group lunch");
        vote.setScopeId(g1);
        vote.setScopeTypeSub(com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub.GROUP_VOTE.getType());
        java.util.List<com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem> items = new java.util.ArrayList<>();
        for (String text : new String[]{"Pizza", "Salad"}) {
            com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem item = new com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem();
            item.setItemText(text);
            items.add(item);
        }
        vote.setItems(items);
        com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory.getInstance().getVoteService().createVote(null, vote);
        vote.setTitle("Not a statistic");
        vote.setScopeTypeSub(0);
        com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory.getInstance().getVoteService().createVote(null, vote);
        AppFactory.instance().goPage(app, new PageUri(CMP + "GSMain?scopeId=" + g1));
        GroupStatisticsActivity group = next(null, GroupStatisticsActivity.class);
        waitFor(() -> shows(group, "Group lunch"));
        assertNull(find(group.getWindow().getDecorView(), "Company picnic"));
        assertNull(find(group.getWindow().getDecorView(), "Not a statistic"));
        ((CompoundButton) find(group.getWindow().getDecorView(), "Salad  0 votes (0%)")).setChecked(true);
        group.findViewById(R.id.group_item_join).performClick();
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        waitFor(() -> shows(group, "Salad  1 votes (100%)"));
        assertEquals(View.GONE, group.findViewById(R.id.group_item_join).getVisibility());
        group.findViewById(R.id.group_item_again).performClick();
        VotePublishActivity again = Robolectric.buildActivity(VotePublishActivity.class,
                shadowOf(group).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> shows(again, "Group lunch"));
        assertTrue(again.findViewById(R.id.layout_vote).isSelected());
    }

    /**
     * A page of ten that holds a vote that is no statistic still leads to the next page, from the server's offset:
     * scrolled to its end, GSMain lists the oldest statistic, and no row twice.
     */
    @Test
    public void gsMainLoadsTheNextPageAfterAPageWithAVoteThatIsNoStatistic() throws Exception {
        String g = String.valueOf(groups.createGroup(String.valueOf(com.nd.smartcan.accountclient.UCManager.DEFAULT_UID),
                "Film club", "", 0, 0, 0, new java.util.ArrayList<>(java.util.Arrays.asList(10002L))));
        VoteInfo vote = new VoteInfo();
        vote.setScopeId(g);
        java.util.List<com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem> items = new java.util.ArrayList<>();
        for (String text : new String[]{"Yes", "No"}) {
            com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem item = new com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem();
            item.setItemText(text);
            items.add(item);
        }
        vote.setItems(items);
        for (int i = 0; i <= 10; i++) {
            vote.setTitle(i < 10 ? "Film " + i : "Not a statistic");
            vote.setScopeTypeSub(i < 10 ? com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub.GROUP_VOTE.getType() : 0);
            VoteServiceFactory.getInstance().getVoteService().createVote(null, vote);
        }
        AppFactory.instance().goPage(app, new PageUri(CMP + "GSMain?scopeId=" + g));
        GroupStatisticsActivity group = next(null, GroupStatisticsActivity.class);
        waitFor(() -> shows(group, "Film 1"));
        androidx.core.widget.NestedScrollView scroll = group.findViewById(R.id.nested_scroll_view);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> shows(group, "Film 0"));
        RecyclerView rows = group.findViewById(R.id.recycler_view);
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /**
     * The page of the kinds (GSMain's "Start"): in the user's group it opens at the sign-up; its PK tab publishes the
     * group's PK of the two sides given, a single choice.
     */
    @Test
    public void aPKPublishedFromThePageOfTheKindsIsTheGroupsPK() throws Exception {
        AppFactory.instance().goPage(app, new PageUri(CMP + "GSMain?scopeId=" + groupId));
        GroupStatisticsActivity group = next(null, GroupStatisticsActivity.class);
        group.findViewById(R.id.ndvote_list_start).performClick();
        VotePublishActivity kinds = next(group, VotePublishActivity.class);
        waitFor(() -> kinds.findViewById(R.id.tv_publish_signup) != null && kinds.findViewById(R.id.tv_publish_signup).isShown());
        assertTrue(kinds.findViewById(R.id.layout_signup).isSelected());
        kinds.findViewById(R.id.layout_pk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) kinds.findViewById(R.id.et_publish_pk_title)).setText("Tea or coffee");
        ((EditText) kinds.findViewById(R.id.et_publish_pk_side_1)).setText("Tea");
        ((EditText) kinds.findViewById(R.id.et_publish_pk_side_2)).setText("Coffee");
        pickTomorrow(kinds.findViewById(R.id.select_pk_end_time));
        VoteInfo pk = publishAndFind(kinds, R.id.tv_publish_pk, groupId, "Tea or coffee");
        assertEquals(22, pk.getScopeTypeSub());
        assertEquals(1, pk.getMaxChoice());
        assertEquals("Coffee", pk.getItems().get(1).getItemText());
    }

    /** In a group that the user is not in, the page of the kinds offers no kind and tells why. */
    @Test
    public void thePageOfTheKindsOffersNothingInAnotherGroup() throws Exception {
        String other = String.valueOf(groups.createGroup("10002", "Chess club", "", 0, 0, 0,
                new java.util.ArrayList<>(java.util.Arrays.asList(10003L))));
        Intent intent = new Intent(app, VotePublishActivity.class).putExtra("scopeType", GroupStatisticsActivity.SCOPE_TYPE_GROUP)
                .putExtra("scopeId", other);
        VotePublishActivity kinds = Robolectric.buildActivity(VotePublishActivity.class, intent).setup().get();
        waitFor(() -> shows(kinds, "You may not start this in the group"));
        assertTrue(!kinds.findViewById(R.id.tv_signup_1).isEnabled());
        assertNull(kinds.findViewById(R.id.tv_publish_signup));
    }

    /** The page of the kinds, turned (made again by the system), shows its sign-up once, not a new one over the old. */
    @Test
    public void thePageOfTheKindsMadeAgainShowsOneSignUp() throws Exception {
        Intent intent = new Intent(app, VotePublishActivity.class).putExtra("scopeType", GroupStatisticsActivity.SCOPE_TYPE_GROUP)
                .putExtra("scopeId", groupId);
        org.robolectric.android.controller.ActivityController<VotePublishActivity> kinds =
                Robolectric.buildActivity(VotePublishActivity.class, intent).setup();
        waitFor(() -> kinds.get().findViewById(R.id.layout_signup).isSelected());
        kinds.recreate();
        waitFor(() -> kinds.get().findViewById(R.id.layout_signup).isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) kinds.get().findViewById(R.id.create_fragment_container)).getChildCount());
    }

    /**
     * The group statistics' entry in a chat's input menu (GroupStatisticsEnterProvider, which the config names and the
     * start adds to the data center): asked as the chat asks its providers, it offers a group chat one item, whose url
     * opens that group's statistics page, and a person's chat none.
     */
    @Test
    public void aGroupChatsInputMenuOffersTheGroupsStatistics() throws Exception {
        com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider provider = null;
        for (com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider p : AppFactory.instance()
                .getDataCenter().queryKvProviderByFilter("com.nd.social.im.GetChatInputMenuItem2")) {
            if ("com.nd.social.component.ndvote.gs.ProviderName".equals(p.getProviderName())) {
                provider = p;
            }
        }
        assertNotNull(provider);
        assertEquals("[]", provider.getString("{\"type\":1,\"entityType\":1,\"contactId\":\"20001\"}"));
        org.json.JSONArray items = new org.json.JSONArray(
                provider.getString("{\"type\":2,\"entityType\":2,\"contactId\":\"g2\"}"));
        assertEquals(1, items.length());
        assertEquals(R.string.ndvote_group_statistics_title, items.getJSONObject(0).getInt("title"));
        AppFactory.instance().goPage(app, new PageUri(items.getJSONObject(0).getString("url")));
        com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupStatisticsActivity group =
                next(null, com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupStatisticsActivity.class);
        assertEquals("g2", group.getIntent().getStringExtra("scopeId"));
    }

    /**
     * The page vote_native_mock_transform?sessionID=…: the page that a native screen handed the router under that
     * session opens as the vote component's page, with its home-as-up choice.
     */
    @Test
    public void theNativeMockTransformPageOpensTheSessionsPage() throws Exception {
        com.nd.library.start2cmp.router.StackObject held = com.nd.library.start2cmp.router.StackObject.Builder.aStackObject()
                .withContext(app).withIntent(new Intent(app, VoteListActivity.class)).build();
        java.lang.reflect.Method put = com.nd.library.start2cmp.router.StartPage2MockCmpStack.class
                .getDeclaredMethod("put", String.class, com.nd.library.start2cmp.router.StackObject.class);
        put.setAccessible(true);
        put.invoke(com.nd.library.start2cmp.router.StartPage2MockCmpStack.INSTANCE, "s1", held);
        AppFactory.instance().goPage(app, new PageUri(CMP + "vote_native_mock_transform?sessionID=s1&displayHomeAsUpEnabled=0"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VoteListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("0", started.getStringExtra("displayHomeAsUpEnabled"));
    }

    @Test
    public void theGroupStickShowsTheVoteAndWhoStartedIt() throws Exception {
        server.addUser(10001L, "Ann");
        // the IM group-stick plug-in asks its providers for the view pinned to a group chat
        IGroupStickProvider stick = new VoteGroupStickViewManager();
        View view = stick.getStickView(() -> app, "group-1", "<vote vote_id=\"v9\" vote_title=\"Picnic\" user_id=\"10001\"/>");
        assertEquals("Picnic", ((TextView) view.findViewById(R.id.vote_title)).getText().toString());
        waitFor(() -> "Ann started a vote".equals(((TextView) view.findViewById(R.id.who_vote)).getText().toString()));
        assertNull(stick.getStickView(() -> app, "group-1", "<vote vote_id=\"v9\" vote_title=\"Picnic\"/>"));
    }

    @Test
    public void theTemplateListGivesBackTheTemplateTapped() throws Exception {
        server.addTemplate("1", "Outings", "Where to go", "Beach", "Hills");
        server.addTemplate("2", "Events", "Who comes");
        // as a publish page's "all templates" opens it (BaseAutoTemplateFeatureFragment.onStartAllTemplate)
        Intent intent = new Intent(app, StatisticsTemplateListActivity.class).putExtra("type", "1");
        StatisticsTemplateListActivity list = Robolectric.buildActivity(StatisticsTemplateListActivity.class, intent)
                .setup().get();
        waitFor(() -> shows(list, "Where to go"));
        assertTrue(shows(list, "Outings"));
        assertNull(find(list.getWindow().getDecorView(), "Who comes"));
        find(list.getWindow().getDecorView(), "Where to go").performClick();
        waitFor(list::isFinishing);
        VoteTemplate chosen = (VoteTemplate) shadowOf(list).getResultIntent()
                .getSerializableExtra(StatisticsTemplateListActivity.KEY_VOTE_TEMPLATE);
        assertEquals("Beach", chosen.getVoteItems().get(0).getItem_name());
    }

    /** Hosts a group statistic's publish page as the page of the kinds (PublishStatisticsFragment) hosts it. */
    private static AppCompatActivity host(Fragment page) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Sets the end time through the item's day and hour pickers: tomorrow, at 10:30. */
    private static void pickTomorrow(View endTime) {
        endTime.performClick();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH),
                tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(10, 30);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the publish dialog and waits for the page to close; the group's statistic published, of its title. */
    private static VoteInfo publishAndFind(Activity host, int publishId, String groupId, String title)
            throws Exception {
        assertTrue(host.findViewById(publishId).isEnabled());
        host.findViewById(publishId).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        waitFor(host::isFinishing);
        for (VoteInfo vote : VoteServiceFactory.getInstance().getVoteService()
                .getVoteList(null, "all", groupId, 0, 50).getItems()) {
            if (title.equals(vote.getTitle())) {
                return vote;
            }
        }
        return null;
    }

    /**
     * A group's sign-up from its publish page: the group's members bound how many may sign up (more: publishing is
     * off), and the published sign-up is the group's, of one option, its button.
     */
    @Test
    public void aSignUpPublishedFromItsPageIsTheGroupsSignUp() throws Exception {
        AppCompatActivity host = host(PublishSignUpFragment.newInstance("biz", groupId, null));
        TextView limits = host.findViewById(R.id.tv_publish_limit_count_explain);
        waitFor(() -> limits.getText().toString().matches("Up to the group's \\d+ members; none: all"));
        int members = Integer.parseInt(limits.getText().toString().replaceAll("\\D", ""));
        ((EditText) host.findViewById(R.id.et_publish_title)).setText("Picnic");
        pickTomorrow(host.findViewById(R.id.select_end_time));
        ((EditText) host.findViewById(R.id.et_publish_limit_count)).setText(String.valueOf(members + 1));
        assertEquals("More than the group's " + members + " members", limits.getText().toString());
        assertTrue(!host.findViewById(R.id.tv_publish_signup).isEnabled());
        ((EditText) host.findViewById(R.id.et_publish_limit_count)).setText(String.valueOf(members));
        VoteInfo signUp = publishAndFind(host, R.id.tv_publish_signup, groupId, "Picnic");
        assertEquals(21, signUp.getScopeTypeSub());
        assertEquals(members, signUp.getLimitNumber());
        assertEquals("Sign up", signUp.getItems().get(0).getItemText());
    }

    /**
     * A group's vote from its publish page: its options (three to start with), how many a voter may choose (the
     * choice page), its end time; published, it is the group's vote.
     */
    @Test
    public void aVotePublishedFromItsGroupPageTakesItsOptionsAndChoices() throws Exception {
        PublishVoteFragment page = PublishVoteFragment.newInstance("biz", groupId, null);
        AppCompatActivity host = host(page);
        ((EditText) host.findViewById(R.id.et_publish_title)).setText("Lunch");
        RecyclerView options = host.findViewById(R.id.layout_vote_items);
        String[] texts = {"Noodles", "Rice", "Soup"};
        for (int i = 0; i < texts.length; i++) {
            ((EditText) options.getChildAt(i).findViewById(R.id.group_publish_list_item_text)).setText(texts[i]);
        }
        host.findViewById(R.id.layout_vote_item_type).performClick();
        Intent choose = shadowOf(host).getNextStartedActivityForResult().intent;
        GroupSelectVoteTypeActivity types = Robolectric.buildActivity(GroupSelectVoteTypeActivity.class, choose)
                .setup().get();
        assertNull(find(types.getWindow().getDecorView(), "Up to 3 choices"));
        find(types.getWindow().getDecorView(), "Up to 2 choices").performClick();
        shadowOf(host).receiveResult(choose, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("Up to 2 choices", ((TextView) host.findViewById(R.id.tv_group_view_vote_item_type)).getText().toString());
        pickTomorrow(host.findViewById(R.id.select_vote_end_time));
        VoteInfo vote = publishAndFind(host, R.id.tv_publish_vote, groupId, "Lunch");
        assertEquals(23, vote.getScopeTypeSub());
        assertEquals(2, vote.getMaxChoice());
        assertEquals(3, vote.getItems().size());
    }
}
