package com.nd.apf.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.download.service.DownInstallationPackageService;
import com.nd.apf.update.stub.UpdateServer;
import com.nd.apf.update.trigger.UpdateTrigger;
import com.nd.apf.update.ui.UpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTriggerTest {
    private UpdateServer server;
    private Application app;
    private ActivityController<UpdateActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = new UpdateServer();
        app = RuntimeEnvironment.getApplication();
        // UpdateControl keeps the first application for the whole process; each test has an application of its own
        Field instance = UpdateControl.class.getDeclaredField("mInstance");
        Field context = UpdateControl.class.getDeclaredField("sContext");
        instance.setAccessible(true);
        context.setAccessible(true);
        if (instance.get(null) != null) {
            UpdateControl.instance().destroy();
            instance.set(null, null);
        }
        context.set(null, null);
        UpdateTrigger.init(app);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    private void checkAsTheUser(String host) {
        UpdateTrigger.beginManualUpdate(new UpdateBuilder.Builder().context(app).updateHost(host).isMultiCheck(true).build());
    }

    private static <T> T waitFor(java.util.concurrent.Callable<T> next) throws Exception {
        T found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            found = next.call();
        }
        return found;
    }

    /** Publishes version 2 and checks as the user: the update screen that is offered. */
    private UpdateActivity offerOfVersion2() throws Exception {
        server.publish(2, "1.1", "Faster sign-in", false, "new package".getBytes(StandardCharsets.UTF_8));
        checkAsTheUser(server.baseUrl());
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the update screen was not started", intent);
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(UpdateActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedInTheUpdateDialog() throws Exception {
        UpdateActivity offer = offerOfVersion2();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version 1.1", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Faster sign-in", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());

        // "Later" closes the offer, and it is no longer kept to be shown at the next page
        SharedPreferences sp = app.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
        assertNotNull(sp.getString(Constant.KEY_INTERRUPT_PAGE_URL, null));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(offer.isFinishing());
        assertNull(sp.getString(Constant.KEY_INTERRUPT_PAGE_URL, null));
    }

    @Test
    public void withNoNewerVersionOrNoAnswerTheUserIsToldSo() throws Exception {
        server.publish(1, "1.0", "The installed one", false, "same package".getBytes(StandardCharsets.UTF_8));
        checkAsTheUser(server.baseUrl());
        assertEquals("You have the latest version.", waitFor(ShadowToast::getTextOfLatestToast));

        ShadowToast.reset();
        checkAsTheUser(server.baseUrl() + "missing/");
        assertEquals("Could not check for updates.", waitFor(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void updateNowDownloadsTheCheckedPackageAndHandsItToTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        offerOfVersion2();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        Intent order = waitFor(() -> shadowOf(app).getNextStartedService());
        assertNotNull("the download service was not started", order);
        Robolectric.buildService(DownInstallationPackageService.class, order).create().startCommand(0, 1);

        Intent install = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the installer was not started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(CommonTools.getDownloadPath(app), app.getPackageName() + "_2.apk");
        assertEquals("new package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aBackgroundCheckDownloadsQuietlyAndOffersTheInstallAtTheNextPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.publish(2, "1.1", "Faster sign-in", false, "new package".getBytes(StandardCharsets.UTF_8));
        UpdateTrigger.beginAutoUpdate(new UpdateBuilder.Builder().context(app).updateHost(server.baseUrl()).build());
        Intent order = waitFor(() -> shadowOf(app).getNextStartedService());
        assertNotNull("the download service was not started", order);
        Robolectric.buildService(DownInstallationPackageService.class, order).create().startCommand(0, 1);
        SharedPreferences sp = app.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
        assertNotNull(waitFor(() -> sp.getString(Constant.KEY_INTERRUPT_CLASS_NAME, null)));
        assertNull("nothing is shown before the next page", shadowOf(app).peekNextStartedActivity());

        Robolectric.buildActivity(Activity.class).setup();
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue(offer.getBooleanExtra(Constant.KEY_IS_UPDATE_FILE_EXIST, false));
    }
}
