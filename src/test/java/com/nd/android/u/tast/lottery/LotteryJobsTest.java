package com.nd.android.u.tast.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.stub.LotteryServer;
import com.nd.android.u.tast.lottery.activity.LotMainActivity;
import com.nd.android.u.tast.lottery.activity.LotteryRecordActivity;
import com.nd.android.u.tast.lottery.activity.LotteryResultActivity;
import com.nd.android.u.tast.lottery.activity.LotteryResultPickerActivity;
import com.nd.android.u.tast.lottery.activity.LotteryRuleActivity;
import com.nd.android.u.tast.lottery.activity.MyLotteryRecordListActivity;
import com.nd.android.u.tast.lottery.activity.PrizeClassRecordDetailActivity;
import com.nd.android.u.tast.lottery.activity.RecentLotteryRecordListActivity;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.view.GiftItemView;
import com.nd.android.u.tast.lottery.view.PrizePanelView;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.android.lottery.sdk.LotteryManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The lottery's jobs, from its component as the running program joins it, against the loopback
 * lottery server (stubs/java/com/nd/android/lottery/stub/LotteryServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the account SDK, which is set up once per sandbox, is pointed at this class's server.
@Config(instrumentedPackages = "com.nd.uc.account.internal.di.module")
public class LotteryJobsTest {
    private static final int TICKET = 10000;
    private static LotteryServer server;
    private static UcServer ucServer;
    private long uid;
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        ucServer = new UcServer();
        ucServer.start();
        // The uc component sets the account SDK up from this service setting when the program starts.
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", ucServer.getBaseUrl());
        server = new LotteryServer(0, 7);
        // The component reads its server settings when the program starts; they point here.
        System.setProperty("service.com.nd.social.lottery.lottery_url", server.baseUrl() + "/lottery/");
        System.setProperty("service.com.nd.social.lottery.backpack_url", server.baseUrl() + "/backpack");
        System.setProperty("service.com.nd.social.lottery.trade_url", server.baseUrl() + "/trade");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        ucServer.stop();
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
    }

    @Before
    public void setUp() {
        if (NdUc.getIAuthenticationManager().getCurrentUser() == null) {
            // the app signs in before its pages open: a new account that joins the app's organisation
            RemoteDataHelper.registerByUserNameObservable("l" + System.nanoTime() % 100000000, "Secret123")
                    .toBlocking().lastOrDefault(null);
            long orgId = RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last();
            RemoteDataHelper.joinOrgObservable(orgId, 0L, null).toBlocking().lastOrDefault(null);
        }
        // The REST client keeps its cache in the application's folders.
        uid = UCManager.getInstance().getCurrentUserId();
        server.reset();
        server.signIn(uid);
        server.openJackpot(1, TICKET);
        // A class with one mailed prize only, so that every draw wins it.
        server.addPrizeClass(11, "Bicycle class", 1, 5, new LotteryServer.PrizeDef(101, "Bicycle", 1, true));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private LotMainActivity openMain() throws Exception {
        return openMain("Bicycle class");
    }

    private LotMainActivity openMain(String firstClass) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.lottery/main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LotMainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LotMainActivity> controller = Robolectric.buildActivity(LotMainActivity.class, intent).setup();
        opened.add(controller);
        final LotMainActivity main = controller.get();
        waitFor(() -> firstClass.equals(label(main, R.id.ll_lot1)));
        return main;
    }

    @After
    public void closeMainPages() {
        // The main pages unregister their claim receivers, which outlive a test otherwise.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The next activity that the screen started for a result, of the given class. */
    private static Intent startedForResult(Activity screen, Class<?> page) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (page.getName().equals(next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        return null;
    }

    private static String label(Activity activity, int panelId) {
        PrizePanelView panel = activity.findViewById(panelId);
        return ((TextView) panel.findViewById(R.id.tvLabel)).getText().toString();
    }

    @Test
    public void mainPageShowsTheJackpotAndTheTicketsLeft() throws Exception {
        server.giveItems(uid, TICKET, 3);
        LotMainActivity main = openMain();
        // One prize class fills all twenty panels of the wheel.
        assertEquals("Bicycle class", label(main, R.id.ll_lot20));
        waitFor(() -> ((TextView) main.findViewById(R.id.txt_count)).getText().toString().equals("3 draws left"));
    }

    @Test
    public void rulesOpenFromTheMainPage() throws Exception {
        LotMainActivity main = openMain();
        main.findViewById(R.id.tvMyLotteryRule).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppCompatActivity rules = (AppCompatActivity) Robolectric.buildActivity(LotteryRuleActivity.class, intent).setup().get();
        assertEquals("Rules", rules.getSupportActionBar().getTitle());
    }

    @Test
    public void aDrawUsesATicketAndShowsThePrize() throws Exception {
        server.giveItems(uid, TICKET, 1);
        LotMainActivity main = openMain();
        main.findViewById(R.id.ll_start_lot).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedForResult(main, LotteryResultActivity.class)) != null);
        Intent intent = started[0];
        assertEquals(0, server.items(uid, TICKET));
        assertEquals(1, server.recordCount());
        Activity result = Robolectric.buildActivity(LotteryResultActivity.class, intent).setup().get();
        assertEquals("Bicycle", ((TextView) result.findViewById(R.id.txt_prize_name)).getText().toString());
        assertEquals("First prize", ((TextView) result.findViewById(R.id.txt_level)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_prizes_mailing).getVisibility());
    }

    @Test
    public void withoutTicketsTheServerRefusesADraw() throws Exception {
        DaoException refused = null;
        try {
            LotteryManager.INSTANCE.getJackpotService().lottery(1, TICKET);
        } catch (DaoException e) {
            refused = e;
        }
        assertNotNull(refused);
        assertEquals("You have no draws left", new ServerMsgParser(refused).getErrorMessage(RuntimeEnvironment.getApplication()));
        assertEquals(0, server.recordCount());
    }

    @Test
    public void recentRecordsListTheWinnersAndOpenAPrizesDetail() throws Exception {
        server.giveItems(uid, TICKET, 2);
        LotteryManager.INSTANCE.getJackpotService().lottery(1, TICKET);
        LotteryManager.INSTANCE.getJackpotService().lottery(1, TICKET);

        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.lottery/lotteryRecord");
        Intent recent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity recentList = Robolectric.buildActivity(RecentLotteryRecordListActivity.class, recent).setup().get();
        ListView list = recentList.findViewById(R.id.lot_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A title row for the first prizes with its winner count, then the prize's row.
        View title = list.getAdapter().getView(0, null, list);
        assertEquals("First prize", ((TextView) title.findViewById(R.id.lot_tv_rank_name)).getText().toString());
        View prizeRow = list.getAdapter().getView(1, null, list);
        assertEquals("Bicycle", ((TextView) prizeRow.findViewById(R.id.lot_tv_prize_name)).getText().toString());

        title.findViewById(R.id.lot_btn_more).performClick();
        Intent detail = shadowOf(recentList).getNextStartedActivity();
        assertEquals(PrizeClassRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PrizeClassRecordDetailActivity.class, detail).setup().get();
        ListView users = ((PullToRefreshListView) page.findViewById(R.id.record_list_view)).getRefreshableView();
        waitFor(() -> ((HeaderViewListAdapter) users.getAdapter()).getWrappedAdapter().getCount() == 2);
        View row = users.getAdapter().getView(users.getHeaderViewsCount(), null, users);
        // the winner is shown by the account's nick name (its user name, which it registered with)
        assertEquals(NdUc.getIAuthenticationManager().getCurrentUser().getCurrentUserInfo().getNickName(),
                ((TextView) row.findViewById(R.id.lot_user_name)).getText().toString());
    }

    @Test
    public void ownRecordsListTheUsersDraws() throws Exception {
        server.giveItems(uid, TICKET, 2);
        LotteryManager.INSTANCE.getJackpotService().lottery(1, TICKET);
        LotteryManager.INSTANCE.getJackpotService().lottery(1, TICKET);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.lottery/myLotteryRecord");
        Intent own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity ownList = Robolectric.buildActivity(MyLotteryRecordListActivity.class, own).setup().get();
        ListView records = ((PullToRefreshListView) ownList.findViewById(R.id.record_list_view)).getRefreshableView();
        waitFor(() -> records.getAdapter() != null && records.getCount() == records.getHeaderViewsCount() + 2);
        View row = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
        assertEquals("Bicycle", ((TextView) row.findViewById(R.id.giftname)).getText().toString());
    }

    @Test
    public void claimingAPrizeSendsTheDefaultAddress() throws Exception {
        server.giveItems(uid, TICKET, 1);
        server.setDefaultAddress(uid, "Li Lei", "13800000000", "Fujian", "Fuzhou", "Gulou", " 1 Road");
        LotMainActivity main = openMain();
        main.findViewById(R.id.ll_start_lot).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedForResult(main, LotteryResultActivity.class)) != null);
        Intent intent = started[0];
        LotteryResultActivity result = Robolectric.buildActivity(LotteryResultActivity.class, intent).setup().get();
        result.findViewById(R.id.btn_prizes_mailing).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getContentView().getText().toString().contains("FujianFuzhouGulou 1 Road"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(result::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        AddressInfo sent = (AddressInfo) shadowOf(result).getResultIntent().getSerializableExtra("address");
        assertEquals("Li Lei", sent.getConsignee());
        assertTrue(server.delivery(1).contains("Li Lei"));
        assertEquals(1, server.status(1));
        assertEquals("The mailing address is saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawWithTwoPrizesLetsTheWinnerPickOne() throws Exception {
        server.openJackpot(1, TICKET);
        server.addPrizeClass(12, "Gift class", 2, 5, new LotteryServer.PrizeDef(201, "Book", 2, false),
                new LotteryServer.PrizeDef(202, "Pen", 2, false));
        server.giveItems(uid, TICKET, 1);
        LotMainActivity main = openMain("Gift class");
        main.findViewById(R.id.ll_start_lot).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedForResult(main, LotteryResultPickerActivity.class)) != null);
        LotteryResultPickerActivity picker = Robolectric.buildActivity(LotteryResultPickerActivity.class, started[0]).setup().get();
        GiftItemView second = picker.findViewById(R.id.gift_view2);
        assertEquals("Pen", second.getPrizeTitle().getText().toString());
        second.getPrizeTitle().performClick();
        picker.findViewById(R.id.btn_recv_prize).performClick();
        waitFor(picker::isFinishing);
        assertEquals("You received Pen", ShadowToast.getTextOfLatestToast());
        // Picked and claimed: a virtual prize needs no delivery.
        assertEquals(2, server.status(1));
    }

    @Test
    public void aPrizeOfAnotherSystemIsClaimedWhenThatSystemAnswers() throws Exception {
        server.openJackpot(1, TICKET);
        server.addPrizeClass(13, "Points class", 3, 5, new LotteryServer.PrizeDef(301, "100 points", 3, false));
        server.giveItems(uid, TICKET, 1);
        LotMainActivity main = openMain("Points class");
        main.findViewById(R.id.ll_start_lot).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedForResult(main, LotteryResultActivity.class)) != null);
        LotteryResultActivity result = Robolectric.buildActivity(LotteryResultActivity.class, started[0]).setup().get();
        result.findViewById(R.id.btn_recv_prize).performClick();
        // The points system reports its claim through the app's event, which the component relays.
        MapScriptable claim = new MapScriptable();
        claim.put("key_user_id", uid);
        claim.put("key_claim_result", true);
        claim.put("key_business_type", 3);
        claim.put("key_lottery_log_id", 1L);
        claim.put("key_is_show_claim_result_msg", true);
        AppFactory.instance().triggerEvent(main, "event_3rd_system_claim_result", claim);
        waitFor(result::isFinishing);
        assertEquals("You received 100 points", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClaimResultBeforeAnyDrawIsLeftAlone() throws Exception {
        LotMainActivity main = openMain();
        MapScriptable claim = new MapScriptable();
        claim.put("key_user_id", uid);
        claim.put("key_claim_result", true);
        claim.put("key_business_type", 3);
        claim.put("key_lottery_log_id", 1L);
        claim.put("key_is_show_claim_result_msg", true);
        AppFactory.instance().triggerEvent(main, "event_3rd_system_claim_result", claim);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!main.isFinishing());
    }

    @Test
    public void theComponentAnswersWhereItsCachesAre() throws Exception {
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "event_appsetting_get_cache_info", new MapScriptable());
        org.json.JSONArray info = null;
        for (MapScriptable answer : answers) {
            if (answer != null && answer.get("cache_info") != null) {
                info = (org.json.JSONArray) answer.get("cache_info");
            }
        }
        assertNotNull(info);
        assertEquals(2, info.getJSONObject(0).getInt("type"));
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath() + "/",
                info.getJSONObject(1).getJSONArray("paths").getString(0));
    }

    @Test
    public void aTopUpPrizeAsksForTheNumberAndSendsIt() throws Exception {
        server.openJackpot(1, TICKET);
        server.addPrizeClass(14, "Top-up class", 4, 5, new LotteryServer.PrizeDef(401, "10 yuan top-up", 7, false));
        server.giveItems(uid, TICKET, 1);
        LotMainActivity main = openMain("Top-up class");
        main.findViewById(R.id.ll_start_lot).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedForResult(main, LotteryResultActivity.class)) != null);
        LotteryResultActivity result = Robolectric.buildActivity(LotteryResultActivity.class, started[0]).setup().get();
        result.findViewById(R.id.btn_recv_prize).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog form = (MaterialDialog) ShadowDialog.getLatestDialog();
        android.widget.EditText number = form.getCustomView().findViewById(R.id.award_information_content);
        number.setText("123");
        form.getActionButton(DialogAction.POSITIVE).performClick();
        // The template asks for an 11-digit number starting with 1: the short one is refused.
        waitFor(() -> "Please check Mobile".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", server.delivery(1));
        number.setText("13800000000");
        form.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(result::isFinishing);
        assertTrue(server.delivery(1), server.delivery(1).contains("13800000000"));
        // The carrier of the number goes with it.
        assertTrue(server.delivery(1), server.delivery(1).contains("China Mobile"));
    }

    @Test
    public void aPrizeLeftToPickIsPickedFromOwnRecords() throws Exception {
        server.openJackpot(1, TICKET);
        server.addPrizeClass(15, "Choice class", 2, 5, new LotteryServer.PrizeDef(501, "Bicycle", 1, true),
                new LotteryServer.PrizeDef(502, "Book", 2, false));
        server.giveItems(uid, TICKET, 1);
        LotteryManager.INSTANCE.getJackpotService().lottery(1, TICKET);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.lottery/myLotteryRecord");
        Intent own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity ownList = Robolectric.buildActivity(MyLotteryRecordListActivity.class, own).setup().get();
        ListView records = ((PullToRefreshListView) ownList.findViewById(R.id.record_list_view)).getRefreshableView();
        waitFor(() -> records.getAdapter() != null && records.getCount() == records.getHeaderViewsCount() + 1);
        View row = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
        // The mailed prize is picked on the record's page, which sends the pick.
        row.findViewById(R.id.lot_iv_option_prize1).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedForResult(ownList, LotteryRecordActivity.class)) != null);
        Activity recordPage = Robolectric.buildActivity(LotteryRecordActivity.class, started[0]).setup().get();
        assertEquals("Bicycle", ((TextView) recordPage.findViewById(R.id.txt_prize_name)).getText().toString());
        recordPage.findViewById(R.id.btn_recv_prize).performClick();
        waitFor(recordPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recordPage).getResultCode());
        // Picked without an address yet: the mailed prize waits for one.
        waitFor(() -> server.status(1) == 4);
    }

    @Test
    public void anOwnRecordWithItsAwardInformationPassesBetweenScreens() throws Exception {
        server.openJackpot(1, TICKET);
        server.addPrizeClass(14, "Top-up class", 4, 5, new LotteryServer.PrizeDef(401, "10 yuan top-up", 7, false));
        server.giveItems(uid, TICKET, 1);
        LotteryManager.INSTANCE.getJackpotService().lottery(1, TICKET);
        java.util.HashMap<String, Object> award = new java.util.HashMap<>();
        award.put("delivery_info", "{\"items\":[{\"name\":\"Mobile\",\"key\":\"mobile\",\"type\":\"phone\",\"value\":\"13800000000\"}]}");
        LotteryManager.INSTANCE.getLotteryService().patchLotteryRecordDeliveryInfo(1, award);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.lottery/myLotteryRecord");
        Intent own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity ownList = Robolectric.buildActivity(MyLotteryRecordListActivity.class, own).setup().get();
        ListView records = ((PullToRefreshListView) ownList.findViewById(R.id.record_list_view)).getRefreshableView();
        waitFor(() -> records.getAdapter() != null && records.getCount() == records.getHeaderViewsCount() + 1);
        LotteryRecord record = (LotteryRecord) records.getAdapter().getItem(records.getHeaderViewsCount());
        // The record, its award information read from the list, goes into an intent as a page's start does.
        Intent page = new Intent().putExtra(".KEY_LOTTERY_RECORD", record);
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LotteryRecord passed = (LotteryRecord) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra(".KEY_LOTTERY_RECORD");
        parcel.recycle();
        assertEquals("13800000000", passed.getDeliveryInfoAward().getItems().get(0).getValue());
    }
}
