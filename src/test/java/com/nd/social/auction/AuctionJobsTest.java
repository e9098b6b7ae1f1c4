package com.nd.social.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.stub.LotteryServer;
import com.nd.sdp.star.wallet.stub.WalletServer;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.auction.module.apply.view.ApplyActivity;
import com.nd.social.auction.module.balance.detail.BalanceDetailActivity;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.detail.view.DetailActivity;
import com.nd.social.auction.module.detail.view.basicinfo.BasicInfoView;
import com.nd.social.auction.module.main.view.AuctionMainActivity;
import com.nd.social.auction.module.myauction.view.MyAuctionActivity;
import com.nd.social.auction.sdk.constant.AuctionType;
import com.nd.social.auction.stub.AuctionServer;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The auction component's pages as the program opens them (cmp://com.nd.social.component.auction/…), against the
 * loopback auction server; the currencies and balances come from the loopback wallet server through the payment
 * stand-in, which answers a payment unpaid.
 */
@RunWith(RobolectricTestRunner.class)
// the account SDK is set up once per sandbox: this class takes a sandbox of its own, with its own UcServer
@Config(qualifiers = "w360dp-h1200dp", instrumentedPackages = "com.nd.social.auction.sdk.util")
public class AuctionJobsTest {
    private static final String CMP = "cmp://com.nd.social.component.auction/";
    private static AuctionServer server;
    private static WalletServer wallet;
    private static UcServer uc;
    /** the trade server's address book, which the address component asks */
    private static LotteryServer trade;

    @BeforeClass
    public static void startServers() throws Exception {
        uc = new UcServer();
        uc.start();
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", uc.getBaseUrl());
        wallet = new WalletServer(0);
        for (String key : new String[]{"wallet_host", "wallet_cert", "loveFund_host", "uc_host"}) {
            System.setProperty("service.com.nd.sdp.component.wallet." + key, wallet.baseUrl());
        }
        server = new AuctionServer();
        System.setProperty("service.com.nd.social.component.auction.auction_api_host", server.baseUrl());
        System.setProperty("service.com.nd.social.component.auction.trade_api_host", server.baseUrl());
        trade = new LotteryServer(0, 1);
        System.setProperty("service.com.nd.social.component.address-manage.address_api_host", trade.baseUrl() + "/trade");
        System.setProperty("service.com.nd.social.lottery.trade_url", trade.baseUrl() + "/trade");
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        trade.stop();
        System.clearProperty("service.com.nd.social.component.address-manage.address_api_host");
        System.clearProperty("service.com.nd.social.lottery.trade_url");
        wallet.stop();
        uc.stop();
        // the account gateway's setting is the process's: the next classes must not see this server's address
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
    }

    @Before
    public void signIn() throws Exception {
        // the pages tell the main thread by its name, as on a device
        Thread.currentThread().setName("main");
        try {
            NdUc.buildConfiguration().withContext(RuntimeEnvironment.getApplication())
                    .withBaseUrl(uc.getBaseUrl()).withAccountType("person").build();
        } catch (IllegalStateException alreadyBuilt) {
            // the SDK is set up once per process
        }
        if (NdUc.getIAuthenticationManager().getCurrentUser() == null) {
            NdUc.getIAuthenticationManager().registerByUserName("a" + System.nanoTime() % 100000000, "Secret123", null);
            long orgId = RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last();
            RemoteDataHelper.joinOrgObservable(orgId, 0L, null).toBlocking().lastOrDefault(null);
        }
        server.setUser(UCManager.getInstance().getCurrentUserId());
        wallet.reset();
        wallet.addCurrency("CHANNEL_EMONEY", "Coins", "coins", "120");
    }

