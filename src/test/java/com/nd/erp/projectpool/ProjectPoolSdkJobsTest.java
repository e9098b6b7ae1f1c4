package com.nd.erp.projectpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.ApplyVO;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVO;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.dao.resp.TaskVO;
import com.nd.erp.projectpool.sdk.dao.resp.UserDTO;
import com.nd.erp.projectpool.sdk.dao.serializer.util.TimeUtils;
import com.nd.erp.projectpool.stub.ProjectPoolServer;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * The project pool's task jobs through its SDK (TaskServiceManager), as the to-do list's pages call it, against the
 * loopback task server (stubs/java/com/nd/erp/projectpool/stub/ProjectPoolServer.java).
 */
// Its own sandbox: Monet keeps the first application it met, whose cache another test class's app would be.
@Config(instrumentedPackages = "com.nd.erp.projectpool.stub")
@RunWith(RobolectricTestRunner.class)
public class ProjectPoolSdkJobsTest {
    private static final String HOST = "service.com.nd.erp.todo.project_transaction_pool_host";
    private static ProjectPoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProjectPoolServer();
        System.setProperty(HOST, server.baseUrl());
        server.addProject("p1", "Apollo launch", "PROJECT", "u100");
        server.addProject("p2", "Apollo review", "PROJECT", "u100", "u200");
        server.addProject("p3", "Gemini", "PROJECT", "u100");
        server.addProject("p4", "Apollo archive", "PROJECT", "u200");
        server.addProject("d1", "Apollo office", "DEPARTMENT", "u100");
        server.addProject("d2", "R&D", "DEPARTMENT", "u100");
        server.addProject("d3", "Records", "DEPARTMENT", "u100");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HOST);
    }

    private static TaskServiceManager sdk() {
        return TaskServiceManager.getInstance();
    }

    private static String create(String name, String parentId, long deadline) {
        SaveDTO task = new SaveDTO();
        task.setName(name);
        task.setContent("Plan the " + name);
        task.setEndTime(deadline);
        task.setCreator(new UserDTO("u100", "Ann"));
        return sdk().createTransaction(task, parentId).toBlocking().first().getId();
    }

    @Test
    public void aTaskIsCreatedSplitAndReadBack() {
        long deadline = System.currentTimeMillis() + 86400000L;
        String id = create("Launch", null, deadline);
        String child = create("Countdown", id, deadline);

        TaskDetailVO detail = sdk().getTask(id).toBlocking().first();
        assertEquals("Launch", detail.getName());
        assertEquals("UNSTART", detail.getStatus());
        assertEquals("Ann", detail.getCreator().getName());
        assertEquals(deadline / 1000, detail.getEnd_time() / 1000);

        List<TaskVO> children = sdk().getChildrenTask(id).toBlocking().first().getItems();
        assertEquals(1, children.size());
        assertEquals(child, children.get(0).getId());
        assertEquals("Countdown", children.get(0).getName());
    }

    /** The hours that the new-task page sends (TodoProjectPoolAddActivity) are kept for a task and a sub-task. */
    @Test
    public void theEstimatedHoursSentAreKept() {
        SaveDTO task = new SaveDTO();
        task.setName("Survey");
        task.setEstimated_workload(6);
        String id = sdk().createTransaction(task, null).toBlocking().first().getId();
        task.setEstimated_workload(2.5);
        sdk().createTransaction(task, id).toBlocking().first();
        assertEquals(6.0, sdk().getTask(id).toBlocking().first().getEstimated_workload(), 0.001);
        assertEquals(2.5, sdk().getChildrenTask(id).toBlocking().first().getItems().get(0).getEstimated_workload(), 0.001);
    }

    @Test
    public void aDelayIsAppliedForThenAgreedAndTheDeadlineMoves() {
        String id = create("Review", null, System.currentTimeMillis() + 86400000L);
        long later = System.currentTimeMillis() + 7 * 86400000L;
        sdk().applyDelay(id, TimeUtils.getTimeString(later), "waiting for parts").toBlocking().first();

        List<ApplyVO> applies = sdk().getTask(id).toBlocking().first().getApplies();
        assertEquals(1, applies.size());
        assertEquals("DELAY", applies.get(0).getType());
        assertEquals("waiting for parts", applies.get(0).getApplyInfo().get("reason"));

        sdk().delayApprove(id, TimeUtils.getTimeString(later), true).toBlocking().first();
        TaskDetailVO detail = sdk().getTask(id).toBlocking().first();
        assertTrue(detail.getApplies().isEmpty());
        assertEquals(later / 1000, detail.getEnd_time() / 1000);
    }

    @Test
    public void feedbackCompletionAndTermination() {
        String id = create("Report", null, System.currentTimeMillis() + 86400000L);
        sdk().feedback(id, "Half done", Collections.emptyList(), Collections.emptyList(), 50).toBlocking().first();
        TaskDetailVO detail = sdk().getTask(id).toBlocking().first();
        assertEquals("EXECUTING", detail.getStatus());
        assertEquals(50, detail.getProcess());
        assertEquals("Half done", detail.getFeedback().getDescription());

        sdk().completeAgree(id, "A", "Well done", new Date()).toBlocking().first();
        detail = sdk().getTask(id).toBlocking().first();
        assertEquals("FINISHED", detail.getStatus());
        assertNotNull(detail.getAcceptance());

        String other = create("Draft", null, 0);
        sdk().endTask(other, "not needed").toBlocking().first();
        assertEquals("END", sdk().getTask(other).toBlocking().first().getStatus());
    }

    /**
     * The detail gives the asking user (SDP-USER-ID, as the signed-in app sends it) the actions of his part: a new
     * task's executor accepts it through its API button; the creator's calls are refused to him in plain words.
     */
    @Test
    public void theDetailGivesTheAskingUserTheActionsOfHisPart() {
        server.addTask("x1", "p1", "Fuel check", "u200", "Bo", "u100", "Ann", System.currentTimeMillis() + 86400000L);
        BeforeSendHandler asAnn = request -> request.setRequestHead("SDP-USER-ID", "u100");
        SecurityDelegate.getInstance().addBeforeSendHandler(asAnn);
        try {
            List<String> codes = new ArrayList<>();
            List<ButtonVo> buttons = sdk().getTask("x1").toBlocking().first().getButtons();
            for (ButtonVo button : buttons) {
                codes.add(button.getCode() + " " + button.getType());
            }
            assertEquals("[ACCEPT API, REJECT LINK, FEEDBACK LINK, COMPLETE LINK, DELAY LINK, PAUSE LINK, EXECUTOR_TRANSFER LINK]",
                    codes.toString());
            sdk().actionAPI(buttons.get(0)).toBlocking().first();
            assertEquals("EXECUTING", sdk().getTask("x1").toBlocking().first().getStatus());
            try {
                sdk().endTask("x1", "not needed").toBlocking().first();
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("Only the task's creator, Bo, can do that"));
            }
        } finally {
            SecurityDelegate.getInstance().deleteBeforeSendHandler(asAnn);
        }
    }

    @Test
    public void projectsOfATypeAndTheirSearch() {
        // the project page's tabs ask by the ownership's type (TodoProjectFragment: "project" or "department")
        List<NDProjectVO> projects = sdk().getProjects("project").toBlocking().first().getItems();
        assertEquals(4, projects.size());
        List<NDProjectVO> found = sdk().searchProjects("project", "Apollo").toBlocking().first().getItems();
        assertEquals(3, found.size());
        assertEquals("Apollo launch", found.get(0).getName());
        List<NDProjectVO> departments = sdk().searchProjects("department", "Apollo").toBlocking().first().getItems();
        assertEquals(1, departments.size());
        assertEquals("Apollo office", departments.get(0).getName());
        // a name that holds a character of the address's own, as people name their departments
        List<NDProjectVO> rd = sdk().searchProjects("department", "R&D").toBlocking().first().getItems();
        assertEquals(1, rd.size());
        assertEquals("R&D", rd.get(0).getName());
    }

    /**
     * The common SDK's image helper (ImageLoaderUtil) over the app's image loader: a downloaded url is kept on disk,
     * found as its source, and dropped by url and all at once.
     */
    @Test
    public void theImageHelperKeepsFindsAndDropsDownloads() {
        String url = server.baseUrl() + "v0.2/ownerships/u100/list";
        java.io.File file = com.nd.brametra.common.sdk.utils.ImageLoaderUtil.downloadOnly(url);
        assertNotNull(file);
        assertEquals(file, com.nd.brametra.common.sdk.utils.ImageLoaderUtil.findSource(false, url));
        assertEquals(file, com.nd.brametra.common.sdk.utils.ImageLoaderUtil.findSourceObs(false, url).toBlocking().first());
        com.nd.brametra.common.sdk.utils.ImageLoaderUtil.clearDiskByUrl(false, url);
        assertEquals(null, com.nd.brametra.common.sdk.utils.ImageLoaderUtil.findSource(false, url));
        com.nd.brametra.common.sdk.utils.ImageLoaderUtil.downloadOnly(url);
        com.nd.brametra.common.sdk.utils.ImageLoaderUtil.clearDisk();
        assertEquals(0, com.nd.brametra.common.sdk.utils.ImageLoaderUtil.findFiles(false, url).size());
    }

    /** The common cache (CloudCache): an entry kept for a user without expiry is read back and removed for him. */
    @Test
    public void aCacheEntryKeptForAUserIsReadBackAndRemoved() {
        com.nd.brametra.cache.CacheBuilder cache = com.nd.brametra.cache.CloudCache.with(org.robolectric.RuntimeEnvironment.getApplication());
        cache.put("com.nd.erp.todo.oftenReceivers", "[\"u200\"]", 100L, -1L, null);
        assertEquals("[\"u200\"]", cache.get("com.nd.erp.todo.oftenReceivers", 100L));
        cache.remove("com.nd.erp.todo.oftenReceivers", 100L);
        assertEquals(null, cache.get("com.nd.erp.todo.oftenReceivers", 100L));
    }
}
