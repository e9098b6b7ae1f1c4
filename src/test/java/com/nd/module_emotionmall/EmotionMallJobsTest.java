package com.nd.module_emotionmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.adapter.SelectedEmotionAdapter;
import com.nd.module_emotionmall.data.db.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.stub.EmotionMallServer;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.module_emotionmall.ui.activity.debug.DebugMainActivity;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.sdp.android.ndpayment.NdPaymentComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The sticker mall's jobs, from its pages and events as the program reaches them (goPage with cmp addresses and
 * AppFactory's events), against the loopback mall server (stubs/java/com/nd/module_emotionmall/stub).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the mall keeps its server address, downloads and emotion database once per process.
@Config(instrumentedPackages = "com.nd.module_emotionmall")
public class EmotionMallJobsTest {
    private static final String CMP = "cmp://com.nd.social.emotionmall/";
    private static EmotionMallServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new EmotionMallServer();
        server.addCategory("c1", "Daily");
        server.addPackage("smile", "Smiles", "c1", "", 0, true, "s1", "s2");
        server.addPackage("dogs", "Dogs", "c1", "", 0, false, "d1");
        server.addPackage("cats", "Cats", "c1", "CHANNEL_CASH", 6, false, "c1");
        server.addPackage("birds", "Birds", "c1", "CHANNEL_CASH", 3, false, "b1");
        server.addPackage("fish", "Fish", "c1", "", 0, false, "f1");
        System.setProperty("service.com.nd.social.emotionmall.EMOTIONMALL_ENVKEY", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("service.com.nd.social.emotionmall.EMOTIONMALL_ENVKEY");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the address as the program does and shows the page that it starts. */
    private static <T extends Activity> T open(String url, Class<T> page) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, url);
        return next(page);
    }

    private static <T extends Activity> T next(Class<T> page) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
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

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows that text. */
    private static View row(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static MapScriptable event(String name, Object... pairs) {
        MapScriptable param = new MapScriptable();
        for (int i = 0; i < pairs.length; i += 2) {
            param.put(pairs[i], pairs[i + 1]);
        }
        MapScriptable[] results = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), name, param);
        return results == null || results.length == 0 ? null : results[0];
    }

    private static boolean installed(String pkgId) {
        return InstalledEmotionDao.getInstalled(RuntimeEnvironment.getApplication(), pkgId, UserIdUtils.getCurrentUid(),
                LocalPathUtil.getInstance().getEnvironmentName()) != null;
    }

    /** The mall lists a category's packages; a free one downloads on the person's word and is installed. */
    @Test
    public void theMallListsThePackagesAndDownloadsAFreeOne() throws Exception {
        assertNotNull(AppFactory.instance().getComponent("com.nd.social.emotionmall"));
        final EmotionMallListActivity mall = open(CMP + "emotionmall_main_page", EmotionMallListActivity.class);
        waitFor(() -> shows(mall, "Dogs") && shows(mall, "Cats"));
        assertTrue(shows(mall, "Daily"));
        row(mall, "Dogs").findViewById(R.id.multi_state_view).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "Download").performClick();
        waitFor(() -> installed("dogs"));
        // the row shows the end of the download
        waitFor(() -> texts(row(mall, "Dogs").findViewById(R.id.multi_state_view)).contains("Downloaded"));
        MapScriptable count = event("emotionmall_get_package_count");
        assertEquals(InstalledEmotionDao.getInstalledCount(RuntimeEnvironment.getApplication(), UserIdUtils.getCurrentUid(),
                LocalPathUtil.getInstance().getEnvironmentName()), count.get("package_count"));
    }

    /** A download broken off part way is taken up again; a server that sends the whole file (no Range) still gives a whole package. */
    @Test
    public void aDownloadBrokenOffPartWayInstallsTheWholePackage() throws Exception {
        byte[] head = new byte[100];
        try (InputStream in = new URL(server.baseUrl() + "/zips/fish.zip").openStream()) {
            assertEquals(head.length, in.readNBytes(head, 0, head.length));
        }
        try (FileOutputStream out = new FileOutputStream(new File(LocalPathUtil.getInstance().getDownloadFolder(), "fish.zip.tmp"))) {
            out.write(head);
        }
        final EmotionDetailActivity detail = open(CMP + "emotionmall_package_page?code=[fish:f1]", EmotionDetailActivity.class);
        waitFor(() -> shows(detail, "Studio Fish"));
        detail.findViewById(R.id.multi_state_view).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Download").performClick();
        waitFor(() -> installed("fish"));
    }

    /** The package page (a code of one of its emotions) shows the package and its emotions. */
    @Test
    public void thePackagePageShowsThePackage() throws Exception {
        final EmotionDetailActivity detail = open(CMP + "emotionmall_package_page?code=[smile:s1]", EmotionDetailActivity.class);
        waitFor(() -> shows(detail, "Smiles") && shows(detail, "Studio Smiles"));
    }

    /** The emotion page shows an emotion with the package it belongs to. */
    @Test
    public void theEmotionPageShowsTheEmotionsPackage() throws Exception {
        final EmotionShowActivity show = open(CMP + "emotionmall_emotion_page?code=[smile:s2]", EmotionShowActivity.class);
        waitFor(() -> shows(show, "Smiles"));
    }

    /** Collecting an emotion (the event) stores it on the server and the collection page shows it. */
    @Test
    public void aCollectedEmotionShowsInTheCollection() throws Exception {
        MapScriptable result = event("emotionmall_collect_event", "code", "[smile:s1]");
        assertEquals("true", result.get("result"));
        assertEquals("[smile:s1]", server.favorites().get(0));
        final EmotionCollectionActivity collection = open(CMP + "emotionmall_collection_page", EmotionCollectionActivity.class);
        final RecyclerView grid = collection.findViewById(R.id.recycleView);
        waitFor(() -> ((SelectedEmotionAdapter) grid.getAdapter()).getContentCount() == 1);
        // an emotion of a package that is not bought is not collected
        assertEquals("", event("emotionmall_collect_event", "code", "[cats:c1]").get("result"));
        assertEquals("Buy the package to collect this sticker", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.favorites().size());
        // the asynchronous event collects on a worker thread and tells the person with a toast
        event("emotionmall_collect_event_async", "code", "[smile:s2]");
        waitFor(() -> "Collected".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("[smile:s2]", server.favorites().get(0));
    }

    /** The settings page lists the installed packages of each category. */
    @Test
    public void theSettingPageListsTheInstalledPackages() throws Exception {
        theMallListsThePackagesAndDownloadsAFreeOne();
        final EmotionManagementActivity settings = open(CMP + "emotionmall_setting_page", EmotionManagementActivity.class);
        waitFor(() -> shows(settings, "Dogs"));
        // neither a package that is not installed nor a default one (the app's own) is listed
        assertFalse(shows(settings, "Cats"));
        assertFalse(shows(settings, "Smiles"));
    }

    /** Buying goes to the payment stand-in, which answers unpaid: no package is granted. */
    @Test
    public void buyingAPackageStaysUnpaid() throws Exception {
        assertEquals(false, event("emotionmall_check_emotion_available_async", "code", "[cats:c1]").get("available"));
        final EmotionMallListActivity mall = open(CMP + "emotionmall_main_page", EmotionMallListActivity.class);
        waitFor(() -> shows(mall, "Cats"));
        row(mall, "Cats").findViewById(R.id.multi_state_view).performClick();
        final EmotionPaymentActivity pay = next(EmotionPaymentActivity.class);
        waitFor(() -> pay.findViewById(R.id.btn_buy_confirm).isEnabled() && shows(pay, "Alipay"));
        pay.findViewById(R.id.btn_buy_confirm).performClick();
        waitFor(() -> "Payment is not available".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.orderCount());
        assertEquals(false, event("emotionmall_check_emotion_available_async", "code", "cats").get("available"));
        assertEquals(true, event("emotionmall_check_emotion_available_async", "code", "smile").get("available"));
    }

    /** The payment page opened with a package's id alone loads the package and shows its price and channels. */
    @Test
    public void thePaymentPageOpenedByIdShowsThePackagesPrice() throws Exception {
        EmotionPaymentActivity.launch(RuntimeEnvironment.getApplication(), "cats", null);
        final EmotionPaymentActivity pay = next(EmotionPaymentActivity.class);
        waitFor(() -> shows(pay, "Cats") && shows(pay, "¥6.0") && shows(pay, "Alipay"));
    }

    /** A payment that the test's own calls allow and pay is verified with the server, and the package downloads. */
    @Test
    public void aPaidOrderIsVerifiedAndThePackageDownloads() throws Exception {
        NdPaymentComponent.allowPaymentsForTest(true);
        try {
            final EmotionMallListActivity mall = open(CMP + "emotionmall_main_page", EmotionMallListActivity.class);
            waitFor(() -> shows(mall, "Birds"));
            row(mall, "Birds").findViewById(R.id.multi_state_view).performClick();
            final EmotionPaymentActivity pay = next(EmotionPaymentActivity.class);
            waitFor(() -> pay.findViewById(R.id.btn_buy_confirm).isEnabled() && shows(pay, "Alipay"));
            int orders = server.orderCount();
            pay.findViewById(R.id.btn_buy_confirm).performClick();
            // the order is made on a worker thread; the page hears of it on the main thread, which waits here
            long end = System.currentTimeMillis() + 20000;
            while (server.orderCount() == orders) {
                assertTrue("no order", System.currentTimeMillis() < end);
                Thread.sleep(40);
            }
            assertTrue(server.pay("birds"));
            waitFor(() -> installed("birds"));
            assertTrue(pay.isFinishing());
        } finally {
            NdPaymentComponent.allowPaymentsForTest(false);
        }
    }

    /** The emotion's address by its code, and the test page that the config's getPage gives. */
    @Test
    public void theCodeEventGivesTheEmotionsAddress() {
        MapScriptable result = event("emotion_get_by_code_event", "code", "[smile:s1]");
        assertEquals(server.baseUrl() + "/emot?code=[smile:s1]&platform=ANDROID", result.get("url"));
        assertEquals(DebugMainActivity.class.getCanonicalName(), AppFactory.instance()
                .getPage(RuntimeEnvironment.getApplication(), new PageUri(CMP + "emotionmall_test_page")).getClassName());
    }
}
