package com.nd.sdp.replugin.host.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * The plugin host's jobs, as the app starts it (the Application hands itself to RepluginWrapper).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostJobsTest {
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A plugin info registered through the plugin SDK is kept in the install records and listed. */
    @Test
    public void registeredPluginInfoIsListed() throws Exception {
        NDPluginInfo info = new NDPluginInfo.Builder().name("com.example.plugin.notes").url("http://127.0.0.1/notes.apk")
                .md5("0123").updateTime("20260101").build();
        assertTrue(NDRePlugin.getPluginInfoRegister().registerNDPluginInfo(Collections.singletonList(info)));
        waitFor(() -> RepluginWrapper.Instance.getServiceManager().getPluginInfoService()
                .getNDPluinInfoByName("com.example.plugin.notes") != null);
        NDPluginInfo stored = RepluginWrapper.Instance.getServiceManager().getPluginInfoService()
                .getNDPluinInfoByName("com.example.plugin.notes");
        assertEquals("http://127.0.0.1/notes.apk", stored.getUrl());
        assertNotNull(stored.getUpdateTime());
    }
}
