package com.nd.social.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.lbs.component.LbsCompontent;
import com.nd.social.sblssdk.stub.SlbsServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The location part's jobs, from its component as the running program creates it from the config,
 * against the loopback location server (stubs/java/com/nd/social/sblssdk/stub/SlbsServer.java) and
 * the stand-in location device (a fixed position).
 */
@RunWith(RobolectricTestRunner.class)
public class LbsJobsTest {
    private static final String CMP = "cmp://com.nd.social.lbs/";
    private static SlbsServer server;

    /** A component of the test that takes the events that the location component sends. */
    public static class Listener extends ComponentBase {
        static final List<MapScriptable> RECEIVED = new ArrayList<>();

        public MapScriptable onLocation(MapScriptable data) {
            RECEIVED.add(data);
            return data;
        }

        @Override public void onInit() { }
        @Override public void onDestroy() { }
        @Override public PageWrapper getPage(Context context, PageUri pageUri) { return null; }
        @Override public void goPage(Context context, PageUri pageUri) { }
        @Override public void goPageForResult(PageUri pageUri, ICallBackListener listener) { }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SlbsServer();
        // The component reads its server setting when the program starts; it points here.
        System.setProperty("service.com.nd.social.lbs.lbs_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void listen() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentManager components = (ComponentManager) AppFactory.instance().getProtocol(ProtocolConstant.KEY_COMPONENT_MANAGER);
        Listener listener = new Listener();
        listener.setId("test.listener");
        components.getComponents().put("test.listener", listener);
        AppFactory.instance().registerEvent(app, "lbs_update_location_event", "test.listener", "onLocation", false);
        Listener.RECEIVED.clear();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theComponentStartsFromTheConfig() {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.lbs") instanceof LbsCompontent);
    }

    @Test
    public void getLocationAnswersTheDevicePositionWithTheCountryNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapScriptable ask = new MapScriptable();
        ask.put("isFetchCountryNumber", true);
        AppFactory.instance().triggerEvent(app, "lbs_get_location_event", ask);
        waitFor(() -> !Listener.RECEIVED.isEmpty());
        MapScriptable answer = Listener.RECEIVED.get(0);
        assertEquals(true, answer.get("result"));
        JSONObject address = new JSONObject((String) answer.get("address"));
        assertEquals(AMapLocationClient.FIXED_LATITUDE, address.getDouble("latitude"), 1e-9);
        assertEquals("86", address.getString("countryNumber"));
    }

    @Test
    public void getLocationWithoutThePermissionAnswersARefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppFactory.instance().triggerEvent(app, "lbs_get_location_event", new MapScriptable());
        waitFor(() -> !Listener.RECEIVED.isEmpty());
        assertEquals(false, Listener.RECEIVED.get(0).get("result"));
        assertEquals("refuse", Listener.RECEIVED.get(0).get("error"));
    }
}