    private static long me() {
        return UCManager.getInstance().getCurrentUserId();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static List<String> texts(View view) {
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

    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    static boolean shows(Activity page, String text) {
        for (String t : texts(page.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens a page through goPage, as the program does, and brings up the activity that it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String page, Class<T> expected) {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + page);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void theHomePageListsTheGoodsOnAuctionAndTheirPrices() throws Exception {
        long now = System.currentTimeMillis();
        server.addGoods(11, "Blue vase", AuctionType.TYPE_BID, "100", "10", now - 60000, now + 3600000);
        server.addGoods(12, "Desk lamp", AuctionType.TYPE_BID, "40", "5", now + 3600000, now + 7200000);
        server.bid(11, me() + 1, "130");
        AuctionMainActivity home = open("AuctionHome", AuctionMainActivity.class);
        // the first tab (All): its rows as the list draws them
        ListView all = ((PullToRefreshListView) home.findViewById(R.id.auction_main_listView)).getRefreshableView();
        waitFor(() -> rows(all).contains("Blue vase") && rows(all).contains("Desk lamp"));
        assertTrue(rows(all).contains("130coins"));
        assertTrue(rows(all).contains("1 bids"));
        // a tap on the lamp's row opens the lamp's detail
        for (int p = all.getHeaderViewsCount(); p < all.getCount(); p++) {
            View row = all.getAdapter().getView(p, null, all);
            if (texts(row).contains("Desk lamp")) {
                all.performItemClick(row, p, p);
            }
        }
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(12L, detail.getLongExtra("auctionId", 0));
    }

    @Test
    public void theDetailPageShowsTheGoodsAndABidGoesToPaymentWhichStaysUnpaid() throws Exception {
        long now = System.currentTimeMillis();
        server.addGoods(21, "Old clock", AuctionType.TYPE_BID, "200", "20", now - 60000, now + 3600000);
        server.register(21, me());
        DetailActivity detail = open("AuctionDetail?auctionId=21", DetailActivity.class);
        waitFor(() -> shows(detail, "Old clock"));
        View bid = detail.findViewById(R.id.detail_right_topBidView).findViewById(R.id.detail_auction_bid_operate_lv);
        waitFor(bid::isShown);
        bid.performClick();
        Dialog confirm = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_rightBtn) != null) {
                confirm = dialog;
            }
        }
        confirm.findViewById(R.id.dialog_rightBtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        // nothing was paid, so no bid was placed
        assertEquals(0, server.bidCount(21));
        waitFor(() -> shows(detail, "Start price"));
    }

    @Test
    public void aFallingPriceDropsAgainAtTheEndOfEachPeriod() throws Exception {
        long now = System.currentTimeMillis();
        // from 100, 10 less at the end of each minute, for two minutes (the second drop falls as it ends); opened half
        // way through the second minute
        server.addGoods(23, "Brass bell", AuctionType.TYPE_PRICE_REDUCE, "100", "10", now - 90000, now + 30000);
        server.fallBy(23, "10", 1, "50");
        DetailActivity detail = open("AuctionDetail?auctionId=23", DetailActivity.class);
        waitFor(() -> shows(detail, "Current price 90coins"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(shows(detail, "Current price 80coins"));
    }

    @Test
    public void aBlindAuctionShowsNoBuyoutPrice() {
        long now = System.currentTimeMillis();
        Auction blind = Auction.buildData("{\"id\":51,\"type\":1,\"name\":\"Jade ring\",\"start_price\":\"100\","
                + "\"price_range\":\"10\",\"price_unit\":\"coins\",\"buyout_price\":\"500\",\"goods_count\":1,"
                + "\"start_time\":" + (now - 60000) + ",\"end_time\":" + (now + 3600000) + "}");
        BasicInfoView info = new BasicInfoView(Robolectric.buildActivity(Activity.class).setup().get());
        info.setData(blind);
        assertEquals(View.GONE, info.findViewById(R.id.basic_blackBoxView).findViewById(R.id.detail_buyout_price_tv)
                .getVisibility());
    }

    @Test
    public void theDetailPageNamesTheBidderAsTheOrganisationKnowsThem() throws Exception {
        long now = System.currentTimeMillis();
        long colleague = UCManager.DEFAULT_UID + 1;
        uc.addColleague(colleague, "Ann");
        server.addGoods(31, "Tea set", AuctionType.TYPE_BID, "50", "5", now - 60000, now + 3600000);
        server.bid(31, colleague, "55");
        DetailActivity detail = open("AuctionDetail?auctionId=31", DetailActivity.class);
        waitFor(() -> shows(detail, "Ann"));
    }

    @Test
    public void signingUpForGoodsSentByPostSendsTheUsersDefaultAddress() throws Exception {
        long now = System.currentTimeMillis();
        server.addGoods(25, "Tea chest", AuctionType.TYPE_BID, "80", "10", now - 60000, now + 3600000);
        server.sendByPost(25);
        trade.signIn(me());
        trade.setDefaultAddress(me(), "Wang", "13800000001", "Fujian", "Xiamen", "Siming", "2 Sea Road");
        DetailActivity detail = open("AuctionDetail?auctionId=25", DetailActivity.class);
        waitFor(() -> shows(detail, "Sign up"));
        tapText(detail.getWindow().getDecorView(), "Sign up");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        // the address component's default address, to send the goods to
        waitFor(() -> shows(apply, "Wang") && shows(apply, "FujianXiamenSiming2 Sea Road"));
        apply.findViewById(R.id.apply_checkbox).performClick();
        apply.findViewById(R.id.apply_apply_btn).performClick();
        waitFor(apply::isFinishing);
        assertEquals("Wang", server.signUp(25, me()).getString("consignee"));
        assertEquals("13800000001", server.signUp(25, me()).getString("mobile"));
        assertEquals("FujianXiamenSiming2 Sea Road", server.signUp(25, me()).getString("address"));
    }

    static void tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void myOrdersListTheWonAuctionToPay() throws Exception {
        long now = System.currentTimeMillis();
        server.addGoods(31, "Tea set", AuctionType.TYPE_BID, "50", "5", now - 60000, now + 800);
        server.register(31, me());
        assertTrue(server.bid(31, me(), "60"));
        Thread.sleep(1000);
        MyAuctionActivity orders = open("MyOrder", MyAuctionActivity.class);
        waitFor(() -> shows(orders, "Tea set"));
        assertTrue(shows(orders, "To pay"));
        assertTrue(shows(orders, "60"));
    }

    @Test
    public void balanceDetailsListTheGoodsThatTheUserLeads() throws Exception {
        long now = System.currentTimeMillis();
        server.addGoods(41, "Silk scarf", AuctionType.TYPE_BID, "30", "5", now - 60000, now + 3600000);
        server.addGoods(42, "Ink brush", AuctionType.TYPE_BID, "30", "5", now - 60000, now + 3600000);
        server.register(41, me());
        server.register(42, me());
        assertTrue(server.bid(41, me(), "35"));
        assertTrue(server.bid(42, me(), "35"));
        assertTrue(server.bid(42, me() + 1, "40"));
        BalanceDetailActivity balance = open("BalanceDetails", BalanceDetailActivity.class);
        waitFor(() -> shows(balance, "Silk scarf"));
        assertTrue(!shows(balance, "Ink brush"));
        ListView list = ((PullToRefreshListView) balance.findViewById(R.id.listView)).getRefreshableView();
        assertTrue(list.getCount() > 1);
    }
}
