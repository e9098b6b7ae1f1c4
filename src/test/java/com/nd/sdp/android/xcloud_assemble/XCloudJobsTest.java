package com.nd.sdp.android.xcloud_assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.sdp.android.coursev5.sdk.util.CourseV5SqlUtil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.accesscfg.view.TestActivity;
import com.nd.sdp.android.e.product.customization.utils.WaterMarkActivityCallbacks;
import com.nd.sdp.android.e.product.customization.utils.WaterMarkUtils;
import com.nd.sdp.android.edu.cs.EduCsClient;
import com.nd.sdp.android.edu.cs.EduCsDentry;
import com.nd.sdp.android.edu.cs.EduCsUploadProcessListener;
import com.nd.sdp.android.edu.cs.stub.CsTokenServer;
import com.nd.sdp.android.ele.smartlink.activity.H5Activity;
import com.nd.sdp.android.elesubscription.stub.SubscriptionServer;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;
import com.nd.android.xst.config.UserConf;
import com.nd.sdp.android.xcloud_assemble.sdk.service.XServiceFactory;
import com.nd.sdp.android.xcloud_assemble.sdk.service.im.IGroupService;

import nd.sdp.android.im.contact.group.stub.GroupServer;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The xcloud part's components as the program creates them from the config: the access check's page
 * (e101-accesscfg), the product customisation's watermark (e-product-customization), the subscription state event
 * (ele-subscription, against the loopback SubscriptionServer), the smart link page (el-smartlink) and the
 * content-service client's uploads (against the loopback CsTokenServer).
 */
@RunWith(RobolectricTestRunner.class)
// The account SDK is set up once per sandbox, with the address of the UC server that set it up: its package is
// instrumented here only so that this class gets a sandbox (and an account SDK) of its own.
@Config(instrumentedPackages = "com.nd.uc.account.internal.di")
public class XCloudJobsTest {
    private static final String MOBILE = "13800000417";
    private static UcServer uc;
    private static SubscriptionServer subscriptions;
    private static CsTokenServer tokens;

    @BeforeClass
    public static void startServers() throws Exception {
        uc = new UcServer();
        uc.start();
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", uc.getBaseUrl());
        tokens = new CsTokenServer("/edu");
        subscriptions = new SubscriptionServer();
        System.setProperty("service.com.nd.sdp.component.ele-subscription.channel_host", subscriptions.baseUrl());
    }

    @AfterClass
    public static void stopServers() {
        uc.stop();
        subscriptions.stop();
        tokens.stop();
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
        System.clearProperty("service.com.nd.sdp.component.ele-subscription.channel_host");
    }

    /** A component that the test registers to hear the events that the components trigger. */
    public static class Listener extends ComponentBase {
        static final List<MapScriptable> HEARD = new ArrayList<>();

        public void onHeard(Context context, MapScriptable param) {
            HEARD.add(param);
        }

        @Override
        public void onInit() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void goPage(Context context, PageUri pageUri) {
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }

