package com.nd.xst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.xst.classsdk.XSTClassEventCenter;
import com.nd.xst.classsdk.bean.XSTClassFullClassList;
import com.nd.xst.classsdk.bean.XSTClassJoinClassResult;
import com.nd.xst.classsdk.bean.XSTClassLeaveClassResult;
import com.nd.xst.classsdk.bean.XSTClassMemberList;
import com.nd.xst.classsdk.bean.XSTClassStudentJoinRequest;
import com.nd.xst.classsdk.service.XSTClassServiceFactory;
import com.nd.xst.classsdk.stub.ClassServer;
import com.nd.xst.window.manager.sdk.XWindowManager;
import com.nd.xst.interact.sdk.model.AssessmentVo;
import com.nd.xst.interact.sdk.model.FollowRequestVo;
import com.nd.xst.interact.sdk.model.PagerResultFollowVo;
import com.nd.xst.interact.sdk.model.body.UserAssessmentBody;
import com.nd.xst.interact.sdk.service.ServiceManager;
import com.nd.xst.interact.sdk.stub.InteractServer;
import com.nd.xst.interact.sdk.model.XstContent;
import com.nd.sdp.android.xcloud.gbase.XCloudGBase;
import com.nd.xst.interact.sdk.widget.AndRatingBar;
import com.nd.xst.interact.sdk.widget.AssessmentMineDialog;
import com.nd.xst.interact.sdk.widget.AssessmentStatDialog;
import com.nd.xst.interact.sdk.widget.ContentInteractDialog;
import com.nd.sdp.android.xxue.ui.progress.ProgressLoading;
import com.nd.hy.ele.common.widget.model.CommonBizException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The xst SDKs' jobs in the running app, as the parts that use them call them: the class SDK (XSTClassServiceFactory's
 * services) against the loopback class-member server (stubs/java/com/nd/xst/classsdk/stub/ClassServer.java), and the
 * window manager's page addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class XstSdkJobsTest {
    private static final String HOST = "service.com.nd.sdp.component.x-cloud-assemble.classmember_host";
    private static final long ME = 20001L;
    private static final long SCHOOL = 9L;
    private static final String INTERACT = "service.com.nd.xst.content-interact.";
    private static ClassServer server;
    private static InteractServer interact;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ClassServer();
        System.setProperty(HOST, server.baseUrl());
        server.signIn(ME);
        server.addClass(301, "Class One", SCHOOL, "First School", 10001L, true);
        server.addMember(301, "students", ME, "Lily");
        server.addMember(301, "students", 20002L, "Tom");
        server.addClass(302, "Class Two", SCHOOL, "First School", 10002L, false);
        server.addClass(303, "Class Three", SCHOOL, "First School", 10003L, true);
        interact = new InteractServer();
        for (String key : new String[]{"x_cloud_follow_host", "x_cloud_web_host", "resource_stat_host", "e_assessment_host", "e_assessment_cdn_host"}) {
            System.setProperty(INTERACT + key, interact.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HOST);
        interact.stop();
        for (String key : new String[]{"x_cloud_follow_host", "x_cloud_web_host", "resource_stat_host", "e_assessment_host", "e_assessment_cdn_host"}) {
            System.clearProperty(INTERACT + key);
        }
    }

    /** Runs a call off the main thread, as the app's callers do (the SDK's database refuses the main thread). */
    private static <T> T off(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            worker.shutdown();
        }
    }

    /** My classes: fetched with their details, then served from the cache until it is stale or forced. */
    @Test
    public void myClassesWithDetailsAndCache() throws Exception {
        XSTClassFullClassList list = off(() -> XSTClassServiceFactory.INSTANCE.getClassListService().getAllClassList("student", ME, true));
        assertEquals(1, list.getItems().size());
        assertEquals(301L, list.getItems().get(0).getClassId());
        assertEquals("Class One", list.getItems().get(0).getMClassDetail().getClassName());
        assertEquals(2, list.getItems().get(0).getMClassDetail().getClassStatistics().getStudentCount());

        server.addMember(303, "students", ME, "Lily");
        list = off(() -> XSTClassServiceFactory.INSTANCE.getClassListService().getAllClassList("student", ME, false));
        assertEquals("the cached list, still fresh", 1, list.getItems().size());
        list = off(() -> XSTClassServiceFactory.INSTANCE.getClassListService().getAllClassList("student", ME, true));
        assertEquals(2, list.getItems().size());
        assertEquals("Class Three", list.getItems().get(1).getMClassDetail().getClassName());
    }

    /** A class's students, as the class page lists them. */
    @Test
    public void studentsOfAClass() throws Exception {
        XSTClassMemberList students = off(() -> XSTClassServiceFactory.INSTANCE.getClassMemberService().getAllClassStudentList(301, true));
        assertEquals(2, students.getItems().size());
        assertEquals("Lily", students.getItems().get(0).getUserRealName());
        assertEquals("Tom", students.getItems().get(1).getUserRealName());
    }

    /** Joining a class: at once where anyone may join, else waiting for review; leaving it; the owner may not. */
    @Test
    public void joinAndLeaveAClass() throws Exception {
        XSTClassStudentJoinRequest request = new XSTClassStudentJoinRequest();
        request.setUserId(20003L);
        request.setClassNickName("Ann");
        XSTClassJoinClassResult joined = off(() -> XSTClassServiceFactory.INSTANCE.getClassJoinService().studentRequestJoinClass(303, request));
        assertEquals("JOINED", joined.getCode());
        assertTrue(server.isMember(303, "students", 20003L));
        XSTClassJoinClassResult waiting = off(() -> XSTClassServiceFactory.INSTANCE.getClassJoinService().studentRequestJoinClass(302, request));
        assertEquals("JOIN_AUDIT", waiting.getCode());
        assertFalse(server.isMember(302, "students", 20003L));
        assertTrue(server.isWaiting(302, 20003L));

        server.signIn(20003L);
        XSTClassLeaveClassResult left = off(() -> XSTClassServiceFactory.INSTANCE.getClassJoinService().studentExitClass(SCHOOL, 303));
        assertTrue(left.isSuccessLeave());
        assertFalse(server.isMember(303, "students", 20003L));
        server.signIn(10003L);
        XSTClassLeaveClassResult refused = off(() -> XSTClassServiceFactory.INSTANCE.getClassJoinService().teacherExitClass(SCHOOL, 303));
        assertFalse(refused.isSuccessLeave());
        assertEquals("The class owner cannot leave the class",
                AppFactory.instance().getIApfApplication().getApplicationContext().getString(refused.getDefaultTip()));
        server.signIn(ME);
    }

    /** A call that can't reach the server fails with the SDK's own network message. */
    @Test
    public void unreachableServerGivesTheNetworkMessage() throws Exception {
        System.setProperty(HOST, "http://127.0.0.1:1");
        try {
            off(() -> XSTClassServiceFactory.INSTANCE.getClassJoinService().getJoinApplyCount(301));
            fail("reached a server");
        } catch (DaoException e) {
            assertEquals("Network error, please check your connection and try again", e.getStatus().getDescription());
        } finally {
            System.setProperty(HOST, server.baseUrl());
        }
    }

    /** A class event (the class was dissolved) drops the class from the signed-in user's cached lists. */
    @Test
    public void dissolvedClassLeavesTheCache() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        server.addClass(304, "Class Four", SCHOOL, "First School", 10004L, true);
        server.addMember(304, "students", me, "Me");
        assertEquals(1, off(() -> XSTClassServiceFactory.INSTANCE.getClassListService().getAllClassList("student", me, true)).getItems().size());
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("extra_fields", "{\"class_id\":304}");
        XSTClassEventCenter.Companion.receiveEvent(RuntimeEnvironment.getApplication(), "com.nd.xcloud/class_dissolve", param);
        // the SDK handles the event on its database thread; the list stays fresh, so it comes from the cache
        long end = System.currentTimeMillis() + 20000;
        while (!off(() -> XSTClassServiceFactory.INSTANCE.getClassListService().getAllClassList("student", me, false)).getItems().isEmpty()) {
            assertTrue("the class stayed in the cache", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** Leaving a class drops that class's cached member lists only, not those of a class whose id ends in the same digits. */
    @Test
    public void leavingAClassKeepsTheCacheOfAnother() throws Exception {
        server.addClass(305, "Class Five", SCHOOL, "First School", 10005L, true);
        server.addClass(1305, "Class Six", SCHOOL, "First School", 10006L, true);
        server.addMember(305, "students", 20005L, "Eve");
        server.addMember(1305, "students", 20006L, "Finn");
        server.signIn(20005L);
        try {
            assertEquals(1, off(() -> XSTClassServiceFactory.INSTANCE.getClassMemberService().getAllClassStudentList(1305, true)).getItems().size());
            server.addMember(1305, "students", 20007L, "Gus");
            assertTrue(off(() -> XSTClassServiceFactory.INSTANCE.getClassJoinService().studentExitClass(SCHOOL, 305)).isSuccessLeave());
            assertEquals("the other class's list, still fresh", 1,
                    off(() -> XSTClassServiceFactory.INSTANCE.getClassMemberService().getAllClassStudentList(1305, false)).getItems().size());
        } finally {
            server.signIn(ME);
        }
    }

    /** Following, liking and scoring a resource through the interact SDK's services, as its managers call them. */
    @Test
    public void followLikeAndScoreAResource() {
        FollowRequestVo request = new FollowRequestVo();
        request.setTitle("Algebra");
        ServiceManager.INSTANCE.getFollowApi(null).onFollow("res-1", "course", request).toBlocking().first();
        assertEquals("res-1", ServiceManager.INSTANCE.getFollowApi(null).isFollowed("res-1", "course").toBlocking().first().getResource_id());
        PagerResultFollowVo follows = ServiceManager.INSTANCE.getFollowApi(null).getFollowList("course", 0, 20).toBlocking().first();
        assertEquals(1, follows.getCount());
        assertEquals("Algebra", follows.getItems().get(0).getTitle());
        ServiceManager.INSTANCE.getFollowApi(null).unFollow("res-1", "course").toBlocking().first();
        assertEquals(0, ServiceManager.INSTANCE.getFollowApi(null).getFollowList("course", 0, 20).toBlocking().first().getCount());

        ServiceManager.INSTANCE.getPraiseApi(null).onPositive("res-1", null).toBlocking().first();
        assertEquals(1L, ServiceManager.INSTANCE.getPraiseProxyApi(null).getPositiveCount("res-1", null).toBlocking().first().getLike_count());

        UserAssessmentBody score = new UserAssessmentBody();
        score.setType("course");
        score.setScore(4);
        assertEquals(Integer.valueOf(4), ServiceManager.INSTANCE.getAssessmentsApi(null).postUserAssessments("res-1", score).toBlocking().first().getScore());
        AssessmentVo all = ServiceManager.INSTANCE.getAssessmentsApi(null).getAssessments("res-1", "course").toBlocking().first();
        assertEquals(4, all.getItems().get(0).getScore());
        assertEquals(1L, all.getItems().get(0).getUserCount());
        score.setScore(9);
        try {
            ServiceManager.INSTANCE.getAssessmentsApi(null).postUserAssessments("res-1", score).toBlocking().first();
            fail("a score of 9 was taken");
        } catch (CommonBizException e) {
            assertEquals(400, e.getHttpCode());
            assertEquals("the message for a refused argument", "Invalid request", e.getDisplayMessage());
        }
    }

    /** A content's interact menu opens over the page that shows the content, with its share channels and actions. */
    @Test
    public void interactMenuOfAContentOpensOverThePage() {
        // the x-cloud host that loads the interact SDK hands it the app's context
        XCloudGBase.INSTANCE.setGContext(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XstContent content = new XstContent("Algebra", "Lesson one", null, "https://example.test/algebra", null, null, "res-3", "course");
        content.openInteractMenu(page);
        ShadowLooper.idleMainLooper();
        ContentInteractDialog menu = (ContentInteractDialog) page.getSupportFragmentManager().findFragmentByTag("content_interact_more");
        assertTrue("the menu is shown", menu != null && menu.getDialog() != null && menu.getDialog().isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(menu.getView(), texts);
        assertTrue(texts.toString(), texts.contains("Friends"));
        assertTrue(texts.toString(), texts.contains("Rate"));
        assertTrue(texts.toString(), texts.contains("Cancel"));
    }

    /**
     * Rating a content: the rating dialog (which the menu's "Rate" opens for a signed-in person) sends the stars given
     * with Submit.
     */
    @Test
    public void theRatingDialogSendsTheStarsGiven() throws Exception {
        XCloudGBase.INSTANCE.setGContext(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AssessmentMineDialog.Companion.openDialog(page.getSupportFragmentManager(), "res-4", "course", null);
        ShadowLooper.idleMainLooper();
        AssessmentMineDialog rating = (AssessmentMineDialog) page.getSupportFragmentManager().findFragmentByTag("frag_assessment_mine");
        AndRatingBar stars = rating.getView().findViewById(com.nd.xst.interact.sdk.R.id.rb_star);
        stars.setRating(4f);
        findText(rating.getView(), "Submit").performClick();
        long end = System.currentTimeMillis() + 20000;
        AssessmentVo all;
        do {
            assertTrue("no score reached the server", System.currentTimeMillis() < end);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            all = ServiceManager.INSTANCE.getAssessmentsApi(null).getAssessments("res-4", "course").toBlocking().first();
        } while (all.getItems() == null || all.getItems().isEmpty());
        assertEquals(4, all.getItems().get(0).getScore());
        assertEquals(1L, all.getItems().get(0).getUserCount());
    }

    /** A content's spread of scores: each row shows its share, and the last row the rest, so the rows add up to 100%. */
    @Test
    public void theSpreadOfScoresAddsUpTo100() throws Exception {
        XCloudGBase.INSTANCE.setGContext(RuntimeEnvironment.getApplication());
        for (int score = 3; score <= 5; score++) {
            HttpURLConnection post = (HttpURLConnection) new URL(interact.baseUrl() + "/v1/assessments/res-5/user_assessments").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/json");
            post.setRequestProperty("X-User-Id", String.valueOf(30 + score));
            post.getOutputStream().write(("{\"type\":\"course\",\"score\":" + score + "}").getBytes(StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());
        }
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AssessmentStatDialog.Companion.openDialog(page.getSupportFragmentManager(), "res-5", "course", null);
        List<String> percents = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        while (percents.size() < 3) {
            assertTrue("no spread shown: " + percents, System.currentTimeMillis() < end);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            List<String> texts = new ArrayList<>();
            collectTexts(page.getSupportFragmentManager().findFragmentByTag("frag_assessment_stat").getView(), texts);
            percents.clear();
            texts.stream().filter(t -> t.endsWith("%")).forEach(percents::add);
        }
        assertEquals(List.of("33%", "33%", "34%"), percents);
    }

    /** The loading that the rating shows while it sends goes again when it is hidden at once (an answer from the cache). */
    @Test
    public void aLoadingHiddenRightAfterItIsShownGoes() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressLoading.show(page.getSupportFragmentManager());
        ProgressLoading.hide(page.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertFalse(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProgressLoading));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A page address opens as it is, and in the pad's split mode (the window manager's setting) in its window. */
    @Test
    public void pageAddressesFollowThePadMode() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("cmp://com.nd.sdp.component.x-cloud-assemble/main", XWindowManager.generatePageUrl(context, "cmp://com.nd.sdp.component.x-cloud-assemble/main"));
        AppFactory.instance().addKvDataProvider(new KvDataProviderBase() {
            @Override
            public String getProviderName() {
                return "com.nd.sdp.component.x-window-manager.dataprovider";
            }

            @Override
            public String getString(String key) {
                return null;
            }

            @Override
            public Object getObject(String key, Object params) {
                return "PadHdMode".equals(key) ? Boolean.TRUE : null;
            }
        });
        assertTrue(XWindowManager.isPadHdMode());
        assertEquals("cmp://x/page?a=1&xwin_split_mode=true&xwin_container=2&xwin_ratio=half&xwin_stack=false",
                XWindowManager.generatePageUrl(context, "cmp://x/page?a=1", 2, "half", false));
    }
}
