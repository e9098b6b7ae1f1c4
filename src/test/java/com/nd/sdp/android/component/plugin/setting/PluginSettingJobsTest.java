package com.nd.sdp.android.component.plugin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.sdp.android.component.plugin.setting.view.ChangeDownloadEnvActivity;
import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.LoopbackAppInfo;
import com.nd.sdp.replugin.host.wrapper.PluginDownloadJobTest;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RepluginTransferActivity;
import com.nd.sdp.replugin.host.wrapper.stub.PluginServer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryApplication;
import com.nd.smartcan.appfactory.businessInterface.JsonFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.FakePluginComponent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.qihoo360.replugin.RePlugin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-in settings component's jobs, from the component as the running program creates it from the config: the
 * plugins that the components' settings name become the plugin host's plugin infos and, once the tab page opens,
 * the ones marked for preloading are fetched (loopback plugin server), also after a language change; the page "cde"
 * chooses the download environment. The plugin host is set up once per process, so this class takes a sandbox of
 * its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.sdp.android.component.plugin.setting.appfactory", application = PluginSettingJobsTest.PluginConfigApplication.class)
public class PluginSettingJobsTest {
    private static final String ID = "com.nd.sdp.android.plugin.setting.plugin-setting";
    private static PluginServer server;

    /** The app, with a config that names a component that the "notes" plugin carries: its class is not in the host. */
    public static class PluginConfigApplication extends AppFactoryApplication {
        @Override
        protected void attachBaseContext(Context base) {
            JsonFactory json = AppFactory.instance().getJsonFactory();
            Map<String, Object> component = new HashMap<>();
            component.put("namespace", "com.example.plugin");
            component.put("name", "notes");
            List<Object> components = json.getListByPath("/app/components.json");
            if (!components.toString().contains("com.example.plugin.notes.NotesComponent")) {
                Map<String, Object> entry = new HashMap<>();
                entry.put("component", component);
                entry.put("native-android", Collections.singletonMap("class", "com.example.plugin.notes.NotesComponent"));
                components.add(entry);
                json.put("/app/components.json", components);
                Map<String, Object> properties = new HashMap<>();
                properties.put("PLUGIN_APP_PACKAGE", "com.example.plugin.notes");
                properties.put("PLUGIN_DESC", "Notes");
                Map<String, Object> build = new HashMap<>();
                build.put("component", component);
                build.put("properties", properties);
                List<Object> builds = json.getListByPath("/zh-CN/components/build.json");
                builds.add(build);
                json.put("/zh-CN/components/build.json", builds);
            }
            super.attachBaseContext(base);
        }
    }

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

    /** A component entry whose settings name a plugin, as the config gives it; the component reads them again. */
    private static void configurePlugin(String name, String preload) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("PLUGIN_APP_PACKAGE", "com.example.plugin.diary.old");
        properties.put("PLUGIN_DESC", "Diary");
        properties.put("PRE_LOAD", preload);
        AppFactory.instance().getComponentEntries().add(new ComponentEntry("com.example.plugin", name, null, properties));
        AppFactory.instance().getComponent(ID).afterInitByAsyn();
    }

    private static void onWifi(Application app) throws Exception {
        LoopbackAppInfo.install(app, server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The event event_send_open_tab_activity (handler disposeOpenMainActivity), after event_app_language_changed. */
    @Test
    public void configuredPluginsArePreloadedWhenTheTabPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onWifi(app);
        configurePlugin("diary", "true");
        int before = server.downloads();
        NDPluginInfo info = NDRePlugin.getPluginInfoProvider().getNdPluginInfo("com.example.plugin.diary");
        assertNotNull(info);
        assertTrue(info.isPreload());
        assertEquals("com.example.plugin.diary.old", info.getOldPackageName());
        assertEquals("Diary", info.getPlgDesc());

        // A language change that comes first leaves the tab page's event its background task.
        MapScriptable language = new MapScriptable();
        language.put("new_app_language", "en");
        AppFactory.instance().triggerEvent(app, "event_app_language_changed", language);
        AppFactory.instance().triggerEvent(app, "event_send_open_tab_activity", new MapScriptable());
        PluginDownloadJobTest.waitFor(() -> RePlugin.isPluginInstalled("com.example.plugin.diary"));
        assertEquals(before + 1, server.downloads());
    }

    /**
     * A page of a component that a plugin carries: the host holds a stand-in for the component, which loads the
     * plugin (downloaded from the plugin server) and its component, then opens the page through it.
     */
    @Test
    public void aPluginsComponentLoadsWithItsFirstPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onWifi(app);
        assertTrue(AppFactory.instance().getComponent("com.example.plugin.notes") instanceof FakePluginComponent);
        AppFactory.instance().goPage(app, "cmp://com.example.plugin.notes/cde");
        // The plugin host's screen shows the download, then the plugin's component opens the page.
        PluginDownloadJobTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(RepluginTransferActivity.class.getName(), transfer.getComponent().getClassName());
        Robolectric.buildActivity(RepluginTransferActivity.class, transfer).setup();
        PluginDownloadJobTest.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && ChangeDownloadEnvActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(RePlugin.isPluginRunning("com.example.plugin.notes"));
    }

    @Test
    public void pageCdeChoosesTheDownloadEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://" + ID + "/cde");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangeDownloadEnvActivity.class.getName(), intent.getComponent().getClassName());
        ChangeDownloadEnvActivity page = Robolectric.buildActivity(ChangeDownloadEnvActivity.class, intent).setup().get();
        RadioGroup environments = page.findViewById(R.id.rgEnv);
        ((RadioButton) environments.findViewWithTag("test")).setChecked(true);
        assertEquals("test", ChangeDownloadEnvActivity.getEnvPreference(app));

        // Opened again, the page shows the stored choice.
        ChangeDownloadEnvActivity again = Robolectric.buildActivity(ChangeDownloadEnvActivity.class, intent).setup().get();
        RadioGroup shown = again.findViewById(R.id.rgEnv);
        assertEquals(shown.findViewWithTag("test").getId(), shown.getCheckedRadioButtonId());
    }
}
