package com.nd.social3.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.social3.clockin.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social3.clockin.stub.ClockInServer;
import com.nd.social3.clockin.ui.activity.ClockInCreateActivity;
import com.nd.social3.clockin.ui.activity.ClockInDetailActivity;
import com.nd.social3.clockin.ui.activity.ClockInListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The clock-in component's jobs, from its pages as the program opens them (goPage and goPageForResult with cmp
 * addresses), against the loopback sign-in server (stubs/java/com/nd/social3/clockin/stub/ClockInServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInJobsTest {
    private static final String CMP = "cmp://com.nd.sdp.component.signin/";
    private static final long HOUR = 3600_000L;
    private static final long OTHER_USER = 30000L;
    private static ClockInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ClockInServer(0);
        // The component reads its server settings when it first needs them; they point here.
        for (String key : new String[]{"signin_host_url", "cfgcenter_url", "portal_host"}) {
            System.setProperty("service.com.nd.sdp.component.signin." + key, server.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        server.signIn(me());
    }

    private static long me() {
        return UCManager.getInstance().getCurrentUserId();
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
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened for " + url, intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Shows the page that an activity started for its result. */
    private static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a time in the page's time picker that the row opens. */
    private static void pickTime(FragmentActivity page, int row, Calendar time) {
        page.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("time_picker");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        View root = dialog.getWindow().getDecorView();
        first(root, DatePicker.class).updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        first(root, TimePicker.class).setHour(time.get(Calendar.HOUR_OF_DAY));
        first(root, TimePicker.class).setMinute(time.get(Calendar.MINUTE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(Activity page, int itemId) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    private static Calendar inHours(int hours) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hours);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    @Test
    public void mainListsJoinedAndCreatedClockIns() throws Exception {
        long now = System.currentTimeMillis();
        String joined = server.addClock(OTHER_USER, "Morning assembly", now - HOUR, now + HOUR);
        server.signIn(joined, me(), "Hall A", 26.1, 119.3, now);
        server.addClock(OTHER_USER, "Not mine", now - HOUR, now + HOUR);
        server.addClock(me(), "Team meeting", now + HOUR, now + 2 * HOUR);
        final ClockInListActivity page = open(CMP + "main", ClockInListActivity.class);
        waitFor(() -> shows(page, "Morning assembly") && shows(page, "Hall A"));
        assertTrue(shows(page, page.getString(R.string.clockin_my_join_in_count, 1)));
        assertTrue(!shows(page, "Not mine"));
        page.findViewById(R.id.button_clockin_create).performClick();
        waitFor(() -> shows(page, "Team meeting"));
    }

    @Test
    public void detailShowsTheClockIn() throws Exception {
        long now = System.currentTimeMillis();
        String id = server.addClock(me(), "Fire drill", now + HOUR, now + 2 * HOUR);
        final ClockInDetailActivity page = open(CMP + "detail?clockId=" + id, ClockInDetailActivity.class);
        waitFor(() -> "Fire drill".equals(((TextView) page.findViewById(R.id.clockin_name)).getText().toString()));
        // without a clock-in the page doesn't open
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "detail");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void createClockInFromTheList() throws Exception {
        final ClockInListActivity list = open(CMP + "main", ClockInListActivity.class);
        list.findViewById(R.id.button_clockin_create).performClick();
        menu(list, R.id.clockin_clockin_list_toolbar_menu_add);
        final ClockInCreateActivity page = next(list, ClockInCreateActivity.class);
        ((EditText) page.findViewById(R.id.input_clockin_name)).setText("Evening class");
        Calendar begin = inHours(2);
        Calendar end = inHours(4);
        pickTime(page, R.id.layout_begin_time, begin);
        pickTime(page, R.id.layout_end_time, end);
        int before = server.clockCount();
        menu(page, R.id.clockin_create_clock_toolbar_menu_save);
        waitFor(page::isFinishing);
        assertEquals(before + 1, server.clockCount());
        Map<String, Object> clock = server.clock(String.valueOf(server.clockCount()));
        assertEquals("Evening class", clock.get("name"));
        assertEquals(begin.getTimeInMillis(), ((Number) clock.get("begin_time")).longValue());
        assertEquals(end.getTimeInMillis(), ((Number) clock.get("end_time")).longValue());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void createWithoutTimesIsRefused() throws Exception {
        final ClockInListActivity list = open(CMP + "main", ClockInListActivity.class);
        menu(list, R.id.clockin_clockin_list_toolbar_menu_add);
        final ClockInCreateActivity page = next(list, ClockInCreateActivity.class);
        ((EditText) page.findViewById(R.id.input_clockin_name)).setText("No time");
        int before = server.clockCount();
        menu(page, R.id.clockin_create_clock_toolbar_menu_save);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.clockin_create_error_begin_time_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.clockCount());
    }

    @Test
    public void createForAnotherPartHandsTheDetailBack() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        long begin = inHours(1).getTimeInMillis();
        long end = inHours(3).getTimeInMillis();
        // as the activity part asks for it
        PageUri uri = new PageUri(CMP + "create");
        Map<String, String> params = new HashMap<>();
        params.put("scopeType", "101");
        params.put("openExternalMode", "true");
        params.put("openSignIn", "true");
        params.put("signInDetail", "{\"begin_time\":" + begin + ",\"end_time\":" + end + "}");
        uri.setParam(params);
        AppFactory.instance().getIApfPage().goPageForResult(uri, new IApfActivity() {
            @Override
            public Context getContext() {
                return host;
            }

            @Override
            public int getRequestCode() {
                return 7;
            }

            @Override
            public void startActivityForResult(Intent intent) {
                host.startActivityForResult(intent, getRequestCode());
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        final ClockInCreateActivity page = Robolectric.buildActivity(ClockInCreateActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.layout_clockin_name).getVisibility());
        int before = server.clockCount();
        menu(page, R.id.clockin_create_clock_toolbar_menu_save);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        Map<?, ?> signIn = (Map<?, ?>) result.getSerializableExtra("signInDetail");
        assertEquals(begin, signIn.get("begin_time"));
        assertEquals(end, signIn.get("end_time"));
        assertTrue(result.getBooleanExtra("openSignIn", false));
        assertEquals(before, server.clockCount());
    }
}
