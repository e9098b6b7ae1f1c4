package com.nd.brametra.affairselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.brametra.affairselect.view.activity.AffairPositionActivity;
import com.nd.brametra.affairselect.view.activity.AffairSelectPersonActivity;
import com.nd.brametra.common.sdk.affair.AffairSelectManager;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairSelectPerson;
import com.nd.erp.stub.ErpServer;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The affair pool component's pages (cmp://com.nd.brametra.affairpoolui/positionSelect and moreSelect) as the
 * program opens them, against the loopback transaction service (the ERP's, stubs/java/com/nd/erp/stub/ErpServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the sign-in tests leave the shared sandbox's user signed out, and these pages are for a
// signed-in person.
@Config(instrumentedPackages = "com.nd.brametra.common.sdk.affair.entity")
public class AffairJobsTest {
    private static final String MOBILE_IOA = "service.com.nd.erp.userlibrary.mobileioa";
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ErpServer();
        System.setProperty(MOBILE_IOA, server.baseUrl());
        server.addTransaction("u100", "T1", "Office", false);
        server.addPosition("u100", "T1", "D1", "Sales", "P1", "Clerk");
        server.addPosition("u100", "T1", "D1", "Sales", "P2", "Manager");
        server.addTransaction("u100", "T2", "Warehouse", false);
        server.addPosition("u100", "T2", "D2", "Stock", "P3", "Keeper");
        server.addTransaction("u100", "T3", "Everybody's", true);
        server.addTransaction("u200", "T4", "Not Ann's", false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(MOBILE_IOA);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** Taps the row (the list item) that shows the text. */
    private static void tapRow(View screen, String text) {
        View view = find(screen, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens positionSelect for the person as the app's pages do (AffairSelectManager) and returns the page. */
    private static AffairPositionActivity openPositions(Activity host, String userCode, AffairChild current) {
        AffairSelectManager.selectAffair(host, userCode, current, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(AffairPositionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        return Robolectric.buildActivity(AffairPositionActivity.class, started.intent).setup().get();
    }

    @Test
    public void positionSelectListsThePersonsPositionsAndHandsTheChosenOneBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AffairPositionActivity page = openPositions(host, "u100", null);
        View screen = page.getWindow().getDecorView();
        // the first transaction is open, the second closed; white-listed ones and other persons' are not asked for
        waitFor(() -> find(screen, "Sales-Clerk") != null);
        assertNotNull(find(screen, "Sales-Manager"));
        assertNotNull(find(screen, "Warehouse"));
        assertNotNull(find(screen, "No position"));
        assertEquals(null, find(screen, "Stock-Keeper"));
        assertEquals(null, find(screen, "Everybody's"));
        assertEquals(null, find(screen, "Not Ann's"));
        // opening the second transaction shows its position
        tapRow(screen, "Warehouse");
        assertNotNull(find(screen, "Stock-Keeper"));

        tapRow(screen, "Sales-Manager");
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        AffairChild chosen = (AffairChild) result.getSerializableExtra(AffairPositionActivity.KEY_POSITION_RESULT);
        assertEquals("P2", chosen.getCode());
        assertEquals("D1", chosen.getParentCode());
        assertEquals("T1", chosen.getGroup().getCode());
    }

    @Test
    public void moreSelectKeepsAPositionForEachPerson() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<AffairSelectPerson> persons = new ArrayList<>();
        persons.add(new AffairSelectPerson(100, "Ann", "u100", null));
        AffairSelectManager.selectMoreAffair(host, "Assign", persons, 8);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AffairSelectPersonActivity.class.getName(), started.intent.getComponent().getClassName());
        AffairSelectPersonActivity page = Robolectric.buildActivity(AffairSelectPersonActivity.class, started.intent).setup().get();
        View screen = page.getWindow().getDecorView();
        assertNotNull(find(screen, "Assign"));
        assertNotNull(find(screen, "Position: none"));

        // tapping Ann opens her positions; the one chosen there becomes hers
        tapRow(screen, "Ann");
        ShadowActivity.IntentForResult positions = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("u100", positions.intent.getStringExtra(AffairPositionActivity.KEY_USER_CODE));
        AffairPositionActivity positionPage = Robolectric.buildActivity(AffairPositionActivity.class, positions.intent).setup().get();
        View positionScreen = positionPage.getWindow().getDecorView();
        waitFor(() -> find(positionScreen, "Sales-Clerk") != null);
        tapRow(positionScreen, "Sales-Clerk");
        shadowOf(page).receiveResult(positions.intent, Activity.RESULT_OK, shadowOf(positionPage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(screen, "Position: Sales-Clerk"));

        // back hands the choices to the page that asked
        page.findViewById(R.id.btn_left).performClick();
        Map<?, ?> chosen = (Map<?, ?>) shadowOf(page).getResultIntent()
                .getSerializableExtra(AffairSelectPersonActivity.KEY_SELECT_PERSON_RESULT);
        assertEquals("P1", ((AffairChild) chosen.get("u100")).getCode());
        assertFalse(find(screen, "Position: none") != null);
    }

    @Test
    public void theComponentOpensPositionSelectFromItsAddress() {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.brametra.affairpoolui/positionSelect?userCode=u100");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AffairPositionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u100", intent.getStringExtra(AffairPositionActivity.KEY_USER_CODE));
    }
}
