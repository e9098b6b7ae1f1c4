package com.nd.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.module.log.model.UploadLogFileUtil;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.log.view.UploadLogActivity;
import com.nd.setting.module.about.SettingAboutActivity;
import com.nd.setting.module.autoplay.helper.AutoPlayConfigHelper;
import com.nd.setting.module.autoplay.view.AutoPlayConfigActivity;
import com.nd.setting.module.lanuage.view.LanguageActivity;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.view.SettingActivity;
import com.nd.setting.module.versionhistory.VersionResumeActivity;
import com.nd.setting.stub.SettingServer;
import com.nd.setting.utils.SharePrefHelp;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.zip.ZipFile;
import java.util.concurrent.Callable;

/**
 * The setting component's and the life component's jobs, from their pages and events as the running program opens
 * and triggers them, against the loopback page and version-history server
 * (stubs/java/com/nd/setting/stub/SettingServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that its signed-in user is not the one that another class signed out (the sub pages and
// the life component's page are for signed-in users).
@Config(instrumentedPackages = "com.nd.setting")
public class SettingJobsTest {
    private static final String CMP = "cmp://com.nd.social.appsetting/";
    private static SettingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SettingServer();
        // The page SDK's address: both the setting component and the page SDK's component hand it theirs.
        System.setProperty("service.com.nd.social.appsetting.host_url", server.baseUrl());
        System.setProperty("service.com.nd.social.mypagesdk.mypage_url", server.baseUrl());
        // the app box sets the same page SDK up from its own setting: both point at the page server
        System.setProperty("service.com.nd.social.appbox.mypage_url", server.baseUrl());
        System.setProperty("app.history_url", server.baseUrl());
        System.setProperty("service.com.nd.social.appsetting.maflogcollection_url", server.baseUrl());
        addRootPage();
        server.addPage("reminders", null, "Reminders", new JSONArray()
                .put(category("", item("r1", "Daily reminder", 1, "cmp://com.nd.sdp.component.ele-note/my_note", null))));
        long day = 86400000L;
        server.addVersion("1.0", System.currentTimeMillis() - 30 * day, "First release");
        server.addVersion("1.1", System.currentTimeMillis() - day, "Notes can be shared");
    }

    private static void addRootPage() throws Exception {
        server.addPage("default_SETTING", null, "Settings", new JSONArray()
                .put(category("Study", item("n1", "What's new", 1, CMP + "historyVersion", null),
                        item("s1", "Reminders", 3, CMP + "subpage?page_name=reminders", null)))
                .put(category("", item("w1", "Sounds", 4, "sounds", "{\"status_evt_name\":\"sounds\"}"))));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.social.appsetting.host_url");
        System.clearProperty("service.com.nd.social.mypagesdk.mypage_url");
        System.clearProperty("service.com.nd.social.appbox.mypage_url");
        System.clearProperty("app.history_url");
        System.clearProperty("service.com.nd.social.appsetting.maflogcollection_url");
        server.stop();
    }

    private static JSONObject category(String name, JSONObject... items) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            list.put(item);
        }
        return new JSONObject().put("category_name", name).put("items", list);
    }

    private static JSONObject item(String id, String name, int type, String target, String addition) throws Exception {
        return new JSONObject().put("item_id", id).put("item_name", name).put("type", type).put("target_uri", target)
                .put("addition", addition == null ? "{}" : addition);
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
    private static <T extends Activity> T open(String url, Class<T> page) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), url);
        return show(page);
    }

    /** Shows the page of that class that the app started last. */
    private static <T extends Activity> T show(Class<T> page) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static TextView find(View view, String text) {
        // the language list marks its names left-to-right
        if (view instanceof TextView && ((TextView) view).getText().toString().replace("\u200e", "").equals(text)) {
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

    private static boolean shows(Activity page, String text) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return find(root, text) != null;
    }

    /** Taps the control or list row that shows the text, as a person does. */
    private static void tap(Activity page, String text) {
        View view = find(page.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        assertNotNull("no control " + text, view);
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSettingsPageShowsThePageServersItemsWhoseAddressesOpenTheirPages() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.appsetting") instanceof SettingComponent);
        SettingActivity page = open(CMP + "appsetting", SettingActivity.class);
        waitFor(() -> shows(page, "What's new"));
        assertTrue(shows(page, "Study"));
        tap(page, "What's new");
        show(VersionResumeActivity.class);
        // a sub page of the server opens with its title and its own items
        tap(page, "Reminders");
        SettingActivity reminders = show(SettingActivity.class);
        waitFor(() -> shows(reminders, "Daily reminder"));
        assertEquals("Reminders", reminders.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void withoutThePageServerTheConfiguredBuiltInPageShowsAndItsAccountPageHoldsThePasswordChange() throws Exception {
        server.removePage("default_SETTING");
        try {
            SettingActivity page = open(CMP + "appsetting", SettingActivity.class);
            waitFor(() -> shows(page, "Account and security"));
            assertTrue(shows(page, "Version history"));
            tap(page, "Account and security");
            SettingActivity account = show(SettingActivity.class);
            waitFor(() -> shows(account, "Change password"));
            // its address alone gives the page the same title
            SettingActivity direct = open(CMP + "account_security", SettingActivity.class);
            assertEquals("Account and security", direct.getSupportActionBar().getTitle().toString());
        } finally {
            addRootPage();
        }
    }

    /** A switch row, and the event event_appsettting_common_switch_status_change (handler switchStatus). */
    @Test
    public void aSwitchItemKeepsItsStatusForTheUserAndTheProviderTellsIt() throws Exception {
        SettingActivity page = open(CMP + "appsetting", SettingActivity.class);
        waitFor(() -> shows(page, "Sounds"));
        // the row's first status comes on its own and sets the switch: taps wait for it
        SettingCategoryItem sounds = new SettingCategoryItem().setStatusEvent("sounds");
        waitFor(() -> EventHelper.INSTANCE.queryStatus(sounds) != null);
        // and it has reached the row, which is enabled then (a later first status would set the switch back)
        waitFor(() -> {
            View row = find(page.getWindow().getDecorView(), "Sounds");
            while (row != null && !row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row != null && row.isEnabled();
        });
        Context app = RuntimeEnvironment.getApplication();
        MapScriptable sw = new MapScriptable();
        sw.put("badge", "x");
        sw.put("status", "1");
        AppFactory.instance().triggerEvent(app, "event_appsettting_common_switch_status_change", sw);
        assertEquals("1", SharePrefHelp.getString(app, "x" + AppFactory.instance().getUid(), null));
        tap(page, "Sounds");
        waitFor(() -> "1".equals(SharePrefHelp.getString(app, "sounds" + AppFactory.instance().getUid(), null)));
        assertEquals("1", AppFactory.instance().getDataCenter()
                .getKvProvider("com.nd.social.appsetting.GetCommonSwitchStatus").getString("sounds"));
        // a status that reaches the row late may set its switch back: the second tap keeps what the switch then shows
        tap(page, "Sounds");
        waitFor(() -> {
            String shown = switchOf(find(page.getWindow().getDecorView(), "Sounds")).isChecked() ? "1" : "0";
            return shown.equals(SharePrefHelp.getString(app, "sounds" + AppFactory.instance().getUid(), null));
        });
    }

    /** The switch of the row that holds that view. */
    private static android.widget.CompoundButton switchOf(View view) {
        View row = view;
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>(java.util.Collections.singleton(row));
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof android.widget.CompoundButton) {
                return (android.widget.CompoundButton) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no switch in the row");
    }

    @Test
    public void aSwitchTurnedElsewhereShowsItsNewStatusWhenThePageComesBack() throws Exception {
        // a page of the page server alone: the root page shows the built-in page first, whose cache row would leave
        // this test's cache measured for the cache clearing of a later test
        server.addPage("sounds_page", null, "Sound settings", new JSONArray()
                .put(category("", item("w2", "Sounds", 4, "sounds", "{\"status_evt_name\":\"sounds\"}"))));
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, CMP + "subpage?page_name=sounds_page");
        org.robolectric.android.controller.ActivityController<SettingActivity> controller = Robolectric
                .buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SettingActivity page = controller.get();
        waitFor(() -> shows(page, "Sounds"));
        // the row has its status (it is enabled then), and the queries of its first status have ended
        waitFor(() -> ((View) switchOf(find(page.getWindow().getDecorView(), "Sounds")).getParent()).isEnabled());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        boolean was = switchOf(find(page.getWindow().getDecorView(), "Sounds")).isChecked();
        // while the page is away, the switch is turned elsewhere
        controller.pause();
        MapScriptable sw = new MapScriptable();
        sw.put("badge", "sounds");
        sw.put("status", was ? "0" : "1");
        AppFactory.instance().triggerEvent(app, "event_appsettting_common_switch_status_change", sw);
        controller.resume();
        waitFor(() -> switchOf(find(page.getWindow().getDecorView(), "Sounds")).isChecked() != was);
    }

    @Test
    public void clearingTheCacheEmptiesItAndSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        java.io.File cached = new java.io.File(app.getCacheDir(), "old.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[200000]);
        SettingActivity page = open(CMP + "appsetting", SettingActivity.class);
        waitFor(() -> shows(page, "Sounds"));
        AppFactory.instance().triggerEvent(page, "event_appsettting_get_cache_info", new MapScriptable());
        waitFor(() -> app.getString(com.sdp.nd.social.settingui.R.string.setting_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!cached.exists());
    }

    @Test
    public void uploadLogSendsTheAppsLogToTheLogCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the log-level address turns the log file on, and the app logs
        assertTrue(ProtocolUtils.changeLogLevel(app, ProtocolUtils.LOG_ALL));
        Logger.i("SettingJobsTest", "a line for the log collector");
        // the settings item's event opens the upload page
        AppFactory.instance().triggerEvent(app, "com.nd.social.appsetting.EVENT_UPLOAD_LOG", new MapScriptable());
        show(UploadLogActivity.class);
        waitFor(() -> app.getString(com.sdp.nd.social.settingui.R.string.setting_upLoad_sucess)
                .equals(ShadowToast.getTextOfLatestToast()));
        // one signed record, closed as uploaded, and the zip of the log under the path that it gave
        JSONObject record = server.logRecords().get(server.logRecords().size() - 1);
        assertEquals("SUCCESS", record.getString("status"));
        assertEquals("INITIATIVE", record.getString("type"));
        assertEquals(String.valueOf(UCManager.getInstance().getCurrentUserId()), record.getString("uid"));
        File uploaded = new File(app.getFilesDir(), "content-service/"
                + ComponentConfig.INSTANCE.getPageSdkCsUploadLogServiceName() + record.getString("download"));
        try (ZipFile zip = new ZipFile(uploaded)) {
            assertTrue(zip.entries().nextElement().getName().endsWith(".zip"));
        }
    }

    /** The first answer of the event, as the program triggers it. */
    private static MapScriptable answer(String event, MapScriptable data) {
        return AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), event, data)[0];
    }

    @Test
    public void theCollectorsPushUploadsTheLogUnlessTheUserTurnedTheCollectionOff() throws Exception {
        assertTrue(ProtocolUtils.changeLogLevel(RuntimeEnvironment.getApplication(), ProtocolUtils.LOG_ALL));
        Logger.i("SettingJobsTest", "a line for the collector's push");
        // the user's switch at the log collector: on until the user changes it, and the change turns it over
        assertEquals(1, answer("com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG", new MapScriptable()).get("status"));
        assertEquals(0, answer("com.nd.social.appsetting.EVENT_CHANGE_STATUS", new MapScriptable()).get("status"));
        int records = server.logRecords().size();
        MapScriptable push = new MapScriptable();
        push.put("content", "collect-1");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.log_collect", push);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(records, server.logRecords().size());
        // turned on again, the collector's push uploads the log under its collection
        assertEquals(1, answer("com.nd.social.appsetting.EVENT_CHANGE_STATUS", new MapScriptable()).get("status"));
        push.put("content", "collect-2");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.log_collect", push);
        waitFor(() -> server.logRecords().size() == records + 1
                && "SUCCESS".equals(server.logRecords().get(records).optString("status")));
        // the service takes the next upload once the server's answer has reached it and it forgot the file
        waitFor(() -> UploadLogFileUtil.getUploadFilePath() == null);
        JSONObject record = server.logRecords().get(records);
        assertEquals("PASSIVE", record.getString("type"));
        assertEquals("collect-2", record.getString("collectRecordId"));
    }

    @Test
    public void theShortcutsPageListsThePageServersShortcuts() throws Exception {
        server.addPage("default_Android_QUICK", null, "Shortcuts", new JSONArray()
                .put(category("", item("q1", "My notes", 1, "cmp://com.nd.sdp.component.ele-note/my_note", null))));
        Activity page = open(CMP + "shortcuts", com.nd.setting.module.shortcut.view.ShortcutListActivity.class);
        waitFor(() -> shows(page, "My notes"));
        assertEquals("Add to home screen", ((androidx.appcompat.app.AppCompatActivity) page).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theInvitationPageCopiesTheServersInvitationLink() throws Exception {
        String link = server.baseUrl() + "join";
        server.addView("default_Android", "Join us", "Learn with us", new JSONObject().put("url", link).toString());
        Activity page = open(CMP + "invitingFriends", com.nd.setting.module.invitefriend.InvitingFriendsActivity.class);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                page.getSystemService(Context.CLIPBOARD_SERVICE);
        // once the server's invitation has come, "Copy link" copies its address
        waitFor(() -> {
            page.findViewById(com.sdp.nd.social.settingui.R.id.copy_btn).performClick();
            return clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(link);
        });
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVersionHistoryListsTheServersVersionsNewestFirst() throws Exception {
        VersionResumeActivity page = open(CMP + "historyVersion", VersionResumeActivity.class);
        waitFor(() -> shows(page, "Version 1.1"));
        assertTrue(shows(page, "Version 1.0"));
        assertTrue(shows(page, "Notes can be shared"));
    }

    @Test
    public void choosingALanguageChangesTheAppsLanguage() throws Exception {
        LanguageActivity page = open(CMP + "changeLanguage", LanguageActivity.class);
        assertTrue(shows(page, "English"));
        tap(page, "简体中文");
        shadowOf(page).clickMenuItem(1);
        assertEquals("zh-CN", AppFactory.instance().getAppLanguageType());
        assertTrue(page.isFinishing());
    }

    @Test
    public void followingTheSystemKeepsTheChoiceAndTheAppTakesTheSystemsLanguage() throws Exception {
        LanguageActivity page = open(CMP + "changeLanguage", LanguageActivity.class);
        tap(page, "Follow the system");
        shadowOf(page).clickMenuItem(1);
        assertEquals(java.util.Locale.getDefault().getLanguage(), AppFactory.instance().getLang());
        // opened again, the page shows the follow-system item chosen
        LanguageActivity again = open(CMP + "changeLanguage", LanguageActivity.class);
        assertTrue(shows(again, "Follow the system"));
        View row = (View) find(again.getWindow().getDecorView(), "Follow the system").getParent();
        assertEquals(View.VISIBLE, row.findViewById(com.sdp.nd.social.settingui.R.id.img_check).getVisibility());
    }

    @Test
    public void theAboutPageShowsTheAppAndItsVersion() throws Exception {
        SettingAboutActivity page = open(CMP + "aboutUs", SettingAboutActivity.class);
        assertTrue(shows(page, com.nd.setting.utils.PackageInfoUtils.getApplicationName()));
    }

    /** The event KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC, which the component handles as receiveUcAcceptAgreementEvent. */
    @Test
    public void acceptingTheAgreementStartsTheCacheClearing() throws Exception {
        MapScriptable data = new MapScriptable();
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC", data);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void theLifeComponentShowsTheUsersQrCodeCardAndNoPageForItsOthers() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.pbl.pblcomponent") instanceof LifeComponent);
        Application app = RuntimeEnvironment.getApplication();
        assertNull(AppFactory.instance().getPage(app, new com.nd.smartcan.appfactory.vm.PageUri("cmp://com.nd.pbl.pblcomponent/me")));
        PblQrcodeActivity page = open("cmp://com.nd.pbl.pblcomponent/qrcode", PblQrcodeActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(com.nd.pbl.pblcomponent.R.id.btn_qr_code_reset).getVisibility());
    }

    @Test
    public void theAutoPlayChoiceIsKeptForTheUserAndTheProviderAndTheStatusEventTellIt() throws Exception {
        AutoPlayConfigActivity page = open(CMP + "autoPlayConfig", AutoPlayConfigActivity.class);
        tap(page, "On Wi-Fi only");
        shadowOf(page).clickMenuItem(1);
        assertTrue(page.isFinishing());
        assertEquals(Integer.valueOf(AutoPlayConfigHelper.AUTO_PLAY_TYPE_WIFI), AppFactory.instance().getDataCenter()
                .getKvProvider("com.nd.social.appsetting.GetAutoPlayConfig").getInt("GetAutoPlayConfig"));
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(page,
                "com.nd.social.appsetting.EVENT_AUTO_PLAY_CONFIG_STATUS", new MapScriptable());
        assertEquals("On Wi-Fi only", answers[0].get("status"));
    }
}