        @Override
        public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        }
    }

    private static void listen(String event) {
        ComponentManager components = (ComponentManager) AppFactory.instance().getProtocol(ProtocolConstant.KEY_COMPONENT_MANAGER);
        Listener listener = new Listener();
        listener.setId("test.listener");
        components.getComponents().put("test.listener", listener);
        AppFactory.instance().registerEvent(RuntimeEnvironment.getApplication(), event, "test.listener", "onHeard", false);
        Listener.HEARD.clear();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static <T extends Activity> T open(String address, Class<T> page) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, address);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened for " + address, intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The x-cloud SDK's group service over the IM group SDK (against the loopback GroupServer): the user's groups, kept
     * or from the server, by tag, and a member of one; the x-cloud settings show rewards to the identities that they name.
     */
    @Test
    public void theGroupServiceGivesTheUsersGroupsAndTheirMembers() throws Exception {
        GroupServer groups = new GroupServer();
        System.setProperty("service.com.nd.social.im.GROUP_URL", groups.baseUrl());
        try {
            groups.setUser(UCManager.getInstance().getCurrentUserId());
            Group created = MyGroups.INSTANCE.createGroup("Physics 7B", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                    java.util.Arrays.asList("10001"), GroupMsgPolicy.Normal, null);
            IGroupService service = XServiceFactory.get().getGroupService();
            assertEquals("Physics 7B", service.getMyGroup().get(0).getGroupName());
            assertEquals(created.getGid(), service.getMyGroupNetwork(0, 100).get(0).getGid());
            assertEquals(1, service.getMyGroup(new int[]{0}).size());
            assertEquals(0, service.getMyGroup(new int[]{5}).size());
            assertNull(service.getGroup(0));
            service.getGroup(created.getGid()).getMembersAll();
            assertEquals(3, service.getGroupMember(created.getGid(), "10001").getRoleId());
            UserConf user = UserConf.Companion.create(new JSONObject("{\"rewards_set\":[\"TEACHER\"]}"));
            assertFalse("the user's identity is not one that the settings reward", user.canShowReward());
        } finally {
            System.clearProperty("service.com.nd.social.im.GROUP_URL");
            groups.stop();
        }
    }

    /** The course database helper (V5) works on the course database, which it names to SafeSQLite. */
    @Test
    public void theCourseDatabaseHelperWorksOnTheCourseDatabase() {
        assertEquals("CourseV5Database", CourseV5SqlUtil.getInstance().getDatabase().getDatabaseName());
    }

    /** The access check's page: with access control off for the component, access is granted and kept per user. */
    @Test
    public void theAccessCheckGrantsAccessWhereAccessControlIsOff() {
        TestActivity page = open("cmp://com.nd.sdp.component.e101-accesscfg/test", TestActivity.class);
        page.findViewById(com.nd.sdp.android.accesscfg.R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the component's settings name the component and the resource code that are checked
        String key = "elearning_elearning.mob.access_elearning_" + UCManager.getInstance().getCurrentUser().getUser().getUid();
        assertTrue(page.getSharedPreferences("elearning", Context.MODE_PRIVATE).getBoolean(key, false));
    }

    /** The subscription state: the event is answered by the state event, from the server, for the signed-in user. */
    @Test
    public void theSubscriptionStateEventIsAnsweredFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        listen("ele_subscription_state_callback");
        AppFactory.instance().triggerEvent(app, "ele_subscription_state", new MapScriptable());
        waitFor(() -> Listener.HEARD.size() == 1);
        assertEquals(false, Listener.HEARD.get(0).get("state"));

        subscriptions.subscribe("null", UCManager.getInstance().getCurrentUserId());
        AppFactory.instance().triggerEvent(app, "ele_subscription_state", new MapScriptable());
        waitFor(() -> Listener.HEARD.size() == 2);
        assertEquals(true, Listener.HEARD.get(1).get("state"));
    }

    /** The smart link page opens the link in the H5 page, with the link's placeholders filled in. */
    @Test
    public void theSmartLinkPageOpensTheLinkInTheH5Page() {
        H5Activity page = open("cmp://com.nd.sdp.component.el-smartlink/opensmartlink?link="
                + android.net.Uri.encode("https://example.org/help?lang={lang}&org={sdp-org-id}"), H5Activity.class);
        android.webkit.WebView web = (android.webkit.WebView) ((androidx.fragment.app.Fragment) page.getSubPage()).getView();
        assertEquals("https://example.org/help?lang=en&org=", shadowOf(web).getLastLoadedUrl());
    }

    /** Once a user is signed in, each page that opens carries the watermark of the user; signing out forgets it. */
    @Test
    public void pagesCarryTheSignedInUsersWatermark() throws Exception {
        try {
            NdUc.buildConfiguration().withContext(RuntimeEnvironment.getApplication())
                    .withBaseUrl(uc.getBaseUrl()).withAccountType("person").build();
        } catch (IllegalStateException alreadyBuilt) {
            // the SDK is set up once per process
        }
        // a new account, registered with the code that the server sent, that joins the app's organisation
        RemoteDataHelper.sendSmsCodeObservable(1, MOBILE, null, "+86").toBlocking().lastOrDefault(null);
        RemoteDataHelper.registerByMobileObservable(MOBILE, "Abc12345", uc.getLastSmsCode(MOBILE), "+86", null)
                .toBlocking().lastOrDefault(null);
        long orgId = RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last();
        RemoteDataHelper.joinOrgObservable(orgId, 0L, null).toBlocking().lastOrDefault(null);
        assertNotNull(NdUc.getIAuthenticationManager().getCurrentUser());

        Activity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        View mark = ((ViewGroup) page.getWindow().getDecorView()).findViewWithTag("water_mark");
        assertNotNull("no watermark on the page", mark);
        assertEquals(MOBILE + "  0417", ((WaterMarkUtils.WaterMarkView) mark).getText());

        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "uc_on_logout", new MapScriptable());
        assertNull(WaterMarkActivityCallbacks.waterName);
    }
    /**
     * Uploads to the content service (EduCsClient, as the e-learning pages call it): a file goes to its path with a
     * token that the token service signs, and is read back by its entry; an upload outside the token service's folder
     * fails, and an asynchronous one tells its listener so.
     */
    @Test
    public void uploadsGoToTheContentServiceWithSignedTokens() throws Exception {
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "Chapter 1".getBytes(StandardCharsets.UTF_8));
        EduCsDentry entry = EduCsClient.uploadSync(notes).serviceName("edu").csTokenUrl(tokens.tokenUrl()).scope(1)
                .intoPath("/edu/biology/notes.txt");
        assertEquals("/edu/biology/notes.txt", entry.getPath());
        assertEquals(1, tokens.issued());
        String address = EduCsClient.getDownloadUrlByDentryId("edu", entry.getDentryId());
        assertEquals("Chapter 1", new String(Files.readAllBytes(new File(new URI(address)).toPath()), StandardCharsets.UTF_8));

        List<Exception> failures = new ArrayList<>();
        EduCsClient.uploadAsync(notes).serviceName("edu").csTokenUrl(tokens.tokenUrl()).listener(new EduCsUploadProcessListener() {
            @Override
            public void onNotifyProgress(String taskId, long progress, long total, float speed) {
            }

            @Override
            public void onNotifyFail(String taskId, Exception e) {
                failures.add(e);
            }

            @Override
            public void onNotifySuccess(String taskId, EduCsDentry result) {
            }
        }).intoPath("/other/notes.txt");
        assertEquals(1, failures.size());
        assertEquals(1, tokens.issued());
    }

    interface FamilyApi {
        @POST("v1/families")
        Call<Map<String, Object>> add(@Body Map<String, Object> member);
    }

    /** A request through the x-cloud client: a release build (the app is not debuggable) logs none of its body. */
    @Test
    public void aReleaseBuildsXCloudClientLogsNoRequestBody() throws Exception {
        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("").addHandler(handler);
        try {
            XServiceFactory.getRetrofit(subscriptions.baseUrl()).create(FamilyApi.class)
                    .add(Collections.singletonMap("mobile", MOBILE)).execute();
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
        assertFalse(logged.toString(), logged.toString().contains(MOBILE));
    }
}
