package com.nd.hy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.nd.hy.android.configs.activity.TransparentActivity;
import com.nd.hy.android.course.download.util.WifiSetCache;
import com.nd.hy.android.course.download.view.setting.DownloadSettingActivity;
import com.nd.hy.android.elearning.dynamic.module.AlbumContent;
import com.nd.hy.android.elearning.dynamic.module.CommunityMemberContent;
import com.nd.hy.android.elearning.dynamic.module.IContent;
import com.nd.hy.android.elearning.dynamic.module.PagerResultDynamicVo;
import com.nd.hy.android.elearning.dynamic.module.PendingMessageContent;
import com.nd.hy.android.elearning.dynamic.module.WeiBoContent;
import com.nd.hy.android.elearning.dynamic.plate.DynamicUtil;
import com.nd.hy.android.enroll.stub.EnrollServer;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.player.url.UrlPlayActivity;
import com.nd.hy.android.platform.course.core.stub.CourseServer;
import com.nd.hy.android.platform.course.core.utils.PlayActionUtil;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.hy.android.share.test.EleShareTestActivity;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The e-learning components' jobs (configs, share, enroll), from the components as the running program creates them
 * from the config.
 */
@RunWith(RobolectricTestRunner.class)
public class ElearningJobsTest {

    /** A component of the test that takes the events that the e-learning components send. */
    public static class Listener extends ComponentBase {
        static final List<String> RECEIVED = new ArrayList<>();
        static final List<MapScriptable> DATA = new ArrayList<>();

        public MapScriptable onEvent(SmcContext context, MapScriptable data) {
            RECEIVED.add(context.getEventName());
            DATA.add(data);
            return null;
        }

        @Override public void onInit() { }
        @Override public void onDestroy() { }
        @Override public PageWrapper getPage(Context context, PageUri pageUri) { return null; }
        @Override public void goPage(Context context, PageUri pageUri) { }
        @Override public void goPageForResult(PageUri pageUri, ICallBackListener listener) { }
    }

