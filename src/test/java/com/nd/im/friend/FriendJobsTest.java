package com.nd.im.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.im.ContactChooser;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.stub.FriendServer;
import com.nd.im.friend.ui.FriendComponent;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.im.friend.ui.activity.FriendRemarkNameActivity;
import com.nd.im.friend.ui.activity.FriendRequestListActivity;
import com.nd.im.friend.ui.activity.ToCFriendExactSearchActivity;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.uc.account.stub.UcServer;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The friend component's jobs, as the running program creates it from the config: its pages through goPage and its
 * events through AppFactory, against the loopback FriendServer.
 */
@RunWith(RobolectricTestRunner.class)
// The account SDK is set up once per sandbox, with the address of the UC server that set it up: a package of this
// part's is instrumented here only so that this class gets a sandbox (and an account SDK) of its own.
@Config(instrumentedPackages = "com.nd.im.friend.sdk.stub")
public class FriendJobsTest {
    private static final String FRIEND = "cmp://com.nd.sdp.friend/";
    private static FriendServer server;
    private static UcServer uc;

    @BeforeClass
    public static void startServer() throws Exception {
        uc = new UcServer();
        uc.start();
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", uc.getBaseUrl());
        server = new FriendServer();
        System.setProperty("service.com.nd.sdp.friend.FRIEND_URL", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.sdp.friend.FRIEND_URL");
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
        server.stop();
        uc.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static <T extends Activity> T open(String page, Class<T> type) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), page.startsWith("cmp:") ? page : FRIEND + page);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MapScriptable<String, Object> param(Object... pairs) {
        MapScriptable<String, Object> map = new MapScriptable<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void trigger(String event, MapScriptable<String, Object> param) {
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), event, param);
    }

    @Test
    public void theComponentStartsFromTheConfigAndTheTabPageSyncsTheFriends() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.friend") instanceof FriendComponent);
        server.addFriend("20001");
        trigger("event_send_open_tab_activity", param());
        waitFor(() -> MyFriendsImpl.getInstance().getFriendLocal("20001") != null);
    }

    @Test
    public void aRequestAcceptedInTheListMakesAFriendAndOneRefusedByTheEventDoesNot() throws Exception {
        server.addRequest("20011", "Hi from Ann");
        server.addRequest("20012", "Hi from Bob");
        FriendRequestListActivity page = open(FriendComponent.FRIEND_REQUEST_LIST, FriendRequestListActivity.class);
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_request_extra)) != null);
        assertEquals("Hi from Ann", ((TextView) page.findViewById(R.id.tv_request_extra)).getText().toString());
        page.findViewById(R.id.btn_accept).performClick();
        waitFor(() -> MyFriendsImpl.getInstance().getFriendLocal("20011") != null);
        assertNotNull(server.friend("20011"));

        trigger("im_event_operate_friend_request", param("operate", 1, "uid", "20012"));
        waitFor(() -> MyFriendsImpl.getInstance().getFriendRequests().isEmpty());
        assertNull(server.friend("20012"));
        // the page FriendRequest answers a request: isAccept=true makes a friend
        server.addRequest("20013", "Hi from Cy");
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), FRIEND + "FriendRequest?isAccept=true&uri=20013");
        waitFor(() -> MyFriendsImpl.getInstance().getFriendLocal("20013") != null);
        // an answer to a request that isn't there any more tells the user it expired
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), FRIEND + "FriendRequest?isAccept=true&uri=20012");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("expired"));
        assertNull(MyFriendsImpl.getInstance().getFriendLocal("20012"));
    }

    @Test
    public void aRequestAcceptedByTheEventIsToldByTheFriendInfoProviderToItsObservers() throws Exception {
        server.addRequest("20061", "Hi from Cy");
        IKvDataProvider info = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.im.GetFriendInfo");
        assertNull(info.getString("20061"));
        String[] heard = new String[1];
        IKvDataObserver observer = (provider, key, value) -> heard[0] = value;
        info.addObserver("com.nd.social.im.GetFriendInfo", observer);
        trigger("im_event_operate_friend_request", param("operate", 0, "uid", "20061"));
        waitFor(() -> heard[0] != null);
        info.removeObserver(observer);
        assertEquals("{\"uid\":\"20061\",\"action\":0}", heard[0]);
        assertEquals(heard[0], info.getString("20061"));
    }

    @Test
    public void theAddFriendPageHandsThePersonChosenInTheIMContactChooserToTheAddFriendEvent() throws Exception {
        server.addFriend("20071");
        MyFriendsImpl.getInstance().syncFriends();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(activity, FRIEND + FriendComponent.ADD_FRIEND_PAGE);
        ContactChooser.choose(activity, "20071");
        boolean reached = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            reached |= item.msg != null && item.msg.contains("pblcomponent/others?uid=20071");
        }
        assertTrue("the add-friend event got the person", reached);
    }

    @Test
    public void aFriendGetsARemarkNameAndSomeoneElseNoPage() throws Exception {
        server.addFriend("20021");
        MyFriendsImpl.getInstance().syncFriends();
        FriendRemarkNameActivity page = open(FriendComponent.FRIEND_REMARK_NAME_PAGE + "?uid=20021", FriendRemarkNameActivity.class);
        ((EditText) page.findViewById(R.id.et_remark_name)).setText("Ann (chess club)");
        page.findViewById(R.id.btn_save).performClick();
        waitFor(page::isFinishing);
        assertEquals("Ann (chess club)", server.friend("20021").get("remark_name"));
        assertEquals("Ann (chess club)", MyFriendsImpl.getInstance().getFriendLocal("20021").getRemarkName());

        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), FRIEND + FriendComponent.FRIEND_REMARK_NAME_PAGE + "?uid=29999");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("This person is not your friend yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFriendListShowsTheFriendsAndFindsThem() throws Exception {
        server.addFriend("20031");
        // the IM component's address of the friend list is routed to the friend component
        FriendActivity page = open("cmp://com.nd.social.im/friend_list", FriendActivity.class);
        ListView list = findList(page.findViewById(R.id.friends_fragment));
        waitFor(() -> list.getAdapter().getCount() > 1);
        assertTrue(page.getSupportActionBar().getTitle().toString().startsWith("Friends("));
        page.onSearchChange("20031");
        ListView found = findList(page.findViewById(R.id.search_result_layout));
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("20031", found.getAdapter().getItem(0).toString());
    }

    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void theBlackAndTemporaryListsDecideAChat() throws Exception {
        String chat = "com.nd.social.im.GetP2PChatStatus";
        assertEquals("false", AppFactory.instance().getDataCenter().getKvProvider(chat).getString("20041"));
        trigger("addTemporaryFriend", param("uid", "20041"));
        assertEquals("true", AppFactory.instance().getDataCenter().getKvProvider(chat).getString("20041"));
        trigger("blacklist_event_all_black_list_notify", param("type", "add", "uid", "20041"));
        assertEquals("false", AppFactory.instance().getDataCenter().getKvProvider(chat).getString("20041"));
        trigger("blacklist_event_all_black_list_notify", param("type", "remove", "uid", "20041"));
        trigger("clearTemporaryFriend", param());
        assertEquals("false", AppFactory.instance().getDataCenter().getKvProvider(chat).getString("20041"));
        server.addFriend("20042");
        server.block("20042");
        MyFriendsImpl.getInstance().syncFriends();
        trigger("blacklist_event_all_black_list_notify", param("type", "sync"));
        waitFor(() -> "false".equals(AppFactory.instance().getDataCenter().getKvProvider(chat).getString("20042")));
    }

    @Test
    public void theAddFriendEventGoesToThePersonalPageAndSendsNoRequestItself() throws Exception {
        // the app has the personal-page component (its page "others" has no screen in the first commit), so the
        // event hands the uid to it instead of asking the friend server
        assertTrue(AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.pbl.pblcomponent/others?uid=20051"));
        trigger("im_friend_event_add_friend", param("uid", "20051"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.sentRequests().get("20051"));
        boolean reached = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            reached |= item.msg != null && item.msg.contains("pblcomponent/others?uid=20051");
        }
        assertTrue("the personal-page component got the page", reached);
    }

    @Test
    public void theExactSearchFindsThePersonOfAMobileNumberToAddAndNoOneForANumberWithoutAnAccount() throws Exception {
        // someone registers with a mobile and leaves the device to the user
        RemoteDataHelper.sendSmsCodeObservable(1, "13900000002", null, "+86").toBlocking().lastOrDefault(null);
        RemoteDataHelper.registerByMobileObservable("13900000002", "Abc12345", uc.getLastSmsCode("13900000002"), "+86", null)
                .toBlocking().lastOrDefault(null);
        RemoteDataHelper.logoutObservable("person").toBlocking().lastOrDefault(null);
        ToCFriendExactSearchActivity page = open(FriendComponent.TOC_ADD_FRIEND, ToCFriendExactSearchActivity.class);
        ((SearchView) page.findViewById(R.id.searchView)).setQuery("139 0000 0002", false);
        page.findViewById(R.id.searchClick).performClick();
        RecyclerView results = (RecyclerView) page.findViewById(R.id.rvSearchResult);
        waitFor(() -> results.getChildCount() == 1 && results.getChildAt(0).findViewById(R.id.tvStatus).getVisibility() == View.VISIBLE);
        assertEquals("Add", ((TextView) results.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());

        ((SearchView) page.findViewById(R.id.searchView)).setQuery("13900000099", false);
        page.findViewById(R.id.searchClick).performClick();
        waitFor(() -> page.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
    }
}
