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

import com.nd.im.ContactChooser;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.stub.FriendServer;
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
import org.robolectric.annotation.Config;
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
import android.app.Dialog;
import java.io.File;
import androidx.appcompat.widget.SearchView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import com.nd.social3.clockin.helper.ClockInInstance;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.ui.activity.ClockInMyCreateSearchActivity;
import com.nd.social3.clockin.ui.activity.ClockInRecordListActivity;
import com.nd.social3.clockin.ui.activity.ClockInRecordSearchActivity;
import com.nd.social3.clockin.ui.activity.RangeSelectActivity;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that its signed-in user is not the one that another class signed out (the create page
// is for signed-in users only).
@Config(instrumentedPackages = "com.nd.social3.clockin")
public class ClockInJobsTest {
    private static final String CMP = "cmp://com.nd.sdp.component.signin/";
    private static final long HOUR = 3600_000L;
    private static final long OTHER_USER = 30000L;
    private static ClockInServer server;
    private static FriendServer friends;

    @BeforeClass
    public static void startServer() throws Exception {
        friends = new FriendServer();
        System.setProperty("service.com.nd.sdp.friend.FRIEND_URL", friends.baseUrl());
        server = new ClockInServer(0);
        // The component reads its server settings when it first needs them; they point here.
        for (String key : new String[]{"signin_host_url", "cfgcenter_url", "portal_host"}) {
            System.setProperty("service.com.nd.sdp.component.signin." + key, server.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.sdp.friend.FRIEND_URL");
        friends.stop();
        server.stop();
    }

    @Before
    public void signIn() {
        assertTrue(me() != 0);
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
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ClockIn created = (ClockIn) shadowOf(page).getResultIntent().getSerializableExtra("clock_in");
        Map<String, Object> clock = server.clock(created.getClockId());
        assertEquals("Evening class", clock.get("name"));
        assertEquals(begin.getTimeInMillis(), ((Number) clock.get("begin_time")).longValue());
        assertEquals(end.getTimeInMillis(), ((Number) clock.get("end_time")).longValue());
        assertEquals(100, ((Number) clock.get("scope_type")).intValue());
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

    /** Opens the records of a clock-in of mine from its detail page. */
    private static ClockInRecordListActivity records(String id, String name) throws Exception {
        final ClockInDetailActivity detail = open(CMP + "detail?clockId=" + id, ClockInDetailActivity.class);
        waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.clockin_name)).getText().toString()));
        menu(detail, R.id.detail_record);
        return next(detail, ClockInRecordListActivity.class);
    }

    @Test
    public void recordsCountAndSignInForSomeoneAfterTheEnd() throws Exception {
        long now = System.currentTimeMillis();
        String id = server.addClock(me(), "Safety training", now - 3 * HOUR, now - HOUR);
        server.signIn(id, OTHER_USER, "Hall B", 26.0, 119.0, now - 2 * HOUR);
        final ClockInRecordListActivity page = records(id, "Safety training");
        // the user's friend, added through the IM contact chooser
        friends.addFriend("40001");
        MyFriendsImpl.getInstance().syncFriends();
        menu(page, R.id.add_user);
        ContactChooser.choose(page, "40001");
        waitFor(() -> server.record(id, 40001L) != null);
        assertEquals(0, ((Number) server.record(id, 40001L).get("status")).intValue());
        // one signed in, one added who has not
        waitFor(() -> shows(page, page.getString(R.string.clockin_record_tab_label_all, 2))
                && shows(page, page.getString(R.string.clockin_record_tab_label_signin, 1))
                && shows(page, page.getString(R.string.clockin_record_tab_label_un_signin, 1)));
        waitFor(() -> shows(page, "40001") && shows(page, page.getString(R.string.clockin_record_supply)));
        find(page.getWindow().getDecorView(), page.getString(R.string.clockin_record_supply)).performClick();
        waitFor(() -> ((Number) server.record(id, 40001L).get("status")).intValue() == 1);
        waitFor(() -> shows(page, page.getString(R.string.clockin_record_tab_label_signin, 2)));
        assertEquals(2, ((Number) server.clock(id).get("clock_in_count")).intValue());
    }

    @Test
    public void searchTheRecords() throws Exception {
        long now = System.currentTimeMillis();
        String id = server.addClock(me(), "Book club", now - HOUR, now + HOUR);
        server.signIn(id, 51234L, "Library", 26.0, 119.0, now);
        server.signIn(id, 67890L, "Library", 26.0, 119.0, now);
        final ClockInRecordListActivity list = records(id, "Book club");
        menu(list, R.id.search);
        final ClockInRecordSearchActivity page = next(list, ClockInRecordSearchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) page.findViewById(R.id.search_view)).setQuery("512", true);
        waitFor(() -> shows(page, "51234"));
        assertTrue(!shows(page, "67890"));
    }

    @Test
    public void searchMyClockIns() throws Exception {
        long now = System.currentTimeMillis();
        server.addClock(me(), "Yoga class", now + HOUR, now + 2 * HOUR);
        server.addClock(me(), "Chess club", now + HOUR, now + 2 * HOUR);
        final ClockInListActivity list = open(CMP + "main", ClockInListActivity.class);
        menu(list, R.id.clockin_clockin_list_toolbar_menu_search);
        final ClockInMyCreateSearchActivity page = next(list, ClockInMyCreateSearchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) page.findViewById(R.id.search_view)).setQuery("Yoga", true);
        waitFor(() -> shows(page, "Yoga class"));
        assertTrue(!shows(page, "Chess club"));
    }

    @Test
    public void editMyClockInBeforeItBegins() throws Exception {
        long now = System.currentTimeMillis();
        String id = server.addClock(me(), "Choir practice", now + HOUR, now + 2 * HOUR);
        final ClockInListActivity list = open(CMP + "main", ClockInListActivity.class);
        list.findViewById(R.id.button_clockin_create).performClick();
        waitFor(() -> shows(list, "Choir practice"));
        ((View) find(list.getWindow().getDecorView(), "Choir practice").getParent()).performClick();
        final ClockInDetailActivity detail = next(list, ClockInDetailActivity.class);
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // the edit item is in the menu from the start; the page acts on it once the clock-in has loaded
        waitFor(() -> shows(detail, "Choir practice") && toolbar.getMenu().findItem(R.id.detail_edit).isVisible());
        menu(detail, R.id.detail_edit);
        final ClockInCreateActivity page = next(detail, ClockInCreateActivity.class);
        final EditText name = page.findViewById(R.id.input_clockin_name);
        waitFor(() -> "Choir practice".equals(name.getText().toString()));
        name.setText("Choir rehearsal");
        menu(page, R.id.clockin_create_clock_toolbar_menu_save);
        waitFor(() -> "Choir rehearsal".equals(server.clock(id).get("name")));
        assertEquals(now + HOUR, ((Number) server.clock(id).get("begin_time")).longValue());
    }

    @Test
    public void deleteMyClockIn() throws Exception {
        long now = System.currentTimeMillis();
        String id = server.addClock(me(), "Old meeting", now + HOUR, now + 2 * HOUR);
        final ClockInListActivity list = open(CMP + "main", ClockInListActivity.class);
        list.findViewById(R.id.button_clockin_create).performClick();
        waitFor(() -> shows(list, "Old meeting"));
        View row = (View) find(list.getWindow().getDecorView(), "Old meeting").getParent().getParent();
        row.findViewById(R.id.menu_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), "Delete").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("act_delete_fav_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.clock(id) == null);
        waitFor(() -> !shows(list, "Old meeting"));
    }

    @Test
    public void createAtAPlaceWithinARange() throws Exception {
        final ClockInListActivity list = open(CMP + "main", ClockInListActivity.class);
        menu(list, R.id.clockin_clockin_list_toolbar_menu_add);
        final ClockInCreateActivity create = next(list, ClockInCreateActivity.class);
        ((EditText) create.findViewById(R.id.input_clockin_name)).setText("Campus walk");
        pickTime(create, R.id.layout_begin_time, inHours(1));
        pickTime(create, R.id.layout_end_time, inHours(2));
        // the place: the lbs part's search page, which hands back what the person picked
        create.findViewById(R.id.layout_location).performClick();
        ShadowActivity.IntentForResult search = shadowOf(create).getNextStartedActivityForResult();
        assertNotNull(search);
        shadowOf(create).receiveResult(search.intent, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", 26.08).putExtra("longitude", 119.3).putExtra("address", "North Gate"));
        ((EditText) create.findViewById(R.id.input_address_last)).setText("by the fountain");
        // the range
        create.findViewById(R.id.layout_range).performClick();
        Intent asked = shadowOf(create).getNextStartedActivity();
        final RangeSelectActivity page = Robolectric.buildActivity(RangeSelectActivity.class, asked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(page.getWindow().getDecorView(), "1 km").getParent()).performClick();
        assertTrue(page.isFinishing());
        shadowOf(create).receiveResult(asked, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("North Gate", ((TextView) create.findViewById(R.id.input_location)).getText().toString());
        assertEquals("1 km", ((TextView) create.findViewById(R.id.input_range)).getText().toString());
        menu(create, R.id.clockin_create_clock_toolbar_menu_save);
        waitFor(create::isFinishing);
        ClockIn created = (ClockIn) shadowOf(create).getResultIntent().getSerializableExtra("clock_in");
        Map<String, Object> clock = server.clock(created.getClockId());
        assertEquals("North Gate", clock.get("address"));
        assertEquals("by the fountain", clock.get("address_last"));
        assertEquals(26.08, ((Number) clock.get("lat")).doubleValue(), 1e-9);
        assertEquals(119.3, ((Number) clock.get("lng")).doubleValue(), 1e-9);
        assertEquals(1000, ((Number) clock.get("range")).intValue());
    }

    @Test
    public void shareUploadsTheIconAndAsksForTheShareMenu() throws Exception {
        long now = System.currentTimeMillis();
        String id = server.addClock(me(), "Open day", now + HOUR, now + 2 * HOUR);
        final ClockInDetailActivity page = open(CMP + "detail?clockId=" + id, ClockInDetailActivity.class);
        waitFor(() -> "Open day".equals(((TextView) page.findViewById(R.id.clockin_name)).getText().toString()));
        page.findViewById(R.id.clockin_share).performClick();
        waitFor(() -> ClockInInstance.instance().shareIconDentryId != null);
        File stored = new File(page.getFilesDir(), "content-service/sign_clock/com.nd.sdp.component.signin/" + me() + "/clockin_default_share.png");
        assertTrue(stored.isFile());
    }

    @Test
    public void exportOffersTheCloudDisk() throws Exception {
        long now = System.currentTimeMillis();
        String id = server.addClock(me(), "Sports day", now - 2 * HOUR, now - HOUR);
        final ClockInRecordListActivity page = records(id, "Sports day");
        menu(page, R.id.export);
        // the cloud disk (the netdisk component) is in the build: its export menu opens instead of the refusal
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof com.nd.social3.clockin.view.dialog.MenuDialog && menu.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
