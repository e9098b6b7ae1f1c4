package com.nd.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.erp.android.entity.AffairCount;
import com.erp.android.service.ErpMethod;
import com.erp.android.view.activity.ErpMainWorkActivity;
import com.erp.service.CloudPersonComponent;
import com.nd.erp.attendance.AttendanceMainActivity;
import com.nd.erp.attendance.ERPAttendanceComponent;
import com.nd.erp.attendance.FillOrderActivity;
import com.nd.erp.attendance.entity.EnAppMonthSurvey;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.UserDTO;
import com.nd.erp.projectpool.stub.ProjectPoolServer;
import com.nd.erp.receiver.ReceiverComponent;
import com.nd.erp.stub.ErpServer;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;

import java.util.Calendar;
import java.util.List;

import nd.erp.ERPComponent;

/**
 * The ERP part's jobs from the program's start: its components come from the config, their pages open through
 * goPage with their layouts, and their events and the attendance orders go to the loopback ERP server
 * (stubs/java/com/nd/erp/stub/ErpServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the account SDK, which is set up once per sandbox, is pointed at this class's server.
@Config(instrumentedPackages = "com.nd.erp.attendance.entity")
public class ErpJobsTest {
    private static ErpServer server;
    private static UcServer uc;
    private static final String[] KEYS = {"ioa", "mobileioa", "work", "workdebug2", "erp-api-service"};

    @BeforeClass
    public static void startServer() throws Exception {
        uc = new UcServer();
        uc.start();
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", uc.getBaseUrl());
        server = new ErpServer();
        for (String key : KEYS) {
            System.setProperty("service.com.nd.erp.userlibrary." + key, server.baseUrl());
        }
        System.setProperty("service.com.nd.erp.timetable.scheduleUrl", server.baseUrl());
        server.addMember("D1", "Office", "20001", "Colleague", "13900000002", 20001L);
        server.addOrder("T1", "Sign the contract");
        // the same colleague in the user's organisation, whom the IM contact chooser offers
        uc.addColleague(20001L, "Colleague");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        uc.stop();
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
        for (String key : KEYS) {
            System.clearProperty("service.com.nd.erp.userlibrary." + key);
        }
        System.clearProperty("service.com.nd.erp.timetable.scheduleUrl");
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
                NdUc.getIAuthenticationManager().registerByUserName("e" + System.nanoTime() % 100000000, "Secret123", null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            long orgId = RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last();
            RemoteDataHelper.joinOrgObservable(orgId, 0L, null).toBlocking().lastOrDefault(null);
        }
        // the user library holds the signed-in user, as on a device, where it synced the user at sign-in (each test's
        // app starts with empty preferences)
        com.erp.service.userapi.UcUserInfoManager.syncUserInfo();
        try {
            waitFor(() -> !com.erp.service.util.PreferenceUtil.getString("user_code", "").isEmpty());
        } catch (Exception e) {
            throw new AssertionError(e);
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
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** The user's ERP code, once the user library has synced the signed-in user (opening attendance sets it up, as on a device). */
    private static String userCode() throws Exception {
        open("cmp://com.nd.erp.atnd/atndMain");
        waitFor(() -> !android.text.TextUtils.isEmpty(com.nd.erp.attendance.util.BzAttendance.getUserId())
                && com.nd.erp.attendance.util.BzAttendance.getUserId().equals(com.erp.service.userapi.UcUserInfoManager.getUserCode()));
        return com.nd.erp.attendance.util.BzAttendance.getUserId();
    }

    /** Whether the page, laid out on a phone's screen, shows the text. */
    private static boolean shows(Activity page, String text) {
        android.view.View root = page.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String day(Calendar day) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.getTime());
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(rx.Observable<?> observable) {
        return (T) observable.toBlocking().first();
    }

    @Test
    public void theComponentsStartFromTheConfig() {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.ERP") instanceof ERPComponent);
        assertTrue(AppFactory.instance().getComponent("com.nd.erp.atnd") instanceof ERPAttendanceComponent);
        assertTrue(AppFactory.instance().getComponent("com.nd.erp.receiver") instanceof ReceiverComponent);
        assertTrue(AppFactory.instance().getComponent("com.nd.erp.userlibrary") instanceof CloudPersonComponent);
    }

    @Test
    public void theToDoPagesAndTheQuickOrderGoOnToTheToDoComponent() {
        String todo = "com.nd.erp.todo.view.activity.TodoContainerActivity";
        assertEquals(todo, open("cmp://com.nd.social.ERP/todo").getComponent().getClassName());
        Intent quick = open("cmp://com.nd.social.ERP/fastPlaceOrder?title=Call&uid=20001&uname=Colleague");
        assertEquals(todo, quick.getComponent().getClassName());
        assertEquals("20001", quick.getStringExtra("personCode"));
        assertEquals("com.nd.erp.todo.view.activity.TodoDetailActivity",
                open("cmp://com.nd.social.ERP/todoDetail?code=T1").getComponent().getClassName());
        MapScriptable params = new MapScriptable();
        params.put("title", "Call back");
        params.put("uid", "20001");
        params.put("uname", "Colleague");
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().triggerEvent(app, "com.nd.social.ERP/goFastPlaceOrder", params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(todo, started.getComponent().getClassName());
        assertEquals("Call back", started.getStringExtra("content"));
        // a person's affair pool is the work platform's tool page for that person
        Intent pool = open("cmp://com.nd.social.ERP/personalAffairPool?uid=20001");
        assertEquals(ErpMainWorkActivity.class.getName(), pool.getComponent().getClassName());
        assertEquals("20001", pool.getStringExtra("uid"));
        assertEquals("1", pool.getStringExtra("tool"));
    }

    @Test
    public void attendanceOpensFromTheWorkPlatformAndItsOwnComponent() {
        Intent intent = open("cmp://com.nd.social.ERP/attendance");
        assertEquals(AttendanceMainActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AttendanceMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(com.nd.erp.attendance.R.id.container));
    }

    @Test
    public void theOtherPagesOpenWithTheirLayouts() {
        String[][] pages = {
                {"cmp://com.nd.social.ERP/working_platform", "com.erp.android.view.activity.BrameTraMainWorkActivity"},
                {"cmp://com.nd.social.ERP/allTools", "com.erp.android.view.activity.ErpToolActivity"},
                {"cmp://com.nd.social.ERP/msgSubscription", "com.brametra.remind.view.activity.RemindSubsActivity"},
                {"cmp://com.nd.social.ERP/fillAttendanceOrder?OrderType=1", "com.nd.erp.attendance.FillOrderActivity"},
                {"cmp://com.nd.erp.atnd/month_report", "com.nd.erp.attendance.ERPSchoolMainActivity"},
                {"cmp://com.nd.erp.atnd/debugAttendance", "com.nd.erp.attendance.AttendanceMainActivity"},
        };
        for (String[] page : pages) {
            Intent intent = open(page[0]);
            assertEquals(page[0], page[1], intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(page[1]);
                activity = Robolectric.buildActivity(type, intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(page[0], activity.getWindow().getDecorView());
        }
    }

    @Test
    public void signingInSyncsTheUserIntoTheUserLibrary() throws Exception {
        com.erp.service.userapi.UcUserInfoManager.clear();
        assertEquals("", com.erp.service.util.PreferenceUtil.getString("uc_id", ""));
        final String uid = String.valueOf(UCManager.getInstance().getCurrentUserId());
        // the ERP knows the user (by the uid, which is the ERP code here): its user rule names the person
        server.addPerson(uid, "Lee", "13900000003");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "uc_on_login_success", new MapScriptable());
        waitFor(() -> uid.equals(com.erp.service.util.PreferenceUtil.getString("uc_id", "")));
        waitFor(() -> uid.equals(com.erp.service.userapi.BrameTraUserManager.getPersonCode()));
        assertEquals("Lee", com.erp.service.userapi.BrameTraUserManager.getPersonName());
        // with the user's organisation and name, as the account server knows them
        com.nd.uc.account.bean.CurrentUserInfo user = NdUc.getIAuthenticationManager().getCurrentUser().getCurrentUserInfo();
        waitFor(() -> String.valueOf(user.getOrgId()).equals(com.erp.service.userapi.UcUserInfoManager.getNdOid())
                && user.getNickName().equals(com.erp.service.userapi.UcUserInfoManager.getUserName()));
    }

    @Test
    public void theReceiverPageListsTheDepartmentsAndTheirPeople() throws Exception {
        Intent intent = open("cmp://com.nd.erp.receiver/groupPage?selectUris=20001");
        assertEquals("com.nd.erp.receiver.view.activity.ReceiverGroupActivity", intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(com.nd.erp.receiver.view.activity.ReceiverGroupActivity.class, intent)
                .setup().get();
        final androidx.recyclerview.widget.RecyclerView groups = activity.findViewById(com.nd.erp.receiver.R.id.rv_group);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 1000);
        android.widget.TextView name = groups.getChildAt(0).findViewById(com.nd.erp.receiver.R.id.tv_name);
        assertEquals("Office", name.getText().toString());
        // the department opens on a tap and lists its people
        groups.getChildAt(0).performClick();
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aGroupOfReceiversIsSavedListedAndDeleted() throws Exception {
        // opening attendance sets the user's ERP settings up, as on a device
        open("cmp://com.nd.erp.atnd/atndMain");
        waitFor(() -> !android.text.TextUtils.isEmpty(nd.erp.sdk.ErpUserConfig.getInstance().getUserCode()));
        com.nd.erp.receiver.model.Model group = new com.nd.erp.receiver.model.Model();
        group.setDepName("Project team");
        group.setIndent("the people of the project");
        com.nd.erp.receiver.model.Model member = new com.nd.erp.receiver.model.Model();
        member.setPersonCode("20001");
        rx.observers.TestSubscriber<com.nd.erp.receiver.model.CallResult> saved = new rx.observers.TestSubscriber<>();
        com.nd.erp.receiver.service.ReceiverMethods.getInstance().savePersonDefinedTeam(saved, group, java.util.Collections.singletonList(member));
        waitFor(() -> !saved.getOnNextEvents().isEmpty());
        assertEquals(1, saved.getOnNextEvents().get(0).getCode());
        // the group is the user's: listed by the code that it was saved under (the user library's sync of the
        // user may write the code again meanwhile)
        String owner = server.teams().get(0).getString("PersonCode");
        assertFalse(android.text.TextUtils.isEmpty(owner));
        rx.observers.TestSubscriber<List<com.nd.erp.receiver.model.Model>> listed = new rx.observers.TestSubscriber<>();
        com.nd.erp.receiver.service.ReceiverMethods.getInstance().getSelectPersonDefinedTeam(listed, owner, "", "", false);
        waitFor(() -> !listed.getOnNextEvents().isEmpty());
        assertEquals("Project team", listed.getOnNextEvents().get(0).get(0).getDepName());
        // and on the page that the user chooses receivers from (once the user's code is the one saved under again)
        waitFor(() -> owner.equals(nd.erp.sdk.ErpUserConfig.getInstance().getUserCode()));
        Activity page = Robolectric.buildActivity(com.nd.erp.receiver.view.activity.ReceiverGroupCustomActivity.class,
                open("cmp://com.nd.erp.receiver/customGroupPage")).setup().get();
        waitFor(() -> shows(page, "Project team"));
        rx.observers.TestSubscriber<com.nd.erp.receiver.model.CallResult> deleted = new rx.observers.TestSubscriber<>();
        com.nd.erp.receiver.service.ReceiverMethods.getInstance().delPersonDefinedTeam(deleted,
                listed.getOnNextEvents().get(0).get(0).getNodeCode());
        waitFor(() -> !deleted.getOnNextEvents().isEmpty());
        assertEquals(1, deleted.getOnNextEvents().get(0).getCode());
        assertTrue(server.teams().isEmpty());
    }

    @Test
    public void aGroupOfReceiversGetsTheColleagueChosenInTheContactChooser() throws Exception {
        open("cmp://com.nd.erp.atnd/atndMain");
        waitFor(() -> !android.text.TextUtils.isEmpty(nd.erp.sdk.ErpUserConfig.getInstance().getUserCode()));
        com.nd.erp.receiver.view.activity.ReceiverCustomGroupEditActivity page = Robolectric.buildActivity(
                com.nd.erp.receiver.view.activity.ReceiverCustomGroupEditActivity.class).setup().get();
        android.widget.GridView members = page.findViewById(com.nd.erp.receiver.R.id.gv_members);
        // the grid's first cell adds people
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        com.nd.im.ContactChooser.choose(page, "Colleague");
        waitFor(() -> shows(page, "Colleague"));
        page.findViewById(com.nd.erp.receiver.R.id.tv_name).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "Night shift"));
        page.findViewById(com.nd.erp.receiver.R.id.btn_right).performClick();
        waitFor(() -> server.teams().stream().anyMatch(team -> "Night shift".equals(team.getString("TeamName"))
                && team.getJSONArray("TeamPersonCode").contains("20001")));
        // the group goes again: the other tests start with none
        com.nd.erp.receiver.service.ReceiverMethods.getInstance().delPersonDefinedTeam(
                new rx.observers.TestSubscriber<>(), server.teams().get(0).getString("AutoCode"));
        waitFor(() -> server.teams().isEmpty());
    }

    @Test
    public void anAttendanceFormOpensWithItsOrderType() {
        Intent intent = open("cmp://com.nd.erp.atnd/atndForm?type=59");
        assertEquals(FillOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("OrderType", -9));
    }

    /** A form opened by its order type names that form: the outing form (3) is titled Outing. */
    @Test
    public void theOutingFormOpenedByItsOrderTypeIsTitledOuting() {
        FillOrderActivity page = Robolectric.buildActivity(FillOrderActivity.class,
                open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=3")).setup().get();
        assertEquals("Outing", ((android.widget.TextView) page.findViewById(com.nd.erp.attendance.R.id.type)).getText().toString());
    }

    @Test
    public void backingOutOfTheFormsProjectPickerPicksNoProject() {
        com.erp.android.view.SelectProject picker = Robolectric.buildActivity(com.erp.android.view.SelectProject.class)
                .setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void aColleaguesMobileNumberComesBackWithTheEvent() throws Exception {
        final MapScriptable params = new MapScriptable();
        params.put("workId", "20001");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.social.ERP/getUserPhoneNubmerEvent", params);
        waitFor(() -> params.get("mobile") != null);
        assertEquals("13900000002", params.get("mobile"));
    }

    @Test
    public void aToDoOrderIsHandledFast() throws Exception {
        MapScriptable params = new MapScriptable();
        params.put("code", "T1");
        params.put("operate", "accept");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.social.ERP/fastHandleOrder", params);
        waitFor(() -> "accept".equals(server.orderState("T1")));
    }

    @Test
    public void aLeaveOrderIsFiledListedCountedAndCancelled() throws Exception {
        final String USER = userCode();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, 13);
        AttendMethods attend = AttendMethods.getInstance();
        EnAppMsgNotice filed = first(attend.MAddNXLeaveBill(USER, start.getTime(), "Doctor", start.getTime(), end.getTime(),
                "4", "", "", "", "", "", "", "", "", ""));
        assertEquals(filed.getMessage(), 1, filed.getCode());
        EnAppMsgNotice again = first(attend.MAddNXLeaveBill(USER, start.getTime(), "Doctor", start.getTime(), end.getTime(),
                "4", "", "", "", "", "", "", "", "", ""));
        assertEquals(0, again.getCode());

        List<EnAppQjBillInfo> bills = first(attend.MGetKQBillList(USER, start.getTime(), end.getTime()));
        assertEquals(1, bills.size());
        EnAppMonthSurvey month = first(attend.MGetKQMonthInfo(USER, String.valueOf(start.get(Calendar.YEAR)),
                String.format("%02d", start.get(Calendar.MONTH) + 1)));
        assertEquals(4.0, month.getLeaveHours(), 0.01);

        EnAppMsgNotice cancelled = first(attend.MAbortBill(USER, String.valueOf(bills.get(0).getAutoCode())));
        assertEquals(1, cancelled.getCode());
        assertEquals(0.0, ((EnAppMonthSurvey) first(attend.MGetKQMonthInfo(USER, String.valueOf(start.get(Calendar.YEAR)),
                String.format("%02d", start.get(Calendar.MONTH) + 1)))).getLeaveHours(), 0.01);
    }

    /** The work platform lists the affairs that the ERP holds for the user, today's schedule on its Today page, and counts them on its tabs. */
    @Test
    public void theWorkPlatformListsTheUsersAffairsAndTodaysSchedule() throws Exception {
        String me = userCode();
        String today = day(Calendar.getInstance());
        server.addTask("3001", "Plan the trip", "20001", me, today + " 18:00:00");
        server.addSchedule(me, today, "Team meeting");
        Activity page = Robolectric.buildActivity(ErpMainWorkActivity.class, open("cmp://com.nd.social.ERP/erpMain")).setup().get();
        waitFor(() -> shows(page, "Plan the trip") && shows(page, "Team meeting") && shows(page, "Today (2)") && shows(page, "All (1)") && shows(page, "Schedule (1)"));
    }

    /** The work platform lists the user's open tasks of the project pool, whose server the ERP's reads, and counts them. */
    @Test
    public void theWorkPlatformListsAndCountsTheUsersPoolTasks() throws Exception {
        AffairCount before = first(ErpMethod.getInstance().getAffaitNum(userCode()));
        ProjectPoolServer pool = new ProjectPoolServer();
        System.setProperty("service.com.nd.erp.todo.project_transaction_pool_host", pool.baseUrl());
        server.setPool(pool);
        try {
            SaveDTO task = new SaveDTO();
            task.setName("Survey");
            task.setCreator(new UserDTO(com.erp.service.userapi.UcUserInfoManager.getUcUid(), "Me"));
            TaskServiceManager.getInstance().createTransaction(task, null).toBlocking().first();
            Activity page = Robolectric.buildActivity(ErpMainWorkActivity.class, open("cmp://com.nd.social.ERP/erpMain")).setup().get();
            waitFor(() -> shows(page, "Survey") && shows(page, "All (" + (before.getAllCount() + 1) + ")"));
        } finally {
            server.setPool(null);
            pool.stop();
            System.clearProperty("service.com.nd.erp.todo.project_transaction_pool_host");
        }
    }

    /** All tools lists the tools of the work host by their groups, and a tool opens its page. */
    @Test
    public void allToolsListsTheToolsAndOneOpens() throws Exception {
        server.addTool(1, "Office", 11, "Attendance", "cmp://com.nd.social.ERP/attendance");
        Activity page = Robolectric.buildActivity(com.erp.android.view.activity.ErpToolActivity.class,
                open("cmp://com.nd.social.ERP/allTools")).setup().get();
        waitFor(() -> shows(page, "Attendance"));
        java.util.ArrayList<android.view.View> tool = new java.util.ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(tool, "Attendance", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) tool.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AttendanceMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The attendance page tells of the month report that waits for the user's check (a month with an order), and of
     * the last working day's lateness (its first clock-in after 9:00).
     */
    @Test
    public void theAttendancePageShowsTheReportToCheckAndTheLastWorkingDaysLateness() throws Exception {
        String me = userCode();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        month.set(Calendar.DAY_OF_MONTH, 10);
        server.fileOrder("MAddNXLeaveBill", "21", me, day(month) + " 09:00", day(month) + " 13:00", "Dentist");
        Activity page = Robolectric.buildActivity(AttendanceMainActivity.class, open("cmp://com.nd.erp.atnd/atndMain")).setup().get();
        android.widget.TextView hint = page.findViewById(com.nd.erp.attendance.R.id.hint);
        String report = day(month).substring(0, 7) + page.getString(com.nd.erp.attendance.R.string.erp_attendance_report_waitchecking);
        waitFor(() -> report.equals(hint.getText().toString()));

        ErpServer.Bill order = server.bills().stream().filter(b -> "Dentist".equals(b.reason)).findFirst().get();
        assertEquals(1, ((EnAppMsgNotice) first(AttendMethods.getInstance().MAbortBill(me, String.valueOf(order.code)))).getCode());
        Calendar workday = Calendar.getInstance();
        do {
            workday.add(Calendar.DAY_OF_MONTH, -1);
        } while (workday.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || workday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        workday.set(Calendar.HOUR_OF_DAY, 9);
        workday.set(Calendar.MINUTE, 30);
        server.addClockIn(me, workday.getTime());
        Activity again = Robolectric.buildActivity(AttendanceMainActivity.class, open("cmp://com.nd.erp.atnd/atndMain")).setup().get();
        android.widget.TextView late = again.findViewById(com.nd.erp.attendance.R.id.hint);
        waitFor(() -> String.format(again.getString(com.nd.erp.attendance.R.string.erp_attendance_late_hint), 30).equals(late.getText().toString()));
    }

    /**
     * The form of a day off in lieu: Save with the form empty says what is missing; filled in (the fields typed, the
     * colleague who takes over picked), it sends the order of the suggested day to the ERP, within the overtime that the
     * user may take off.
     */
    @Test
    public void theDayOffInLieuFormSaysWhatIsMissingAndSendsTheOrder() throws Exception {
        String me = userCode();
        Calendar saturday = Calendar.getInstance();
        do {
            saturday.add(Calendar.DAY_OF_MONTH, -1);
        } while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
        server.fileOrder("MAddOverBill", "11", me, day(saturday) + " 10:00", day(saturday) + " 18:00", "Stock count");
        Calendar monday = Calendar.getInstance();
        do {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        } while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        FillOrderActivity page = Robolectric.buildActivity(FillOrderActivity.class,
                open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=1&dateStr=" + day(monday))).setup().get();
        waitFor(() -> shows(page, "Time off in lieu left: 8.0 hours") && shows(page, "8 working hours"));
        page.findViewById(com.nd.erp.attendance.R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(com.nd.erp.attendance.R.string.erp_attendance_fillfragment_leave_checkfail_empty_checkbox),
                ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString());

        ((android.widget.EditText) page.findViewById(com.nd.erp.attendance.R.id.reason)).setText("Moving house");
        ((android.widget.EditText) page.findViewById(com.nd.erp.attendance.R.id.phone)).setText("13800000001");
        ((android.widget.EditText) page.findViewById(com.nd.erp.attendance.R.id.content)).setText("Reports go to Ann");
        ((android.widget.CheckBox) page.findViewById(com.nd.erp.attendance.R.id.cb_read)).setChecked(true);
        // the colleague who takes over, chosen in the IM contact chooser
        page.findViewById(com.nd.erp.attendance.R.id.person).performClick();
        com.nd.im.ContactChooser.choose(page, "Colleague");
        waitFor(() -> shows(page, "Colleague(20001)"));
        page.findViewById(com.nd.erp.attendance.R.id.save).performClick();
        java.util.Date nine = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).parse(day(monday) + " 09:00");
        waitFor(() -> server.bills().stream().anyMatch(b -> b.kind.equals("MAddTXBill") && "Moving house".equals(b.reason) && b.start.equals(nine)));
    }

    /** The leave form asks the ERP API host for the user's paid leave left and offers it first. */
    @Test
    public void theLeaveFormOffersThePaidLeaveLeft() throws Exception {
        server.setPaidLeave(userCode(), 5, 2);
        Robolectric.buildActivity(FillOrderActivity.class, open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=2")).setup();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView content = ((com.afollestad.materialdialogs.MaterialDialog) offer).getContentView();
        assertTrue(content.getText().toString(), content.getText().toString().contains("annual leave: 5.0 days; extra leave: 2.0 days"));
    }

    @Test
    public void theDatePickerTurnedFromThe31stToFebruaryPicksFebruary() {
        com.nd.cloud.base.view.datetime.DateTimeView picker = new com.nd.cloud.base.view.datetime.DateTimeView(RuntimeEnvironment.getApplication());
        picker.setCurrentDateTime(Calendar.getInstance().get(Calendar.YEAR), Calendar.JANUARY, 31, 10, 0);
        final int[] month = {-1};
        picker.setOnTimeSelectedListener((year, m, day, hour, minute) -> month[0] = m);
        ((com.nd.cloud.base.view.wheel.WheelView) picker.findViewById(com.nd.cloud.base.R.id.wv_month)).setCurrentItem(Calendar.FEBRUARY);
        assertEquals(Calendar.FEBRUARY, month[0]);
    }

    @Test
    public void workMainOpensTheWorkPlatform() {
        assertEquals(ErpMainWorkActivity.class.getName(), open("cmp://com.nd.social.ERP/workMain").getComponent().getClassName());
    }

    /** A message of another system (erpOtherMsgJump) opens its web page, signed for the user (sid). */
    @Test
    public void erpOtherMsgJumpOpensTheMessagesWebPageSigned() {
        Intent intent = open("cmp://com.nd.social.ERP/erpOtherMsgJump?code=7&weburl="
                + android.net.Uri.encode("http://127.0.0.1:9/msg?id=1"));
        assertEquals(com.erp.android.view.activity.OtherPagerWebViewActivity.class.getName(), intent.getComponent().getClassName());
        String link = intent.getStringExtra("link");
        assertTrue(link, link.startsWith("http://127.0.0.1:9/msg?id=1&") && link.contains("code=7") && link.contains("sid="));
    }

    /** The message's web page hands its page the user's signature (sid) through the bridge that it injects. */
    @Test
    public void theMessagesWebPageHandsItsPageTheSignature() {
        Activity page = Robolectric.buildActivity(com.erp.android.view.activity.OtherPagerWebViewActivity.class,
                open("cmp://com.nd.social.ERP/erpOtherMsgJump?code=7&weburl=" + android.net.Uri.encode("http://127.0.0.1:9/msg?id=1")))
                .setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(com.erp.android.R.id.wb_content)).getChildAt(0);
        String sid = ((com.erp.android.view.activity.OtherPagerWebViewActivity.JSHostUtil) shadowOf(web)
                .getJavascriptInterface("JSHostUtil")).getSid(null, null);
        assertTrue(sid, new String(android.util.Base64.decode(sid, android.util.Base64.DEFAULT)).startsWith("Authorization: MAC id=\""));
    }

    /**
     * A day tapped in another month than today's becomes the selected day there: today's label stays off that month,
     * and the month, shown again, folds to the tapped day's row.
     */
    @Test
    public void aDayTappedInAnotherMonthIsTheSelectedDayThere() {
        final int[] row = {-1};
        // today the 20th of May 2024; June 2024 starts on a Saturday (six blanks first)
        com.erp.common.widget.MonthGridAdapter grid = new com.erp.common.widget.MonthGridAdapter(RuntimeEnvironment.getApplication(),
                2024, 6, 2024, 5, 20, (year, month, day) -> { }, new java.util.ArrayList<>(), (lineNum, isCurMonth) -> row[0] = lineNum);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        grid.getView(6 + 2, null, parent).findViewById(com.erp.common.R.id.tv_day).performClick();
        for (int position = 0; position < grid.getCount(); position++) {
            android.widget.TextView day = grid.getView(position, null, parent).findViewById(com.erp.common.R.id.tv_day);
            assertFalse(String.valueOf(position), day.getText().toString().equals(RuntimeEnvironment.getApplication()
                    .getString(com.erp.common.R.string.erp_com_date_utils_today)));
        }
        grid.toNextMonth();
        grid.toPreMonth();
        assertEquals(2, row[0]);
    }

    /** A sync of the user in which a part fails (a person of no organisation) tells the waiting pages that the user is not ready. */
    @Test
    public void aFailedSyncOfTheUserTellsTheWaitingPagesSo() throws Exception {
        // the sign-in's own sync has told the pages (it writes its result first)
        waitFor(com.erp.service.userapi.UcUserInfoManager::getExit);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        NdUc.getIAuthenticationManager().logout();
        try {
            NdUc.getIAuthenticationManager().registerByUserName("p" + System.nanoTime() % 100000000, "Secret123", null);
            com.erp.service.userapi.UcUserEvent.getInstance().clear();
            rx.observers.TestSubscriber<Boolean> told = new rx.observers.TestSubscriber<>();
            com.erp.service.userapi.UcUserEvent.getInstance().register().subscribe(told);
            com.erp.service.userapi.UcUserInfoManager.syncUserInfo();
            waitFor(() -> !told.getOnNextEvents().isEmpty());
            assertEquals(Boolean.FALSE, told.getOnNextEvents().get(0));
        } finally {
            // the other tests sign in a member of the organisation again
            NdUc.getIAuthenticationManager().logout();
        }
    }

    /** Records the addresses that reach a component of the config that the first commit lacks. */
    private static class Recorder extends com.nd.smartcan.appfactory.component.ComponentBase {
        final List<com.nd.smartcan.appfactory.vm.PageUri> pages = new java.util.ArrayList<>();

        @Override
        public void onInit() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public com.nd.smartcan.appfactory.vm.PageWrapper getPage(android.content.Context context, com.nd.smartcan.appfactory.vm.PageUri uri) {
            return null;
        }

        @Override
        public void goPage(android.content.Context context, com.nd.smartcan.appfactory.vm.PageUri uri) {
            pages.add(uri);
        }

        @Override
        public void goPageForResult(com.nd.smartcan.appfactory.vm.PageUri uri, com.nd.smartcan.appfactory.component.ICallBackListener listener) {
            pages.add(uri);
        }
    }

    /**
     * The timetable (timeMgr, timeViewPage, timeEditPage), habit (pointReceive, the event goPointReceive) and SOP
     * (erpOtherMsgJump of a mobile message, the event handleSOP) pages go on to their components, with their parameters.
     */
    @Test
    public void theTimetableHabitAndSopPagesGoOnToTheirComponents() {
        java.util.Map<String, com.nd.smartcan.appfactory.component.LazyComponentBase> components =
                ((com.nd.smartcan.appfactory.component.ComponentManager) AppFactory.instance().getProtocol("cmp")).getComponents();
        Recorder recorder = new Recorder();
        String[] ids = {"com.nd.erp.timetable", "com.nd.erp.myhabit", "com.nd.erp.esop"};
        for (String id : ids) {
            components.put(id, recorder);
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppFactory.instance().goPage(app, "cmp://com.nd.social.ERP/timeMgr");
            AppFactory.instance().goPage(app, "cmp://com.nd.social.ERP/timeViewPage?affairCode=12&isIM=0&viewDate=2024-05-06&userCode=u1");
            AppFactory.instance().goPage(app, "cmp://com.nd.social.ERP/pointReceive");
            AppFactory.instance().goPage(app, "cmp://com.nd.social.ERP/erpOtherMsgJump?isMobile=1&pageCode=p1");
            AppFactory.instance().goPageForResult("cmp://com.nd.social.ERP/timeEditPage?EnAffair=A1&viewDate=2024-05-06",
                    new com.nd.smartcan.appfactory.component.ICallBackListener() {
                        @Override
                        public Activity getActivityContext() {
                            return Robolectric.buildActivity(Activity.class).setup().get();
                        }

                        @Override
                        public int getRequestCode() {
                            return 3;
                        }
                    });
            AppFactory.instance().triggerEvent(app, "com.nd.social.ERP/goPointReceive", new MapScriptable());
            MapScriptable sop = new MapScriptable();
            sop.put("pageCode", "p2");
            sop.put("pkey", "k2");
            sop.put("title", "Audit");
            AppFactory.instance().triggerEvent(app, "com.nd.social.ERP/handleSOP", sop);
            shadowOf(Looper.getMainLooper()).idle();
            String[][] expected = {
                    {"com.nd.erp.timetable", "mainPage"},
                    {"com.nd.erp.timetable", "timeViewPage", "affairCode", "12", "isIM", "0", "viewDate", "2024-05-06", "userCode", "u1"},
                    {"com.nd.erp.myhabit", "pointReceive"},
                    {"com.nd.erp.esop", "erpOtherMsgJump", "isMobile", "1", "pageCode", "p1"},
                    {"com.nd.erp.timetable", "timeEditPage", "EnAffair", "A1", "viewDate", "2024-05-06"},
                    {"com.nd.erp.myhabit", "pointReceive"},
                    {"com.nd.erp.esop", "erpOtherMsgJump", "pageCode", "p2", "pkey", "k2", "isMobile", "1", "title", "Audit"},
            };
            for (int i = 0; i < expected.length; i++) {
                com.nd.smartcan.appfactory.vm.PageUri page = recorder.pages.get(i);
                assertEquals(page.toString(), expected[i][0], page.getPlugin());
                assertEquals(page.toString(), expected[i][1], page.getPageName());
                for (int k = 2; k < expected[i].length; k += 2) {
                    assertEquals(page.toString(), expected[i][k + 1], page.getParam().get(expected[i][k]));
                }
            }
            assertEquals(7, recorder.pages.size());
        } finally {
            for (String id : ids) {
                components.remove(id);
            }
        }
    }

    /** The timetable's edit page gets the whole affair, even where its text holds an ampersand. */
    @Test
    public void theTimeEditPageGetsAnAffairWithAnAmpersandWhole() {
        java.util.Map<String, com.nd.smartcan.appfactory.component.LazyComponentBase> components =
                ((com.nd.smartcan.appfactory.component.ComponentManager) AppFactory.instance().getProtocol("cmp")).getComponents();
        Recorder recorder = new Recorder();
        components.put("com.nd.erp.timetable", recorder);
        try {
            String affair = "{\"title\":\"R&D review\"}";
            AppFactory.instance().goPageForResult("cmp://com.nd.social.ERP/timeEditPage?EnAffair=" + android.net.Uri.encode(affair)
                    + "&viewDate=2024-05-06", new com.nd.smartcan.appfactory.component.ICallBackListener() {
                        @Override
                        public Activity getActivityContext() {
                            return Robolectric.buildActivity(Activity.class).setup().get();
                        }

                        @Override
                        public int getRequestCode() {
                            return 4;
                        }
                    });
            shadowOf(Looper.getMainLooper()).idle();
            com.nd.smartcan.appfactory.vm.PageUri page = recorder.pages.get(0);
            assertEquals(page.toString(), affair, android.net.Uri.decode(page.getParam().get("EnAffair")));
            assertEquals(page.toString(), "2024-05-06", page.getParam().get("viewDate"));
        } finally {
            components.remove("com.nd.erp.timetable");
        }
    }

    /** The to-do list's refresh of the tabs (RxTab.update) reaches a listener that takes it as an event. */
    @Test
    public void aTabRefreshReachesAListenerOfEvents() {
        java.util.List<com.nd.brametra.library.rxbus.Events<?>> heard = new java.util.ArrayList<>();
        Object tab = new Object();
        com.nd.brametra.library.tabEvent.RxTab.init().onNext(
                (rx.functions.Action1<com.nd.brametra.library.rxbus.Events<?>>) heard::add).create(tab);
        try {
            com.nd.brametra.library.tabEvent.RxTab.getInstance().update();
        } finally {
            com.nd.brametra.library.tabEvent.RxTab.getInstance().unSubscribe(tab);
        }
        assertEquals(1, heard.size());
    }
}
