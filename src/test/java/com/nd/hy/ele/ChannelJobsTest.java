package com.nd.hy.ele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hy.ele.android.market.AppMarketComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The channel part's jobs, from its components as the running program creates them from the config.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }
    }

    private MapScriptable market(String event, String key, String value) {
        MapScriptable param = new MapScriptable();
        param.put(key, value);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, event, param);
        return answers == null ? null : answers[0];
    }

    @Test
    public void theMarketTellsWhetherAnAppIsInstalledAndOpensIt() throws Exception {
        assertEquals(AppMarketComponent.class, AppFactory.instance().getComponent("com.nd.sdp.component.app-market-biz").getClass());
        assertEquals(false, market("APP_MARKET_EVENT_CHECK_APP_INSTALLED", "packageName", "com.example.reader").get("isInstalled"));

        ComponentName main = new ComponentName("com.example.reader", "com.example.reader.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        assertEquals(true, market("APP_MARKET_EVENT_CHECK_APP_INSTALLED", "packageName", "com.example.reader").get("isInstalled"));

        market("APP_MARKET_EVENT_OPEN_APP", "packageName", "com.example.reader");
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void theMarketDownloadsAnAppThroughTheBrowser() {
        market("APP_MARKET_EVENT_DOWNLOAD_APP", "apkUrl", "http://127.0.0.1/apps/reader.apk");
        Intent download = shadowOf(app).getNextStartedActivity();
        assertNotNull(download);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/apps/reader.apk", download.getDataString());
    }
}
