package com.nd.android.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.backpacksystem.sdk.dao.SendFlowerDataDao;
import com.nd.android.flower.activity.FlowerRebateActivity;
import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.android.flower.activity.FlowerTaskActivity;
import com.nd.android.flower.activity.LevelUpdateActivity;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.utils.FlowerFloatingWinManager;
import com.nd.android.flower.utils.TimeUtils;
import android.view.View;
import com.nd.android.flower.widget.FlowerCircleWidget;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.wheelview.wheel.FlowerLoopView.NumberLoopView;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import com.nd.android.censorsdk.CensorComponent;
import com.nd.android.pagesdk.MypageSdkComponent;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.service.AdService;
import com.nd.android.esc.CheckResult;
import com.nd.android.esc.EduCensor;
import com.nd.android.esc.censor.NdCensor;
import com.nd.android.flower.stub.FlowerServer;
import com.nd.android.rewardcentersdk.RewardcenterSdkComponent;
import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.android.rewardcentersdk.helper.PrivilegeServiceHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The flower part's jobs, from its components as the running program creates them, against the loopback server
 * (stubs/java/com/nd/android/flower/stub/FlowerServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the censor SDK keeps the server address that it first read, as the app does once a process.
@Config(instrumentedPackages = "com.nd.android.censorsdk")
public class FlowerJobsTest {
    private static FlowerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new FlowerServer();
        System.setProperty("service.com.nd.sdp.sensitivewordfilter.sensitivewordfilter.new_censor_url",
                server.baseUrl() + "/censor");
        System.setProperty("service.com.nd.social.rewardcenter.rewardcenter_url", server.baseUrl() + "/reward");
        System.setProperty("service.com.nd.social.mypagesdk.mypage_url", server.baseUrl() + "/mypage/");
        // the app box sets the same page SDK up from its own setting: both point at the page server
        System.setProperty("service.com.nd.social.appbox.mypage_url", server.baseUrl() + "/mypage/");
        // the setting component hands the page SDK its own setting of the same server
        System.setProperty("service.com.nd.social.appsetting.host_url", server.baseUrl() + "/mypage/");
        // The backpack SDK's address: the lottery component sets it at start from its own setting.
        System.setProperty("service.com.nd.social.backpack-sdk.pack_url", server.baseUrl() + "/pack");
        System.setProperty("service.com.nd.social.lottery.backpack_url", server.baseUrl() + "/pack");
    }

    private long me;

    @Before
    public void signIn() {
        me = UCManager.getInstance().getCurrentUserId();
        server.signIn(me);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The answers of the components that handle the event. */
    private static MapScriptable answer(String event, MapScriptable data) {
        for (MapScriptable answer : AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), event, data)) {
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    @Test
    public void theSendPageSendsTheChosenFlowersAndTheStatusEventTellsIt() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.flower") instanceof FlowerComponent);
        server.giveFlowers(me, 20);
        server.setDayReceiveLimit(5);
        Application app = RuntimeEnvironment.getApplication();
        MapScriptable who = new MapScriptable();
        who.put("uid", 4242L);
        assertEquals(false, answer("f_get_send_flower_status", who).get("status"));

        AppFactory.instance().goPage(app, "cmp://com.nd.social.flower/sendFlower?uid=4242&nickname=Lily");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FlowerSendActivity.class.getName(), intent.getComponent().getClassName());
        FlowerSendActivity page = Robolectric.buildActivity(FlowerSendActivity.class, intent).setup().get();
        TextView left = page.findViewById(R.id.tv_left_count_send_flower);
        // at least 20 flowers left, but Lily may receive 5 a day
        int mine = server.flowers(me);
        waitFor(() -> (mine + " flowers left, you can send 5").equals(left.getText().toString()));
        ((NumberLoopView) page.findViewById(R.id.loopview_flower_send)).setTargetItem(2);
        page.findViewById(R.id.tv_send_flower_confirm).performClick();
        waitFor(() -> server.received(4242L) == 3);
        assertEquals(mine - 3, server.flowers(me));
        waitFor(() -> Boolean.TRUE.equals(answer("f_get_send_flower_status", who).get("status")));
    }

    @Test
    public void aCompletedTaskThatRaisesTheLevelOpensTheLevelPage() throws Exception {
        SendFlowerManagerActivity page = Robolectric.buildActivity(SendFlowerManagerActivity.class).setup().get();
        FlowerFloatingWinManager.getInstance().setOperatingActivity(page);
        MapScriptable done = new MapScriptable();
        done.put("header", new JSONObject().put("Support-Platform", "android").toString());
        done.put("content", new JSONObject().put("title", "Task complete").put("text", "+10")
                .put("level_up", "1").put("current_level", "3").put("last_level", "2").toString());
        AppFactory.instance().triggerEvent(page, "com.nd.social.flower_event_sendflower_task_complete", done);
        Intent level = shadowOf(page).getNextStartedActivity();
        assertEquals(LevelUpdateActivity.class.getName(), level.getComponent().getClassName());
        assertEquals(3, level.getIntExtra("current_level", 0));
    }

    @Test
    public void aQuickSendSendsTheFlowersWithoutADialog() throws Exception {
        server.giveFlowers(me, 5);
        // from a page of the program, as the app sends it (the result's message is shown on that page)
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.flower/quickSendFlower?uid=88&flowercount=2");
        waitFor(() -> server.received(88L) == 2);
        // from the application's context (no page to show the message on): the send is still kept as sent
        MapScriptable who = new MapScriptable();
        who.put("uid", 89L);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.flower/quickSendFlower?uid=89");
        waitFor(() -> server.received(89L) == 1 && Boolean.TRUE.equals(answer("f_get_send_flower_status", who).get("status")));
    }

    @Test
    public void aSendPastTheFlowersLeftIsRefusedWithTheAppsMessage() throws Exception {
        server.giveFlowers(me, 1);
        int mine = server.flowers(me);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.flower/quickSendFlower?uid=90&flowercount=" + (mine + 1));
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && from.getString(R.string.flower_PACK_FLOWER_NOT_ENOUGH).equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_content)).getText().toString()));
        assertEquals(mine, server.flowers(me));
        assertEquals(0, server.received(90L));
    }

    @Test
    public void theTaskPageListsTheRecommendedPeople() throws Exception {
        server.recommend(41L);
        server.recommend(42L);
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.flower/sendFlowerTask");
        FlowerTaskActivity page = Robolectric.buildActivity(FlowerTaskActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        GridView grid = page.findViewById(R.id.grid_view);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("41", ((TextView) grid.getChildAt(0).findViewById(R.id.flower_tv_name)).getText().toString());
    }

    @Test
    public void theFlowerManagerShowsTheFlowersThatTheUserHasLeft() throws Exception {
        server.giveFlowers(me, 3);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.flower/flowerManager");
        SendFlowerManagerActivity page = Robolectric.buildActivity(SendFlowerManagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView left = page.findViewById(R.id.flower_msg_set_left_text);
        int mine = server.flowers(me);
        waitFor(() -> (mine + " flowers left").equals(left.getText().toString()));
    }

    @Test
    public void theSendFlowerEventFillsTheGiveBackListAndTheAgentsClearEmptiesIt() throws Exception {
        MapScriptable sent = new MapScriptable();
        sent.put("content", new JSONObject().put("items", new JSONArray().put(new JSONObject().put("fuid", "31")
                .put("tuid", String.valueOf(me)).put("amount", 2).put("status", 0).put("failed", 0)
                .put("lasttime", System.currentTimeMillis()))).toString());
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.social.pack.send_flower", sent);
        waitFor(() -> SendFlowerDataDao.getInstance().getRebateFlowerData(String.valueOf(me), 0, 10, 0).size() == 1);

        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.flower/flowerRebate");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        FlowerRebateActivity page = Robolectric.buildActivity(FlowerRebateActivity.class, started[0]).setup().get();
        RecyclerView list = page.findViewById(R.id.rve_flower_rebate);
        // the header, the one who sent flowers, the footer
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        MapScriptable cleared = new MapScriptable();
        cleared.put("agentUri", "281474976720166");
        AppFactory.instance().triggerEvent(app, "im_on_agent_messages_clear", cleared);
        waitFor(() -> server.giveBackCleared() == 1
                && SendFlowerDataDao.getInstance().getRebateFlowerData(String.valueOf(me), 0, 10, 0).isEmpty());
    }

    @Test
    public void theCircleViewEventShowsTheFlowersAPersonReceivedAndTheRefreshEventUpdatesIt() throws Exception {
        server.giveFlowers(me, 10);
        MapScriptable send = new MapScriptable();
        server.signIn(me);
        com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendRequest request =
                new com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendRequest();
        request.setUid(777L);
        request.setAmount(4);
        request.setItemTypeId(FlowerServer.FLOWER_ITEM_TYPE);
        com.nd.android.backpacksystem.sdk.BackpackManager.getInstance().getFlowerService().sendFlower2NoGami(request);
        send.put("uid", 777L);
        FlowerCircleWidget widget = (FlowerCircleWidget) answer("f_get_flower_circle_view", send).get("widget");
        TextView count = widget.findViewById(R.id.flower_circle_text);
        waitFor(() -> count.getText().toString().contains("4"));
        // the amount event tells the same count through its return event
        com.nd.smartcan.appfactory.component.ComponentManager components = (com.nd.smartcan.appfactory.component.ComponentManager)
                AppFactory.instance().getProtocol(com.nd.smartcan.appfactory.keying.ProtocolConstant.KEY_COMPONENT_MANAGER);
        AmountListener listener = new AmountListener();
        listener.setId("test.amount");
        components.getComponents().put("test.amount", listener);
        AppFactory.instance().registerEvent(RuntimeEnvironment.getApplication(), "f_get_flower_receive_amout_return",
                "test.amount", "onAmount", false);
        MapScriptable whose = new MapScriptable();
        whose.put("uid", 777L);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "f_get_flower_receive_amout", whose);
        waitFor(() -> Integer.valueOf(4).equals(listener.amount));
        // more flowers arrive: the refresh event updates the widget
        request.setAmount(3);
        com.nd.android.backpacksystem.sdk.BackpackManager.getInstance().getFlowerService().sendFlower2NoGami(request);
        MapScriptable refresh = new MapScriptable();
        refresh.put("widget", widget);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "f_refresh_flower_receive_count", refresh);
        waitFor(() -> count.getText().toString().contains("7"));
    }

    /** Hears the flower amount's return event as a component of the program would. */
    public static class AmountListener extends com.nd.smartcan.appfactory.component.ComponentBase {
        volatile Object amount;

        public MapScriptable onAmount(MapScriptable data) {
            amount = data.get("amount");
            return data;
        }

        @Override public void onInit() { }
        @Override public void onDestroy() { }
        @Override public com.nd.smartcan.appfactory.vm.PageWrapper getPage(android.content.Context context,
                com.nd.smartcan.appfactory.vm.PageUri pageUri) { return null; }
        @Override public void goPage(android.content.Context context, com.nd.smartcan.appfactory.vm.PageUri pageUri) { }
        @Override public void goPageForResult(com.nd.smartcan.appfactory.vm.PageUri pageUri,
                com.nd.smartcan.appfactory.component.ICallBackListener listener) { }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theCensorMarksTheSensitiveWordsOfItsLevel() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.sensitivewordfilter.sensitivewordfilter")
                instanceof CensorComponent);
        server.setWords("ugc", Arrays.asList("bad", "worse"));
        CheckResult result = EduCensor.with(NdCensor.Companion.getBase()).check("a bad day, a worse bad night");
        assertTrue(result.getHasSensitiveWord());
        assertTrue(result.getNeedToMark());
        assertEquals(3, result.getSpans().size());
        assertEquals(2, result.getSpans().get(0).getStart());
        assertFalse(EduCensor.with(NdCensor.Companion.getBase()).check("a good day").getHasSensitiveWord());
    }

    @Test
    public void thePageSdkFetchesAnAdOfAScope() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.mypagesdk") instanceof MypageSdkComponent);
        server.setAd("home_banner", "First", "Second");
        AdSimple ad = new AdService().getAdSimple("home_banner", "org", "7");
        assertEquals(2, ad.getItems().size());
    }

    @Test
    public void theRewardCentreListsTheUsersGrants() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.rewardcenter") instanceof RewardcenterSdkComponent);
        long uid = UCManager.getInstance().getCurrentUserId();
        server.grant(uid, "onekey_send_flower", 3, 1000L, 2000L);
        server.grant(uid, "thank", 1, 0L, 0L);
        List<PrivilegeItem> one = PrivilegeServiceHelper.getInstance().getPrivileges("thank", true);
        assertEquals(1, one.size());
        assertEquals("thank", one.get(0).getFunctionId());
        List<PrivilegeItem> all = PrivilegeServiceHelper.getInstance().getPrivileges("", true);
        assertEquals(2, all.size());
        assertEquals(1000L, all.get(0).getItems().get(0).getStartTime());
    }

    @Test
    public void theCurrentUnixTimeDoesNotDependOnTheTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertTrue(Math.abs(TimeUtils.getCurrentUnixTime() - System.currentTimeMillis()) < 60000);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