    private static EnrollServer enroll;
    private static CourseServer course;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        enroll = new EnrollServer();
        // The enrollment component reads its gateway setting when it asks; it points here.
        System.setProperty("service.com.nd.sdp.component.elearn-enroll.eenroll_gateway", enroll.baseUrl());
        course = new CourseServer();
        System.setProperty("service.com.nd.sdp.component.elearning-course.ecourse_host", course.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        enroll.stop();
        course.stop();
    }

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        ComponentManager components = (ComponentManager) AppFactory.instance().getProtocol(ProtocolConstant.KEY_COMPONENT_MANAGER);
        Listener listener = new Listener();
        listener.setId("test.listener");
        components.getComponents().put("test.listener", listener);
        Listener.RECEIVED.clear();
        Listener.DATA.clear();
    }

    private void listenTo(String... events) {
        for (String event : events) {
            AppFactory.instance().registerEvent(app, event, "test.listener", "onEvent", false);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theConfigsComponentSwitchesTheTenantsAppKeyAndGoesBackAtRecoverAndLogout() {
        listenTo("eleAppkeyUpdateEvent", "eventUpdateEleAppKeyResult", "eventRecoverEleAppKeyResult");
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.elearning-configs.provider");
        assertNotNull("the component registers its app-key provider at start", provider);
        String own = provider.getString("app_key");

        MapScriptable param = new MapScriptable();
        param.put("app_key", "tenant-2");
        AppFactory.instance().triggerEvent(app, "eventUpdateEleAppKey", param);
        assertEquals("tenant-2", provider.getString("app_key"));
        assertEquals("tenant-2", Listener.DATA.get(Listener.RECEIVED.indexOf("eleAppkeyUpdateEvent")).get("app_key"));
        assertTrue(Listener.RECEIVED.contains("eventUpdateEleAppKeyResult"));

        AppFactory.instance().triggerEvent(app, "eventRecoverEleAppKey", new MapScriptable());
        assertEquals(own, provider.getString("app_key"));
        assertTrue(Listener.RECEIVED.contains("eventRecoverEleAppKeyResult"));

        // a logout goes back to the app's own tenant too
        AppFactory.instance().triggerEvent(app, "eventUpdateEleAppKey", param);
        AppFactory.instance().getComponent("com.nd.sdp.component.elearning-configs").logOutEvent(new MapScriptable());
        assertEquals(own, provider.getString("app_key"));
    }

    @Test
    public void theTransparentPageOpensAndClosesAtOnce() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened before
        }
        // the component's own goPage: the host's goPage sends a guest (another test may have signed out) to the sign-in
        AppFactory.instance().getComponent("com.nd.sdp.component.elearning-configs")
                .goPage(app, new PageUri("cmp://com.nd.sdp.component.elearning-configs/transparent"));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(TransparentActivity.class, started).setup().get().isFinishing());
    }

    /** The video component's page plays the address given in the video page's player. */
    @Test
    public void theVideoPagePlaysTheAddressGiven() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened before
        }
        AppFactory.instance().getComponent("com.nd.hy.android.video.video").goPage(app,
                new PageUri("cmp://com.nd.hy.android.video.video/video_player?url=http%3A%2F%2F127.0.0.1%2Fclip.mp4&title=Clip"));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        VideoPlayerActivity page = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        idle();
        VideoView video = page.getVideoPlayerCtrl().getVideoPlayer().getVideoView();
        assertEquals("http://127.0.0.1/clip.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void theShareTestPageSendsTheMenuShareOnToTheSocialShareMenuWithAnAnalyticsEvent() {
        listenTo("event_socialshare_present_menu", "appfactory_data_analytics_event");
        PageWrapper page = AppFactory.instance().getPage(app, new PageUri("cmp://com.nd.sdp.component.elearning-share/ele-share-in"));
        assertEquals(EleShareTestActivity.class.getName(), page.getClassName());

        EleShareTestActivity activity = Robolectric.buildActivity(EleShareTestActivity.class).setup().get();
        Button share = activity.findViewById(com.nd.hy.android.eleshare.R.id.ele_test2);
        share.performClick();

        assertEquals("event_socialshare_present_menu", Listener.RECEIVED.get(0));
        MapScriptable menu = Listener.DATA.get(0);
        assertEquals("eLearning课程分享", menu.get("shareContent"));
        assertEquals("https://course.example/course/c6424df4-8050-47c6-aca4-65471ce45892", menu.get("shareJumpWebURL"));
        assertEquals("appfactory_data_analytics_event", Listener.RECEIVED.get(1));
        assertEquals("e101_share_create", Listener.DATA.get(1).get("operate_param"));
    }

    @Test
    public void theEnrollProviderTellsTheUsersEnrollmentStatusInAUnit() {
        long me = UCManager.getInstance().getCurrentUserId();
        enroll.enroll(me, "exam-1", 4);
        enroll.enroll(me + 1, "exam-2", 4);
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.elearn-enroll.provider");
        assertNotNull("the component registers its provider at start", provider);
        assertEquals(Integer.valueOf(4), provider.getInt("exam-1"));
        // another user's enrollment is not the user's: none
        assertEquals(Integer.valueOf(-1), provider.getInt("exam-2"));
    }

    @Test
    public void theDownloadSettingPageTurnsDownloadingOnlyOnWifiOffAfterAskingAndOnAgain() {
        DownloadSettingActivity page = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        ImageButton onlyWifi = page.findViewById(com.nd.hy.android.course.download.R.id.ib_switch);
        assertEquals(0, onlyWifi.getDrawable().getLevel());

        onlyWifi.performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        TextView content = ask.findViewById(com.nd.hy.ele.common.widget.R.id.tv_content);
        assertEquals("Downloads will also use mobile data. Go on?", content.getText().toString());
        ask.findViewById(com.nd.hy.ele.common.widget.R.id.tv_positive).performClick();
        assertEquals(1, onlyWifi.getDrawable().getLevel());
        assertTrue(!WifiSetCache.get() && !DownloadManager.getInstance().isDownloadOnlyWifi());

        // turning it on again asks nothing
        ShadowDialog.reset();
        onlyWifi.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(WifiSetCache.get() && DownloadManager.getInstance().isDownloadOnlyWifi());
    }

    @Test
    public void theDynamicsHelperTurnsEachDynamicIntoTheContentOfItsCategory() {
        String page = "{'items':["
                + "{'category':'COMMUNITY_MEMBER','source':{'content':{'community_id':'c1','user_name':'Ann','uid':'7'}}},"
                + "{'category':'E_NOTICE','source':{'content':{'title':'Fire drill'}}},"
                + "{'category':'E_ABLUM','source':{'content':{'album_id':'a1'}}},"
                + "{'category':'MICROBLOG','pub_date':'2026-12-15T10:00:00.000+0800','source':{'content':{'content':'Hi'}}},"
                + "{'category':'UNKNOWN','source':{'content':{'a':'b'}}},"
                + "{'category':'MICROBLOG','source':{'content':{}}},"
                + "{'category':'MICROBLOG'}]}";
        List<IContent> contents = DynamicUtil.disposeContent(new Gson().fromJson(page, PagerResultDynamicVo.class));
        // unknown categories and dynamics without content are left out; notices and albums take their kind's type
        assertEquals(4, contents.size());
        assertTrue(contents.get(0) instanceof CommunityMemberContent);
        assertEquals("COMMUNITY_MEMBER", contents.get(0).getDynamicType());
        assertTrue(contents.get(1) instanceof PendingMessageContent);
        assertEquals("PENDING_MESSAGE", contents.get(1).getDynamicType());
        assertTrue(contents.get(2) instanceof AlbumContent);
        assertEquals("ALBUM", contents.get(2).getDynamicType());
        assertTrue(contents.get(3) instanceof WeiBoContent);
    }

    @Test
    public void theUrlPlayerShowsTheCourseResourcesAddressInTheWebContainerAndTellsItsOpenAndClose() throws Exception {
        course.addUrlResource("course-1", "res-1", "https://course.example/pages/fire-drill.html");
        List<String> actions = new ArrayList<>();
        PlayActionUtil.setOnResourceListener((action, resource) -> actions.add(action + " " + resource.getResourceId()));
        try {
            UrlPlayActivity.start(app, new PlatformCourseInfo("course-1"), new PlatformResource("res-1"));
            Intent started = shadowOf(app).getNextStartedActivity();
            ActivityController<UrlPlayActivity> player = Robolectric.buildActivity(UrlPlayActivity.class, started).setup();
            // the address comes from the course service on an io thread
            for (long end = System.currentTimeMillis() + 5000; player.get().getSubPage() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            WebView web = (WebView) ((androidx.fragment.app.Fragment) player.get().getSubPage()).getView();
            assertEquals("https://course.example/pages/fire-drill.html", shadowOf(web).getLastLoadedUrl());
            player.pause().stop().destroy();
            assertEquals("[OPEN res-1, CLOSE res-1]", actions.toString());
        } finally {
            PlayActionUtil.setOnResourceListener(null);
        }
    }
}
