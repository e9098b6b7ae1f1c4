package com.nd.erp.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.erp.stub.ErpServer;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolAddActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolDetailActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolRejectTaskActivity;
import com.nd.erp.todo.view.ToDoListSignOutActivity;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoContainerActivity;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;
import com.nd.erp.todo.view.fragment.NewAffairTodoFragment;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The to-do part's jobs from the program's start: its component comes from the config, its pages open through
 * goPage and getPage, its events reach it through AppFactory, and its to-dos go to the loopback ERP server
 * (stubs/java/com/nd/erp/stub/ErpServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the account SDK, which is set up once per sandbox, is pointed at this class's server.
@Config(instrumentedPackages = "com.nd.erp.todo.entity")
public class TodoJobsTest {
    private static ErpServer server;
    private static UcServer uc;

    @BeforeClass
    public static void startServer() throws Exception {
        uc = new UcServer();
        uc.start();
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", uc.getBaseUrl());
        server = new ErpServer();
        for (String key : new String[]{"ioa", "mobileioa", "work"}) {
            System.setProperty("service.com.nd.erp.userlibrary." + key, server.baseUrl());
        }
        server.addMember("D1", "Office", "20001", "Colleague", "13900000002", 20001L);
        server.addOrder("T1", "Sign the contract");
        server.addTask("2001", "Write the report", "20001", "20001", "2030-01-31 18:00:00");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        uc.stop();
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
        for (String key : new String[]{"ioa", "mobileioa", "work"}) {
            System.clearProperty("service.com.nd.erp.userlibrary." + key);
        }
    }

    /** The pages are for a signed-in person: one signs up and joins the organisation when nobody is signed in. */
    @Before
    public void signIn() {
        try {
            NdUc.buildConfiguration().withContext(RuntimeEnvironment.getApplication())
                    .withBaseUrl(uc.getBaseUrl()).withAccountType("person").build();
        } catch (IllegalStateException alreadyBuilt) {
            // the SDK is set up once per sandbox
        }
        if (NdUc.getIAuthenticationManager().getCurrentUser() == null) {
            try {
                NdUc.getIAuthenticationManager().registerByUserName("t" + System.nanoTime() % 100000000, "Secret123", null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            long orgId = RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last();
            RemoteDataHelper.joinOrgObservable(orgId, 0L, null).toBlocking().lastOrDefault(null);
        }
    }

    private static Intent open(String address) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, address);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened for " + address, started);
        return started;
    }

    /** Lets the main thread work until the condition holds (20 s at most). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void theComponentStartsFromTheConfig() {
        assertTrue(AppFactory.instance().getComponent("com.nd.erp.todo") instanceof ERPTodoComponent);
    }

    @Test
    public void theToDoPagesOpen() throws Exception {
        for (String page : new String[]{"todo", "todoMain", "debugTodo"}) {
            assertEquals(page, TodoContainerActivity.class.getName(),
                    open("cmp://com.nd.erp.todo/" + page).getComponent().getClassName());
        }
        // the user's tasks come from the server into the page's third tab (the user library learns the user's ERP code)
        waitFor(() -> !UserWrapper.getCurrentUserId().isEmpty());
        server.addTask("2003", "Plan the budget", "20001", UserWrapper.getCurrentUserId(), "2030-02-28 18:00:00");
        Activity todo = Robolectric.buildActivity(TodoContainerActivity.class, open("cmp://com.nd.erp.todo/todo")).setup().get();
        TabLayout tabs = todo.findViewById(R.id.tl_fragments);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        waitFor(() -> shows(todo.getWindow().getDecorView(), "Plan the budget"));

        Intent quick = open("cmp://com.nd.erp.todo/fastPlaceOrder?title=Call&uid=20001&uname=Colleague&finishAfterSuccess=1");
        assertEquals(TodoContainerActivity.class.getName(), quick.getComponent().getClassName());
        assertEquals("20001", quick.getStringExtra("personCode"));
        assertTrue(quick.getBooleanExtra("finishAfterSuccess", false));
        Activity order = Robolectric.buildActivity(TodoContainerActivity.class, quick).setup().get();
        waitFor(() -> "Call".equals(((TextView) order.findViewById(R.id.et_content)).getText().toString()));

        Intent signedOut = open("cmp://com.nd.erp.todo/todoList");
        assertEquals(ToDoListSignOutActivity.class.getName(), signedOut.getComponent().getClassName());
        ActivityController<ToDoListSignOutActivity> listPage = Robolectric.buildActivity(ToDoListSignOutActivity.class, signedOut).setup();
        assertTrue(listPage.get().getSupportFragmentManager().findFragmentById(R.id.frame) instanceof NewAffairTodoFragment);
        // turned, the page keeps its one list
        listPage.recreate();
        assertEquals(1, listPage.get().getSupportFragmentManager().getFragments().size());
    }

    /** Whether a view under the root that is on screen shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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

    @Test
    public void theListPagesComeFromGetPage() {
        String[][] pages = {
                {"MainTodoFragment", "com.nd.erp.todo.view.MainTodoFragment"},
                {"MainAffairOrderFragment", "com.nd.erp.todo.view.fragment.MainAffairAllOrderFragment"},
                {"MainAffairOrderBackLogFragment", "com.nd.erp.todo.view.fragment.MainAffairTodayOrderFragment"},
                {"MainTransFragment", "com.nd.erp.todo.view.fragment.MainAffairTransFragment"},
        };
        for (String[] page : pages) {
            assertEquals(page[0], page[1], AppFactory.instance().getPage(RuntimeEnvironment.getApplication(),
                    new PageUri("cmp://com.nd.erp.todo/" + page[0])).getClassName());
        }
    }

    @Test
    public void theAffairPagesOpenThePoolsPages() {
        Intent create = open("cmp://com.nd.erp.todo/createAffair?title=Plan");
        assertEquals(TodoProjectPoolAddActivity.class.getName(), create.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(TodoProjectPoolAddActivity.class, create).setup().get();
        assertEquals("Plan", ((TextView) add.findViewById(R.id.et_title)).getText().toString());
        Intent detail = open("cmp://com.nd.erp.todo/affairDetail?taskId=9");
        assertEquals(TodoProjectPoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(TodoProjectPoolDetailActivity.class, detail).setup();
        assertEquals("9", open("cmp://com.nd.erp.todo/affairDetailPage?taskId=9").getStringExtra("taskId"));
    }

    /** A new pool task offers the signed-in user as its executor, by the name that the user library gets at sign-in. */
    @Test
    public void aNewPoolTaskOffersTheSignedInUserByName() throws Exception {
        String name = NdUc.getIAuthenticationManager().getCurrentUser().getCurrentUserInfo().getNickName();
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "uc_on_login_success", new MapScriptable());
        waitFor(() -> name.equals(com.erp.service.userapi.UcUserInfoManager.getUserName()));
        Activity add = Robolectric.buildActivity(TodoProjectPoolAddActivity.class, open("cmp://com.nd.erp.todo/createAffair")).setup().get();
        assertEquals(name, ((TextView) add.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void aToDoIsFiledAndItsDetailShown() throws Exception {
        PostTaskResult refused = ApiWrapper.addToDoTask("20001", "", "", Collections.singletonList("20001"),
                Collections.<String>emptyList(), "", "2030-02-01 18:00:00", null, null, null, "1", false, null);
        assertEquals("0", refused.getCode());
        PostTaskResult filed = ApiWrapper.addToDoTask("20001", "Book the room", "", Collections.singletonList("20001"),
                Collections.<String>emptyList(), "", "2030-02-01 18:00:00", null, null, null, "1", false, null);
        assertTrue(Long.parseLong(filed.getCode()) > 0);
        assertEquals("Book the room", server.task(filed.getCode()).getString("XmName"));

        Intent intent = open("cmp://com.nd.erp.todo/todoDetail?code=" + filed.getCode());
        assertEquals(TodoDetailActivity.class.getName(), intent.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(TodoDetailActivity.class, intent).setup().get();
        final TextView title = detail.findViewById(R.id.tv_title);
        waitFor(() -> "Book the room".equals(title.getText().toString()));
        // the config turns the project off: its row goes, the rest stays on screen
        assertTrue(title.isShown());
        assertEquals(View.GONE, ((View) detail.findViewById(R.id.tv_project).getParent()).getVisibility());
    }

    /**
     * The receiver accepts one to-do and refuses another with a reason, from their details: the ERP changes their state,
     * which the details show once they reload and the list takes on its next sync; the next refusal offers the reason.
     */
    @Test
    public void aToDoIsAcceptedAndAnotherRefusedWithAReason() throws Exception {
        waitFor(() -> !UserWrapper.getCurrentUserId().isEmpty());
        String me = UserWrapper.getCurrentUserId();
        server.addTask("2005", "Order the chairs", "20001", me, "2030-03-01 18:00:00");
        server.addTask("2006", "Paint the hall", "20001", me, "2030-03-02 18:00:00");
        String waiting = RuntimeEnvironment.getApplication().getString(R.string.erp_todo_task_state_not_accept_order);
        assertTrue(rowShows(myTasks(), "Order the chairs", waiting));

        Activity accepted = detail("2005");
        find(accepted.getWindow().getDecorView(), "Accept").performClick();
        waitFor(() -> shows(accepted.getWindow().getDecorView(), EnPeopleOrder.getStateName("40")));

        Activity refused = detail("2006");
        find(refused.getWindow().getDecorView(), "Refuse").performClick();
        ShadowActivity.IntentForResult asked = shadowOf(refused).getNextStartedActivityForResult();
        Activity refusal = Robolectric.buildActivity(TodoActionRefuseActivity.class, asked.intent).setup().get();
        ((TextView) refusal.findViewById(R.id.et_reason)).setText("Too busy this week");
        refusal.findViewById(R.id.btn_right).performClick();
        waitFor(refusal::isFinishing);
        shadowOf(refused).receiveResult(asked.intent, shadowOf(refusal).getResultCode(), shadowOf(refusal).getResultIntent());
        waitFor(() -> shows(refused.getWindow().getDecorView(), EnPeopleOrder.getStateName("20")));
        assertEquals("Too busy this week", server.task("2006").getString("RejectReason"));

        assertFalse(rowShows(myTasks(), "Order the chairs", waiting));
        android.widget.ListView reasons = Robolectric.buildActivity(TodoActionRefuseActivity.class, asked.intent).setup().get()
                .findViewById(R.id.lv_reasons);
        waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 1);
        assertEquals("Too busy this week", String.valueOf(reasons.getAdapter().getItem(0)));
    }

    /** The placer changes a to-do that they filed for another from a third: the change page names its receiver and its source apart. */
    @Test
    public void theChangePageNamesTheReceiverAndTheSourceApart() throws Exception {
        waitFor(() -> !UserWrapper.getCurrentUserId().isEmpty());
        uc.addColleague(20003L, "Dora");
        server.addMember("D1", "Office", "20003", "Dora", "13900000003", 20003L);
        PostTaskResult filed = ApiWrapper.addToDoTask(UserWrapper.getCurrentUserId(), "Print the flyers", "", Collections.singletonList("20001"),
                Collections.<String>emptyList(), "20003", "2030-03-03 18:00:00", null, null, null, "1", false, null);
        Activity detail = Robolectric.buildActivity(TodoDetailActivity.class, open("cmp://com.nd.erp.todo/todoDetail?code=" + filed.getCode())).setup().get();
        waitFor(() -> find(detail.getWindow().getDecorView(), "Change") != null);
        find(detail.getWindow().getDecorView(), "Change").performClick();
        Activity change = Robolectric.buildActivity(TodoEditActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        TextView source = change.findViewById(R.id.tv_source);
        waitFor(() -> source.getText().length() > 0);
        assertEquals("Colleague", ((TextView) change.findViewById(R.id.tv_receiver)).getText().toString());
        assertEquals("Dora", source.getText().toString());
    }

    /** The to-do's detail, loaded. */
    private static Activity detail(String code) throws Exception {
        Activity detail = Robolectric.buildActivity(TodoDetailActivity.class, open("cmp://com.nd.erp.todo/todoDetail?code=" + code)).setup().get();
        waitFor(() -> find(detail.getWindow().getDecorView(), "Refuse") != null || find(detail.getWindow().getDecorView(), "Accept") != null);
        return detail;
    }

    /** The to-do page's tab of the user's tasks, synced from the ERP. */
    private static View myTasks() throws Exception {
        Activity todo = Robolectric.buildActivity(TodoContainerActivity.class, open("cmp://com.nd.erp.todo/todo")).setup().get();
        ((TabLayout) todo.findViewById(R.id.tl_fragments)).getTabAt(2).select();
        waitFor(() -> shows(todo.getWindow().getDecorView(), "Order the chairs"));
        return todo.getWindow().getDecorView();
    }

    /** Whether the list's row that shows the title shows the text too. */
    private static boolean rowShows(View root, String title, String text) {
        View row = find(root, title);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return shows(row, text);
    }

    /** The text view under the root that is on screen and shows the text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aToDoOrderIsHandledFastThroughTheEvent() throws Exception {
        MapScriptable params = new MapScriptable();
        params.put("code", "T1");
        params.put("operate", "finish");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.erp.todo/fastHandleOrder", params);
        waitFor(() -> "finish".equals(server.orderState("T1")));
    }

    @Test
    public void theQuickOrderEventOpensTheToDoPage() {
        MapScriptable params = new MapScriptable();
        params.put("uid", "20001");
        params.put("uname", "Colleague");
        params.put("title", "Call back");
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().triggerEvent(app, "com.nd.erp.todo/goFastPlaceOrder", params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TodoContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Call back", started.getStringExtra("content"));
        assertEquals("Colleague", started.getStringExtra("personValue"));

        // without a receiver the page still gets the title
        params.remove("uid");
        params.remove("uname");
        AppFactory.instance().triggerEvent(app, "com.nd.erp.todo/goFastPlaceOrder", params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Call back", shadowOf(app).getNextStartedActivity().getStringExtra("content"));
    }

    @Test
    public void theActionPageOpensThePoolsActionPageOrElseTheDetail() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.erp.todo/affairActionPage?taskId=9&action=reject_task");
        shadowOf(Looper.getMainLooper()).idle();
        Intent action = shadowOf(from).getNextStartedActivity();
        assertEquals("com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolRejectTaskActivity",
                action.getComponent().getClassName());
        assertEquals("9", action.getStringExtra("TaskID"));
        // the action page puts the action's own layout under its bar
        Activity reject = Robolectric.buildActivity(TodoProjectPoolRejectTaskActivity.class, action).setup().get();
        assertNotNull(reject.findViewById(R.id.edt_reject_reason));

        AppFactory.instance().goPage(from, "cmp://com.nd.erp.todo/affairActionPage?taskId=9&action=unknown");
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals("com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolDetailActivity",
                detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("taskId"));
    }

    @Test
    public void theAuditEventTellsTheAffairListsOnTheEventBus() {
        List<String> got = new ArrayList<>();
        EventReceiver<Object> lists = (name, data) -> got.add(name);
        EventBus.registerReceiver(lists, "onEventBCSAudit");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "AppAffairPoolFinishApproval",
                new MapScriptable());
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.unregisterReceiver(lists);
        assertEquals(Collections.singletonList("onEventBCSAudit"), got);
    }
}
