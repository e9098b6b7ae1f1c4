package com.nd.social.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.Places;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social.lbs.activity.LBSLocationShareActivity;
import com.nd.social.lbs.activity.LBSUserTrackActivity;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.social.lbs.activity.LbsLocationPointActivity;
import com.nd.social.lbs.activity.LbsSearchActivity;
import com.nd.social.lbs.im.locationshare.LocationShareViewP2P;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import com.nd.social.lbs.region.LocationCache;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
import com.nd.social.lbs.utils.LocationGeometry;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserTrace;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
        LocationCache.lastLatLng = null;
        LocationCache.hasLocation = false;
        LocationCache.cityName = null;
        server.reset();
        server.signIn(me());
        Places.clear();
        // two places near the device's position, one far from it
        Places.add("p1", 26.0800, 119.2900, "West Lake Park", "Hubin Road 70", "Fujian", "Fuzhou", "Gulou", "0591");
        Places.add("p2", 26.0760, 119.2970, "Drum Tower", "Dongjie 1", "Fujian", "Fuzhou", "Gulou", "0591");
        Places.add("p3", 25.9300, 119.6600, "Airport", "Airport Road", "Fujian", "Fuzhou", "Changle", "0591");
    }

    private static long me() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /** Opens a page of the component through goPage, as the program does, with the location permission given. */
    private static <T extends Activity> T open(String address, Class<T> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppFactory.instance().goPage(app, address);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static List<Marker> markers(Activity page, int mapId) {
        return ((MapView) page.findViewById(mapId)).getMap().getMapScreenMarkers();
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

    @Test
    public void myLocationShowsTheDevicePositionOnTheMap() throws Exception {
        LbsLocationActivity page = open(CMP + "MyLocation", LbsLocationActivity.class);
        waitFor(() -> !markers(page, R.id.map).isEmpty());
        assertEquals(AMapLocationClient.FIXED_LATITUDE, markers(page, R.id.map).get(0).getPosition().latitude, 1e-9);
        assertEquals(AMapLocationClient.FIXED_LONGITUDE, LocationCache.lastLatLng.longitude, 1e-9);
    }

    @Test
    public void myLocationFollowsTheDeviceAgainWhenThePageComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppFactory.instance().goPage(app, CMP + "MyLocation");
        ActivityController<LbsLocationActivity> page = Robolectric.buildActivity(LbsLocationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AMap map = ((MapView) page.get().findViewById(R.id.map)).getMap();
        waitFor(() -> map.getMyLocation() != null);
        page.pause();
        Location before = map.getMyLocation();
        // the device reports every 5 s; none reaches the page while it is away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertSame(before, map.getMyLocation());
        page.resume();
        waitFor(() -> map.getMyLocation() != before);
        assertEquals(AMapLocationClient.FIXED_LATITUDE, map.getMyLocation().getLatitude(), 1e-9);
    }

    @Test
    public void latLngLocationShowsThePointGivenAndItsAddress() throws Exception {
        LbsLocationActivity page = open(CMP + "LatLngLocation?latitude=26.08&longitude=119.29&lbs_location_name=Park",
                LbsLocationActivity.class);
        waitFor(() -> !markers(page, R.id.map).isEmpty());
        assertEquals("Park", ((TextView) page.findViewById(R.id.tv_map_address_name)).getText().toString());
        waitFor(() -> "FujianFuzhouGulouHubin Road 70".equals(((TextView) page.findViewById(R.id.tv_map_address_detail)).getText().toString()));
        assertEquals(26.08, markers(page, R.id.map).get(0).getPosition().latitude, 1e-9);
        assertEquals(119.29, ((MapView) page.findViewById(R.id.map)).getMap().getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void searchLocationListsNearbyPlacesAndReturnsThePickedOne() throws Exception {
        LbsSearchActivity page = open(CMP + "SearchLocation", LbsSearchActivity.class);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_empty_search)).getRefreshableView();
        // the headers (the list's and the page's), then the places nearest first; the airport is too far
        waitFor(() -> list.getCount() == list.getHeaderViewsCount() + 2);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("Drum Tower", result.getStringExtra("title"));
        assertEquals("FujianFuzhouGulouDongjie 1", result.getStringExtra("address"));
        assertEquals(26.0760, result.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void searchMapLocationSendsTheSelectedNearbyPlace() throws Exception {
        LbsLocationPointActivity page = open(CMP + "SearchMapLocation", LbsLocationPointActivity.class);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getCount() == list.getHeaderViewsCount() + 2);
        Menu menu = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu();
        MenuItem send = null;
        for (int i = 0; i < menu.size(); i++) {
            if ("Send".contentEquals(menu.getItem(i).getTitle())) {
                send = menu.getItem(i);
            }
        }
        assertNotNull(send);
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(send.getItemId(), 0);
        Intent result = shadowOf(page).getResultIntent();
        assertNotNull(result);
        assertEquals("Gulou", result.getStringExtra("district"));
        assertEquals("26.076", result.getStringExtra("latitude"));
    }

    @Test
    public void searchMapLocationMarksTheFirstFixOnceWithItsAddress() throws Exception {
        LbsLocationPointActivity page = open(CMP + "SearchMapLocation", LbsLocationPointActivity.class);
        waitFor(() -> !markers(page, R.id.map_point).isEmpty());
        // the marker drops onto the fix in half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Marker> shown = markers(page, R.id.map_point);
        assertEquals(1, shown.size());
        assertEquals(AMapLocationClient.FIXED_LATITUDE, shown.get(0).getPosition().latitude, 1e-9);
        assertEquals("FujianFuzhouGulouDongjie 1", shown.get(0).getTitle());
    }

    @Test
    public void forceLocationShowsTodaysTraces() throws Exception {
        long now = System.currentTimeMillis();
        server.setCircleRange(me(), 26.0745, 119.2965, 1);
        server.addTrace(me(), 26.0760, 119.2970, "{\"province\":\"Fujian\",\"city\":\"Fuzhou\",\"detail\":\"Drum Tower\"}",
                com.nd.social.lbs.utils.TimeUtil.startOfToday() + 60000);
        server.addTrace(me(), 25.9300, 119.6600, "{\"province\":\"Fujian\",\"city\":\"Fuzhou\",\"detail\":\"Airport\"}",
                com.nd.social.lbs.utils.TimeUtil.startOfToday() + 120000);
        LBSUserTrackActivity page = open(CMP + "ForceLocation", LBSUserTrackActivity.class);
        ListView list = page.findViewById(R.id.content_track_list_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_track_select_layout).getVisibility());
        assertEquals("FujianFuzhou", ((TextView) page.findViewById(R.id.bottom_track_select_address_d_tv)).getText().toString());
        // loading the traces of a user in the list does not say that the user is not in it
        assertEquals(page.getString(R.string.lbs_search_data_loading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openLocationShareJoinsTheShareAndTheExitButtonLeavesIt() throws Exception {
        server.join("conv-1", 20001, 26.0800, 119.2900);
        LBSLocationShareActivity page = openShare("conv-1");
        waitFor(() -> server.members("conv-1").contains(me()));
        waitFor(() -> ((GridView) page.findViewById(R.id.grid_user)).getAdapter().getCount() == 2);
        assertEquals("2 people sharing their location", ((TextView) page.findViewById(R.id.txt_share_title)).getText().toString());
        assertTrue(LocationCache.hasLocation);
        page.findViewById(R.id.img_exit_share).performClick();
        waitFor(() -> !server.members("conv-1").contains(me()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theChatInputMenuOffersTheLocationShare() throws Exception {
        List<IKvDataProvider> providers = AppFactory.instance().getDataCenter()
                .queryKvProviderByFilter("com.nd.social.im.GetChatInputMenuItem");
        assertEquals(1, providers.size());
        JSONObject item = new org.json.JSONArray(providers.get(0).getString("2")).getJSONObject(0);
        assertEquals("event://event_open_location_share?selfUid={selfUid}&gid={gid}&convid={convid}", item.getString("url"));
        assertEquals(null, providers.get(0).getString("3"));
    }

    @Test
    public void shareJoinAndQuitEventsShowAndHideTheChatsShareEntry() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final LinearLayout header = new LinearLayout(app);
        _IMManager.instance.addConversation(new IConversation() {
            @Override public String getConversationId() { return "conv-2"; }
            @Override public String getChatterURI() { return "20002"; }
            @Override public int getEntityGroupTypeValue() { return 0; }
            @Override public void sendMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { }
        });
        IChatContext chat = new IChatContext() {
            @Override public Context getContext() { return app; }
            @Override public String getConversationId() { return "conv-2"; }
            @Override public LinearLayout getHeaderContainer() { return header; }
        };
        // the chat screen hands its plug-in its life cycle
        LocationShareViewP2P plugin = new LocationShareViewP2P();
        plugin.onActivityCreated(chat);
        plugin.onResume(chat);
        MapScriptable message = new MapScriptable();
        message.put("content", "{\"im_id\":\"conv-2\"}");
        AppFactory.instance().triggerEvent(app, "com.nd.social.lbs.sharelbsJoin", message);
        waitFor(() -> header.getChildCount() == 1);
        // the peer that started it leaves, and the quit message reaches the chat
        server.join("conv-2", 20002, 26.08, 119.29);
        AppFactory.instance().triggerEvent(app, "com.nd.social.lbs.sharelbsQuit", message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, header.getChildCount());
        server.reset();
        AppFactory.instance().triggerEvent(app, "com.nd.social.lbs.sharelbsQuit", message);
        waitFor(() -> header.getChildCount() == 0);
        plugin.onFinish(chat);
    }

    private static LBSLocationShareActivity openShare(String convid) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapScriptable data = new MapScriptable();
        data.put("peerUid", "20001");
        data.put("convid", convid);
        AppFactory.instance().triggerEvent(app, "event_open_location_share", data);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LBSLocationShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LBSLocationShareActivity.class, intent).setup().get();
    }

    @Test
    public void aFullShareOrOneThatEndedClosesTheSharePage() throws Exception {
        server.configure(true, 60, 1);
        server.join("conv-full", 20001, 26.08, 119.29);
        LBSLocationShareActivity refused = openShare("conv-full");
        waitFor(refused::isFinishing);
        assertEquals(1, server.members("conv-full").size());
        assertTrue(!LocationCache.hasLocation);

        server.configure(true, 60, 5);
        LBSLocationShareActivity page = openShare("conv-4");
        waitFor(() -> LocationCache.hasLocation);
        // the share ends on the server; the next position that the page uploads (every 10 s) finds it gone
        server.reset();
        waitFor(page::isFinishing);
        assertTrue(!LocationCache.hasLocation);
    }

    @Test
    public void aTraceOutsideAClosedAreaIsOutOfRange() {
        UserInfo area = new UserInfo();
        area.setRangeType(1);
        // the area's outline ends at its first corner again
        area.setPolygon(Arrays.asList(new LocationPoint(26.0, 119.0), new LocationPoint(26.0, 119.1),
                new LocationPoint(26.1, 119.1), new LocationPoint(26.1, 119.0), new LocationPoint(26.0, 119.0)));
        UserTrace trace = new UserTrace();
        trace.setPoint(new LocationPoint(25.93, 119.66));
        assertTrue(LocationGeometry.isOutOfRange(trace, area));
        trace.setPoint(new LocationPoint(26.05, 119.05));
        assertTrue(!LocationGeometry.isOutOfRange(trace, area));
    }
}
