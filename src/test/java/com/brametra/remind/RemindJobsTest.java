package com.brametra.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brametra.remind.stub.RemindServer;
import com.brametra.remind.view.activity.RemindDetailActivity;
import com.brametra.remind.view.activity.RemindSubsActivity;
import com.brametra.remind.view.adapter.RemindSubsAdapter;
import com.erp.android.R;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The message subscriptions (cmp://com.nd.social.ERP/msgSubscription) as the program opens them, against the loopback
 * remind service (stubs/java/com/brametra/remind/stub/RemindServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// The affair tests' sandbox: the sign-in tests leave the shared sandbox's user signed out, and these pages are for a
// signed-in person.
@Config(instrumentedPackages = "com.nd.brametra.common.sdk.affair.entity")
public class RemindJobsTest {
    private static final String HOST = "service.com.nd.social.ERP.AIManagerHost";
    private static RemindServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RemindServer();
        System.setProperty(HOST, server.baseUrl());
        server.addSubscription(1, "Task due", "08:00:00", "20:00:00", 1, true, true, 1, "09:00");
        server.addSubscription(2, "Night report", "20:00:00", "06:00:00", 2, false, false, 2, "05:00");
        // a setting saved before the subscription's hours were narrowed
        server.addSubscription(3, "Lunch menu", "11:00:00", "13:00:00", 1, false, true, 1, "15:00");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HOST);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** Opens the subscriptions page from its address and waits for its rows. */
    private static RemindSubsActivity openSubscriptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.ERP/msgSubscription");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RemindSubsActivity.class.getName(), intent.getComponent().getClassName());
        RemindSubsActivity page = Robolectric.buildActivity(RemindSubsActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_remind_subs);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return page;
    }

    private static View row(RemindSubsActivity page, int position) {
        return ((RecyclerView) page.findViewById(R.id.rv_remind_subs)).getChildAt(position);
    }

    @Test
    public void theSubscriptionsListAndATapTurnsOneOn() throws Exception {
        RemindSubsActivity page = openSubscriptions();
        assertEquals("Night report", ((TextView) row(page, 1).findViewById(R.id.tv_setting_name)).getText().toString());
        assertFalse((Boolean) server.setting(2).get("if_accept"));
        row(page, 1).findViewById(R.id.iv_toggle).performClick();
        waitFor(() -> (Boolean) server.setting(2).get("if_accept"));
    }

    @Test
    public void aTapOnAFoundRowTurnsThatSubscriptionOnOrOff() throws Exception {
        RemindSubsActivity page = openSubscriptions();
        page.findViewById(R.id.btn_right).performClick();
        ((TextView) page.findViewById(R.id.et_search)).setText("report");
        RecyclerView list = page.findViewById(R.id.rv_remind_subs);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        boolean on = (Boolean) server.setting(2).get("if_accept");
        row(page, 0).findViewById(R.id.iv_toggle).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(!on, server.setting(2).get("if_accept"));
        // the answer goes to the row tapped, not to the first row of the whole list
        assertEquals("Night report", ((RemindSubsAdapter) list.getAdapter()).getItem(0).getMessageSubName());
        // and back, as the other case finds it
        row(page, 0).findViewById(R.id.iv_toggle).performClick();
        waitFor(() -> on == (Boolean) server.setting(2).get("if_accept"));
    }

    @Test
    public void theDetailSavesThePushWayAndATimeOutsideTheHoursIsRefused() throws Exception {
        RemindSubsActivity page = openSubscriptions();
        row(page, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(16, started.requestCode);
        RemindDetailActivity detail = Robolectric.buildActivity(RemindDetailActivity.class, started.intent).setup().get();
        // the push way: importance four, with vibration
        detail.findViewById(R.id.tv_push_way).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("refuseDialog");
        View way = dialog.getView();
        way.findViewById(R.id.rb_importance_four).performClick();
        way.findViewById(R.id.rb_shake_yes).performClick();
        way.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_right).performClick();
        waitFor(detail::isFinishing);
        assertEquals(4, server.setting(1).get("importance"));
        assertEquals(true, server.setting(1).get("if_shake"));
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("callbackPosition", -1));

        // a setting whose time is outside the subscription's hours is not saved: the page stays and says why
        row(page, 2).performClick();
        started = shadowOf(page).getNextStartedActivityForResult();
        RemindDetailActivity lunch = Robolectric.buildActivity(RemindDetailActivity.class, started.intent).setup().get();
        lunch.findViewById(R.id.btn_right).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("outside"));
        assertFalse(lunch.isFinishing());
        assertEquals("15:00", server.setting(3).get("time"));
    }
}
