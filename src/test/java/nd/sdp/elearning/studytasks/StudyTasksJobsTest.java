package nd.sdp.elearning.studytasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.elearning.studytasks.stub.TaskServer;
import nd.sdp.elearning.studytasks.view.h5.H5Activity;
import nd.sdp.elearning.studytasks.view.tasknew.NewTaskDetailActivity;
import nd.sdp.elearning.studytasks.view.test.ElTaskComponentTestActivity;

/**
 * The study-task component's jobs as the program reaches them: its pages through goPage (the web app's task list and
 * task detail, the test page), its event, and its task list as the channel host embeds it, against the loopback task
 * services (stubs/java/nd/sdp/elearning/studytasks/stub/TaskServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTasksJobsTest {
    private static final String ID = "com.nd.sdp.component.ele-compulsory-learning-business";
    private static final String CMP = "cmp://" + ID + "/";
    private static TaskServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TaskServer();
        for (String key : new String[]{"eforcelearn2_host", "elemytask_host", "eoms_host", "h5_host"}) {
            System.setProperty("service." + ID + "." + key, server.baseUrl());
        }
        server.addTask("t1", "Fire safety", "Learn the fire drill.", System.currentTimeMillis() + 86400000L, true);
        server.addSubTask("t1", "s1", "Fire drill video", "custom", "cmp://com.nd.sdp.component.ele-note/my_note");
        server.addSubTask("t1", "s2", "Fire safety quiz", "qti", null);
        server.setStatus(UCManager.DEFAULT_UID, "s1", 3);
        server.addTask("t2", "Welcome week", "Get to know the company.", 0, false);
        server.addSubTask("t2", "s3", "Company handbook", "examinationpapers", null);
        server.setStatus(UCManager.DEFAULT_UID, "s3", 3);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        for (String key : new String[]{"eforcelearn2_host", "elemytask_host", "eoms_host", "h5_host"}) {
            System.clearProperty("service." + ID + "." + key);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the started page and gives the address that its web view loads. */
    private static String webPage(Intent intent) throws Exception {
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView[] web = new WebView[1];
        waitFor(() -> (web[0] = find(page.getWindow().getDecorView(), WebView.class)) != null);
        return shadowOf(web[0]).getLastLoadedUrl();
    }

    @Test
    public void theTestPageOpensTheWebAppsTaskListAndATasksDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, CMP + "test");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ElTaskComponentTestActivity.class.getName(), intent.getComponent().getClassName());
        ElTaskComponentTestActivity test = Robolectric.buildActivity(ElTaskComponentTestActivity.class, intent).setup().get();
        View screen = test.getWindow().getDecorView();
        waitFor(() -> shows(screen, "Task list"));

        test.findViewById(R.id.bt1).performClick();
        String list = webPage(shadowOf(test).getNextStartedActivity());
        assertTrue(list, list.startsWith(server.baseUrl() + "/study-task-webapp/task/101mobile/index.html?sdp-app-id="));
        assertTrue(list, list.contains("#/stu?uckey="));

        // no task id: the page asks for one and opens nothing
        Thread.sleep(1100);
        test.findViewById(R.id.bt2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(null, shadowOf(test).getNextStartedActivity());

        Thread.sleep(1100);
        ((EditText) test.findViewById(R.id.et)).setText("t1");
        test.findViewById(R.id.bt2).performClick();
        String detail = webPage(shadowOf(test).getNextStartedActivity());
        assertTrue(detail, detail.contains("#/stu/detail/t1?uckey="));
    }

    @Test
    public void theTaskDetailPageIsTheWebAppsDetailOfTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageWrapper page = AppFactory.instance().getPage(app, new PageUri(CMP + "taskdetail?taskId=t1"));
        String detail = webPage(page.getIntent(app));
        assertTrue(detail, detail.contains("#/stu/detail/t1?uckey="));
    }

    @Test
    public void theChannelsTaskListShowsTheUsersTasksAndATasksProgress() throws Exception {
        Fragment tasks = new ElStudyTasksChannel().getChannelFragment("forcestudy2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tasks).commitNow();
        View screen = host.getWindow().getDecorView();
        waitFor(() -> shows(screen, "Fire safety"));
        // the underway tab holds the task with a sub-task to go, the completed tab the other
        waitFor(() -> shows(screen, "Underway (1)") && shows(screen, "Completed (1)"));

        // tapping the task opens its detail: its progress and its sub-tasks, and the task counts as read
        clickRow(screen, "Fire safety");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewTaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewTaskDetailActivity detail = Robolectric.buildActivity(NewTaskDetailActivity.class, intent).setup().get();
        View detailScreen = detail.getWindow().getDecorView();
        waitFor(() -> shows(detailScreen, "1 of 2 done"));
        assertTrue(shows(detailScreen, "50%"));
        waitFor(() -> shows(detailScreen, "Fire drill video"));
        waitFor(() -> server.isRead(UCManager.DEFAULT_UID, "t1"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text (the clickable view that holds it). */
    private static void clickRow(View screen, String text) {
        View view = findText(screen, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertNotNull(view);
        view.performClick();
    }

    @Test
    public void theLeaveEventIsHandedOnToTheModule() {
        final Object[] received = new Object[1];
        EventReceiver<Object> receiver = (name, data) -> received[0] = data;
        EventBus.registerReceiver(receiver, "eltk_leave_activity");
        MapScriptable param = new MapScriptable();
        param.put("begin_time", "1700000000000");
        param.put("resType", "video");
        param.put("is_collocate", true);
        AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "eltk_leave_activity", param);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.unregisterReceiver(receiver);
        Map<?, ?> map = (Map<?, ?>) received[0];
        assertEquals("video", map.get("resType"));
        assertEquals("1", map.get("is_collocate"));
        assertEquals("1700000000000", map.get("begin_time"));
    }
}
