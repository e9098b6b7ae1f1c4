package com.nd.sdp.star.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailActivity;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailItemActivity;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.stub.WalletServer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The wallet's jobs, from its pages as the program opens them, against the loopback wallet server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WalletJobsTest {

    private static final String CMP = "cmp://com.nd.sdp.component.wallet/";
    private static WalletServer server;
    private static UcServer ucServer;

    @BeforeClass
    public static void startServer() throws Exception {
        ucServer = new UcServer();
        ucServer.start();
        server = new WalletServer(0);
        // The wallet reads its server settings when it first needs them; they point here.
        for (String key : new String[]{"wallet_host", "wallet_cert", "loveFund_host", "uc_host"}) {
            System.setProperty("service.com.nd.sdp.component.wallet." + key, server.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        ucServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Signs in as a new user of the account SDK, as the program does before the wallet opens.
        AppContextUtils.init(RuntimeEnvironment.getApplication());
        try {
            NdUc.buildConfiguration().withContext(RuntimeEnvironment.getApplication())
                    .withBaseUrl(ucServer.getBaseUrl()).withAccountType("person").build();
        } catch (IllegalStateException alreadyBuilt) {
            // the SDK is set up once per process
        }
        if (NdUc.getIAuthenticationManager().getCurrentUser() == null) {
            NdUc.getIAuthenticationManager().registerByUserName("w" + System.nanoTime() % 100000000, "Secret123", null);
        }
        server.reset();
        server.addCurrency("CHANNEL_EMONEY", "Coins", "coins", "120");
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
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent next(Class<?> expected) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static WalletConfigAbleMainActivity openHome() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "wallet_home_page");
        final WalletConfigAbleMainActivity home = open(next(WalletConfigAbleMainActivity.class));
        waitFor(() -> texts(home).contains("My Coins"));
        return home;
    }

    @Test
    public void homePageShowsTheBalanceOfEachCurrency() throws Exception {
        server.addCurrency("CHANNEL_EMONEY_RMB", "Cash", "yuan", "8.5");
        WalletConfigAbleMainActivity home = openHome();
        waitFor(() -> texts(home).contains("My Cash"));
        List<String> texts = texts(home);
        assertEquals(texts.indexOf("My Coins") + 1, texts.indexOf("120"));
        assertEquals(texts.indexOf("My Cash") + 1, texts.indexOf("8.5"));
    }

    @Test
    public void billsOfTheMonthListAndOpenTheirDetail() throws Exception {
        long now = System.currentTimeMillis();
        server.addBill("CHANNEL_EMONEY", "20", false, "Flowers for Ann", now);
        server.addBill("CHANNEL_EMONEY", "50", true, "Red packet from Bo", now);
        WalletConfigAbleMainActivity home = openHome();
        home.findViewById(R.id.wallet_btn_account_detail).performClick();
        final WalletBillNoDetailActivity bills = open(next(WalletBillNoDetailActivity.class));
        try { waitFor(() -> texts(bills).contains("Flowers for Ann")); } catch (AssertionError e) { System.err.println("DEBUGTX " + texts(bills)); android.widget.ListView l = bills.findViewById(R.id.WalletDetailLoadinView); System.err.println("DEBUGLV " + l.getAdapter() + " " + (l.getAdapter()==null?-1:l.getAdapter().getCount()) + " h=" + l.getHeight() + " vis=" + l.getVisibility() + " child=" + l.getChildCount()); throw e; }
        assertTrue(texts(bills).contains("Red packet from Bo"));

        android.widget.ListView list = bills.findViewById(R.id.WalletDetailLoadinView);
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        final WalletBillNoDetailItemActivity detail = open(next(WalletBillNoDetailItemActivity.class));
        waitFor(() -> texts(detail).contains("Flowers for Ann"));
        assertEquals("-20", ((TextView) detail.findViewById(R.id.trade_amount)).getText().toString());
    }
}
