package com.nd.sdp.replugin.host.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.android.plugin.pinfo.IPluginInfoProvider;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RepluginTransferActivity;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.stub.PluginServer;
import com.qihoo360.replugin.RePlugin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Opening an activity of a plugin that is not installed: the host shows its transfer screen, fetches the plugin's
 * package from the loopback update server, installs it and then opens the activity. The plugin host is set up once
 * per process, so this class takes a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.sdp.replugin.host.wrapper.stub")
public class PluginDownloadJobTest {
    private static PluginServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PluginServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static byte[] apk(String name) throws Exception {
        try (InputStream in = PluginDownloadJobTest.class.getResourceAsStream("/replugin/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void openingAPluginActivityDownloadsAndInstallsThePlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoopbackAppInfo.install(app, server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.publish("com.example.plugin", "notes", "20261201", apk("notes.apk"));
        // The app's plugin settings name the plugin (as the plugin-setting component does from the config).
        final NDPluginInfo configured = new NDPluginInfo.Builder().name("com.example.plugin.notes")
                .pluginDescription("Notes").updateTime("0").build();
        NDRePlugin.initPluginInfoProvider(new IPluginInfoProvider() {
            @Override
            public NDPluginInfo getNdPluginInfo(String name) {
                return configured.getName().equals(name) ? configured : null;
            }

            @Override
            public Set<NDPluginInfo> getAllNdPluginInfos() {
                return Collections.singleton(configured);
            }
        });

        Intent open = new Intent().putExtra("note", 7);
        boolean started = NDRePlugin.getINDRePluginImpl().startActivity(app, open, "com.example.plugin.notes",
                "com.example.plugin.notes.NoteActivity");
        assertEquals(false, started);

        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertNotNull(transfer);
        assertEquals(RepluginTransferActivity.class.getName(), transfer.getComponent().getClassName());
        ActivityController<RepluginTransferActivity> screen = Robolectric.buildActivity(RepluginTransferActivity.class, transfer).setup();

        // Not on Wi-Fi: the screen asks before it downloads over mobile data; the person answers "Download".
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_network_check_title), ask.getTitleView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();

        waitFor(() -> RePlugin.isPluginInstalled("com.example.plugin.notes"));
        waitFor(() -> screen.get().isFinishing());
        Intent plugin = null;
        long end = System.currentTimeMillis() + 20000;
        while (plugin == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            plugin = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(plugin);
        assertEquals("com.example.plugin.notes.NoteActivity", plugin.getComponent().getClassName());
        assertEquals(7, plugin.getIntExtra("note", 0));
        assertEquals(1, server.downloads());
        waitFor(() -> RepluginWrapper.Instance.getServiceManager().getPluginInfoService()
                .getNDPluinInfoByName("com.example.plugin.notes") != null);
        assertEquals("20261201", RepluginWrapper.Instance.getServiceManager().getPluginInfoService()
                .getNDPluinInfoByName("com.example.plugin.notes").getUpdateTime());
    }
}
