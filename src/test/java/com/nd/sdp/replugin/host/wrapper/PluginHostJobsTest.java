package com.nd.sdp.replugin.host.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.android.plugin.capability.IServiceFetcher;
import com.nd.sdp.android.plugin.pinfo.IPluginInfoProvider;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.android.plugin.pinfo.PluginServiceV2;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.replugin.host.wrapper.capability.IPluginLoadedCallback;
import com.nd.sdp.replugin.host.wrapper.constants.InstallCode;
import com.nd.sdp.replugin.host.wrapper.constants.PluginInfoCheckCode;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginFetchException;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginInstallException;
import com.nd.sdp.replugin.host.wrapper.internal.repo.DBUpdataObservable;
import com.nd.sdp.replugin.host.wrapper.internal.repo.NDRepluginDatabase;
import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo;
import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo_Table;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.model.NewVersionInfo;
import com.nd.sdp.replugin.host.wrapper.stub.PluginServer;
import com.nd.sdp.replugin.host.wrapper.utils.ToastUtils;
import com.qihoo360.replugin.RePlugin;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * The plugin host's jobs that other parts call, as the app starts it (the Application hands itself to
 * RepluginWrapper): the plugin list and its register, the version check against the loopback update server,
 * loading an installed plugin and fetching a plugin's service. The plugin host is set up once per process, so this class takes a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.sdp.replugin.host.wrapper.model")
public class PluginHostJobsTest {
    private static PluginServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PluginServer();
        server.publish("com.example.plugin", "diary", "20261201", PluginDownloadJobTest.apk("notes.apk"));
        server.publish("com.example.plugin", "clock", "20260301", PluginDownloadJobTest.apk("notes.apk"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void configurePlugins() throws Exception {
        LoopbackAppInfo.install(RuntimeEnvironment.getApplication(), server.baseUrl());
        // The app's plugin settings name the plugins with the update time of the package the app has.
        final Set<NDPluginInfo> configured = new HashSet<>(Arrays.asList(
                new NDPluginInfo.Builder().name("com.example.plugin.diary").updateTime("20260101").build(),
                new NDPluginInfo.Builder().name("com.example.plugin.clock").updateTime("20260301").build()));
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
    }

    /** A plugin info registered through the plugin SDK is kept in the install records and listed. */
    @Test
    public void registeredPluginInfoIsListed() throws Exception {
        NDPluginInfo info = new NDPluginInfo.Builder().name("com.example.plugin.notes").url("http://127.0.0.1/notes.apk")
                .md5("0123").updateTime("20260101").build();
        assertTrue(NDRePlugin.getPluginInfoRegister().registerNDPluginInfo(Collections.singletonList(info)));
        PluginDownloadJobTest.waitFor(() -> RepluginWrapper.Instance.getServiceManager().getPluginInfoService()
                .getNDPluinInfoByName("com.example.plugin.notes") != null);
        NDPluginInfo stored = RepluginWrapper.Instance.getServiceManager().getPluginInfoService()
                .getNDPluinInfoByName("com.example.plugin.notes");
        assertEquals("http://127.0.0.1/notes.apk", stored.getUrl());
        assertEquals(3, RepluginWrapper.Instance.getServiceManager().getPluginInfoService().getAllList().size());
    }

    /** An install record written before update times were kept (a version-1 row) still merges, and storing the list fills its time. */
    @Test
    public void recordWithoutUpdateTimeIsUpdated() throws Exception {
        DatabaseDefinition db = FlowManager.getDatabase(NDRepluginDatabase.class);
        PluginExtendInfo record = new PluginExtendInfo(new NDPluginInfo.Builder().name("com.example.plugin.clock").build());
        record.setUpdateTime(null);
        FlowManager.getModelAdapter(PluginExtendInfo.class).save(record, db.getWritableDatabase());
        assertEquals("20260301", RepluginWrapper.Instance.getServiceManager().getPluginInfoService()
                .getNDPluinInfoByName("com.example.plugin.clock").getUpdateTime());
        Observable.create(new DBUpdataObservable(Collections.singletonList(new NDPluginInfo.Builder()
                .name("com.example.plugin.clock").updateTime("20260301").build()), db)).toBlocking().lastOrDefault(null);
        PluginDownloadJobTest.waitFor(() -> "20260301".equals(SQLite.select().from(PluginExtendInfo.class)
                .where(PluginExtendInfo_Table.name.eq("com.example.plugin.clock")).querySingle().getUpdateTime()));
    }

    /** A failed fetch tells why: a package that fails its check, or a download declined off Wi-Fi. */
    @Test
    public void failedFetchToastSaysWhy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.showToastWithMessage(new PluginInstallException(InstallCode.MD5_CHECK_FAILED).getMessage());
        PluginDownloadJobTest.waitFor(() -> app.getString(R.string.toast_plugin_verified_failed).equals(ShadowToast.getTextOfLatestToast()));
        ToastUtils.showToastWithMessage(new PluginFetchException(PluginInfoCheckCode.NETWORK_ABORT.name()).getMessage());
        PluginDownloadJobTest.waitFor(() -> app.getString(R.string.toast_no_wifi_network).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The update server has a newer package of one configured plugin, and the same package of the other. */
    @Test
    public void checkVersionTellsANewerPackage() {
        NewVersionInfo newer = RepluginWrapper.Instance.checkVersion("com.example.plugin.diary").toBlocking().single();
        assertTrue(newer.hasNewVersion);
        assertEquals("20261201", newer.newUpdateTime);
        assertNull(RepluginWrapper.Instance.checkVersion("com.example.plugin.clock").toBlocking().single());
    }

    /** A service that a plugin provides, as the app's service loader hands the host's fetcher. */
    @PluginServiceV2(pluginName = "com.example.plugin.diary", desc = "Diary")
    public interface DiaryCounter {
        int count();
    }

    /** The diary plugin's implementation, named by its META-INF/services. */
    public static class DiaryCounterImpl implements DiaryCounter {
        @Override
        public int count() {
            return 42;
        }
    }

    /** Fetching a plugin's service loads the plugin and hands the implementation it names. */
    @Test
    public void serviceFetcherHandsThePluginsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "diary.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(PluginDownloadJobTest.apk("diary.apk"));
        }
        RePlugin.install(apk.getPath());
        IServiceFetcher fetcher = AnnotationServiceLoader.load(IServiceFetcher.class).iterator().next();
        final AtomicReference<DiaryCounter> counter = new AtomicReference<>();
        fetcher.fetch(DiaryCounter.class).subscribe(counter::set);
        PluginDownloadJobTest.waitFor(() -> counter.get() != null);
        assertEquals(42, counter.get().count());
    }

    /** Loading an installed plugin needs no download: the plugin is loaded and the task's callback hears it. */
    @Test
    public void installedPluginLoadsWithoutDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "diary.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(PluginDownloadJobTest.apk("diary.apk"));
        }
        assertEquals("com.example.plugin.diary", RePlugin.install(apk.getPath()).getName());
        final AtomicBoolean loaded = new AtomicBoolean();
        RepluginWrapper.Instance.loadPlugin(new UITask("com.example.plugin.diary", "Diary", new IPluginLoadedCallback() {
            @Override
            public void onBackgroundPluginLoaded() {
            }

            @Override
            public void onPluginLoadedComplete() {
                loaded.set(true);
            }

            @Override
            public void onPluginLoadedFailed() {
            }
        }));
        PluginDownloadJobTest.waitFor(loaded::get);
        assertTrue(RePlugin.isPluginRunning("com.example.plugin.diary"));
        assertEquals(0, server.downloads());
    }
}
