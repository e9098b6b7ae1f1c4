package com.nd.sdp.social3.activitypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;

import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.model.AreaCodeEntity;
import com.nd.sdp.social3.activitypro.ui.activity.ActListMainActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishContentEditorActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.MyAppliedListActivity;
import com.nd.sdp.social3.activitypro.ui.activity.SelectAreaActivity;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.stub.ActivityServer;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The activity component as the program starts it from its config, and its pages as goPage opens them through the
 * routes (cmp://com.nd.social.activity/…), against the loopback activity server.
 */
@RunWith(RobolectricTestRunner.class)
// the pages keep static state (event bus, login listeners): this class takes a sandbox of its own
@Config(instrumentedPackages = "com.nd.sdp.social3.activitypro")
public class ActivityproPagesTest {
    private static final long HOUR = 3600_000L;
    private static ActivityServer server;
    private static String clubId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ActivityServer(UCManager.getInstance().getCurrentUserId());
        for (String key : new String[]{"activitypro_host_url", "apply_url", "sign_url", "voting_url", "cfgcenter_url",
                "portal_host", "area_url"}) {
            System.setProperty("service.com.nd.social.activitypro." + key, server.baseUrl());
        }
        forgetHosts();
        // the settings centre of the app's activities: the list doesn't wait for a location
        server.setCenterConfig("activity2", java.util.Collections.singletonMap("isAutoLocation", false));
        long now = System.currentTimeMillis();
        clubId = server.addActivity("Reading club", server.addType("Club"), "Library, room 2", now + 24 * HOUR,
                now + 26 * HOUR);
    }

    private static void forgetHosts() throws Exception {
        Field field = ComponentHostManager.class.getDeclaredField("sComponent");
        field.setAccessible(true);
        field.set(null, null);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        forgetHosts();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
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

    private static boolean shows(Activity page, String text) {
        for (String t : texts(page.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** goPage from a page of the program (the component opens pages only from an activity), then the page it starts. */
    private static <T extends Activity> T open(String address, Class<T> expected) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, address);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void theComponentStartsFromTheConfigAndGivesTheListPage() {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.activitypro") instanceof ActivityComponent);
        PageWrapper page = AppFactory.instance().getComponent("com.nd.social.activitypro")
                .getPage(RuntimeEnvironment.getApplication(), new PageUri("cmp://com.nd.social.activitypro/activityList"));
        assertEquals(ActListMainActivity.class.getCanonicalName(), page.getClassName());
    }

    @Test
    public void theListPageOpensThroughItsRoute() throws Exception {
        ActListMainActivity list = open("cmp://com.nd.social.activity/actList", ActListMainActivity.class);
        waitFor(() -> shows(list, "Reading club"));
    }

    @Test
    public void theDetailPageShowsTheActivity() throws Exception {
        ActivityDetailActivity detail = open("cmp://com.nd.social.activity/actDetail?activityId=" + clubId,
                ActivityDetailActivity.class);
        waitFor(() -> shows(detail, "Reading club"));
    }

    @Test
    public void myAppliedListOpensThroughItsRoute() throws Exception {
        MyAppliedListActivity mine = open("cmp://com.nd.social.activity/actMyList", MyAppliedListActivity.class);
        assertNotNull(mine.getWindow().getDecorView());
    }

    /** The area picker, opened on an area that the server doesn't know, tells the person that the areas didn't load. */
    @Test
    public void theAreaPickerSaysWhenTheAreasDoNotLoad() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SelectAreaActivity.startForResult(from, "", new AreaCodeEntity(999, new ArrayList<>()), "Nowhere", 1);
        Robolectric.buildActivity(SelectAreaActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    /** A share of the activity that the detail page handed to the share component is reported once it succeeds. */
    @Test
    public void aSuccessfulShareIsReportedThroughTheShareEvent() throws Exception {
        ActivityEntity club = new ActivityEntity();
        club.setId(clubId);
        ShareReportManager.get().setActivityEntity("", club);
        long before = server.shares(clubId);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "socialShare_share_success_event",
                new MapScriptable());
        waitFor(() -> server.shares(clubId) == before + 1);
    }

    /** The visible view of that text or description, or null. */
    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (label.contentEquals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A person's tap on the control of that text or description (or on the row that holds it). */
    private static void tap(View screen, String label) {
        View view = find(screen, label);
        assertNotNull("nothing shows " + label, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * A person fills in the publish page (a poster from the photo picker, the name, the times of the pickers, online,
     * the details from the editor) and publishes: the server keeps the activity and the list shows it.
     */
    @Test
    public void anActivityFilledInOnThePublishPageIsPublishedAndListed() throws Exception {
        ActPublishActivity publish = open("cmp://com.nd.social.activitypro/activityEdit", ActPublishActivity.class);
        View page = publish.getWindow().getDecorView();
        tap(page, publish.getString(R.string.act_publish_add_poster));
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picture = new File(publish.getCacheDir(), "beach.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        List<IPickerData> picked = Collections.singletonList(new Photo(picture.getPath(), Uri.fromFile(picture), MediaType.IMAGE));
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PhotoPickerActivity.KEY_SELECTED_PHOTO_INCLUDE_VIDEO, new PhotoIncludeVideoResult(picked, false)));
        EditText name = publish.findViewById(R.id.input_name);
        assertEquals("The activity's name", String.valueOf(name.getHint()));
        name.setText("Beach clean-up");
        for (String time : new String[]{"Sign-up start", "Sign-up end", "Activity start", "Activity end"}) {
            tap(page, time);
            tap(dialog(), "OK");
        }
        tap(page, "Place");
        tap(dialog(), "Online");
        tap(page, "Next");
        tap(page, "Add details");
        ShadowActivity.IntentForResult editing = shadowOf(publish).getNextStartedActivityForResult();
        ActPublishContentEditorActivity editor = Robolectric.buildActivity(ActPublishContentEditorActivity.class,
                editing.intent).setup().get();
        ((EditText) editor.findViewById(R.id.content)).setText("Bring gloves.");
        editor.onMenuItemClick(((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.act_publish_menu_save));
        shadowOf(publish).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        tap(page, "Publish");
        tap(dialog(), "OK");
        waitFor(publish::isFinishing);
        ActListMainActivity list = open("cmp://com.nd.social.activity/actList", ActListMainActivity.class);
        waitFor(() -> shows(list, "Beach clean-up"));
    }
}
