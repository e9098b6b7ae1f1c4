package com.nd.sdp.replugin.host.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.android.plugin.pinfo.IPluginInfoProvider;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.stub.PluginServer;
import com.qihoo360.replugin.RePlugin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The background preload that the app triggers after its start: on Wi-Fi, the plugins that the settings mark for
 * preloading are downloaded from the loopback update server and installed, the others are left. The plugin host is
 * set up once per process, so this class takes a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.sdp.replugin.host.wrapper.capability")
public class PluginPreloadJobTest {
    private static PluginServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PluginServer();
        server.publish("com.example.plugin", "diary", "20261201", PluginDownloadJobTest.apk("diary.apk"));
        server.publish("com.example.plugin", "notes", "20261201", PluginDownloadJobTest.apk("notes.apk"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void backgroundTaskPreloadsTheMarkedPlugins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoopbackAppInfo.install(app, server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final Set<NDPluginInfo> configured = new HashSet<>(Arrays.asList(
                new NDPluginInfo.Builder().name("com.example.plugin.diary").preload(true).updateTime("0").build(),
                new NDPluginInfo.Builder().name("com.example.plugin.notes").updateTime("0").build()));
        NDRePlugin.initPluginInfoProvider(new IPluginInfoProvider() {
            @Override
            public NDPluginInfo getNdPluginInfo(String name) {
                for (NDPluginInfo info : configured) {
                    if (info.getName().equals(name)) {
                        return info;
                    }
                }
                return null;
            }

            @Override
            public Set<NDPluginInfo> getAllNdPluginInfos() {
                return configured;
            }
        });

        RepluginWrapper.Instance.triggerBackgroundTask();
        PluginDownloadJobTest.waitFor(() -> RePlugin.isPluginInstalled("com.example.plugin.diary"));
        assertFalse(RePlugin.isPluginRunning("com.example.plugin.diary"));
        assertFalse(RePlugin.isPluginInstalled("com.example.plugin.notes"));
        assertEquals(1, server.downloads());
    }
}
