package com.nd.ele.android.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.common.event.ExpHermesEvents;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.core.extra.submit.ManualSubmitDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.ele.android.exp.core.utils.ActionRuleUtil;
import com.nd.ele.android.exp.data.model.ActionRuleV5;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.OnlineExamGatewayManager;
import com.nd.ele.android.exp.data.util.ExamStatusUtil;
import com.nd.ele.android.exp.main.ExamPlayerComponent;
import com.nd.ele.android.exp.period.common.util.OnlineExamStatusUtil;
import com.nd.ele.android.exp.period.vp.online.result.score.OnlineScoreActivity;
import com.nd.ele.android.exp.period.vp.online.util.OnlineExamConfig;
import com.nd.ele.android.exp.stub.ExamServer;
import com.nd.sdp.eval.exam.common.model.OnlineExamStatusWrapper;

import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.video.plugins.subtitle.core.SubtitleParser;
import com.nd.sdp.ele.android.video.plugins.subtitle.model.SubtitleEntry;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The exam player's jobs in the running app, against the loopback exam services
 * (stubs/java/com/nd/ele/android/exp/stub/ExamServer.java) that the exam player's service settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPlayerJobsTest {
    private static final String SETTING = "service.com.nd.sdp.component.elearning-exam-player.";
    private static final String[] HOSTS = {"examplayer_onlineExamGatewayHost", "examplayer_ExamApiHost", "examplayer_answerApiHost"};
    private static ExamServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExamServer();
        server.addOnlineExam("oe-1", "Fire safety exam", 3);
        server.addOnlineExam("oe-2", "Ward rounds exam", 1);
        server.refuseAccess("oe-2", "Enrol in the ward course first");
        server.addOnlineExam("oe-3", "Night shift exam", 2, 86_400_000L);
        server.addOnlineExam("oe-4", "Ladder safety exam", 1);
        server.addOnlineExam("oe-5", "Crane signals exam", 1);
        server.addOnlineExam("oe-6", "Forklift exam", 1);
        for (String host : HOSTS) {
            System.setProperty(SETTING + host, server.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        for (String host : HOSTS) {
            System.clearProperty(SETTING + host);
        }
    }

    /** What the online exam's page tells the person, from the gateway's detail and user data as the page computes it. */
    private static OnlineExamStatusWrapper status(String onlineExamId) {
        OnlineExamGatewayManager gateway = new OnlineExamGatewayManager();
        OnlineExamDetailV5 detail = gateway.getOnlineExamDetailV5(onlineExamId).toBlocking().first();
        detail.setServerTime(System.currentTimeMillis());
        OnlineExamDetailV5UserData userData = gateway.getOnlineExamDetailV5UserData(onlineExamId, null, null).toBlocking().first();
        userData.setOnlineExamUserStatus(ExamStatusUtil.getOnlineExamUserStatus(detail, userData));
        return OnlineExamStatusUtil.get(detail, userData);
    }

    @Test
    public void theStartCreatesTheExamPlayersComponentFromTheConfig() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.video-player-sdk") instanceof ExamPlayerComponent);
    }

    @Test
    public void anOnlineExamIsStartedContinuedAndRetakenWhileChancesRemain() {
        OnlineExamStatusWrapper fresh = status("oe-1");
        assertEquals("Start now", fresh.getContent());
        assertEquals("3 chances in all", fresh.getTip());
        assertTrue(fresh.isEnableResponse());

        UserExamSession session = new ExamManager().createUserExamSession("oe-1").toBlocking().first();
        new AnswerManager().startPaper(session.getUserPaperAnswerId()).toBlocking().first();
        assertEquals("Continue", status("oe-1").getContent());

        new AnswerManager().submitPaper(session.getUserPaperAnswerId(), false).toBlocking().first();
        OnlineExamStatusWrapper retake = status("oe-1");
        assertEquals("Test again", retake.getContent());
        assertEquals("2 chances left", retake.getTip());

        for (int i = 0; i < 2; i++) {
            UserExamSession next = new ExamManager().createUserExamSession("oe-1").toBlocking().first();
            new AnswerManager().submitPaper(next.getUserPaperAnswerId(), false).toBlocking().first();
        }
        // every chance taken and no later session: the exam is over for the person
        OnlineExamStatusWrapper usedUp = status("oe-1");
        assertEquals("Finished", usedUp.getContent());
        assertFalse(usedUp.isEnableResponse());
        try {
            new ExamManager().createUserExamSession("oe-1").toBlocking().first();
            fail("a session beyond the exam's chances was created");
        } catch (RetrofitError e) {
            assertEquals(403, e.getResponse().getStatus());
        }
    }

    @Test
    public void anOnlineExamThatHasNotOpenedYetCannotBeStarted() {
        OnlineExamStatusWrapper upcoming = status("oe-3");
        assertEquals("Upcoming", upcoming.getContent());
        assertFalse(upcoming.isEnableResponse());
    }

    /** The online exam page's access check: each action rule of the exam's detail names the server that decides. */
    private static boolean passesAccessRules(Activity activity, String onlineExamId) {
        OnlineExamDetailV5 detail = new OnlineExamGatewayManager().getOnlineExamDetailV5(onlineExamId).toBlocking().first();
        assertEquals(1, detail.getActionRules().size());
        for (ActionRuleV5 rule : detail.getActionRules()) {
            if (!ActionRuleUtil.doGetAction(activity, rule.getRemoteUrl())) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void anOnlineExamsAccessRuleLetsThePersonInOrSaysWhyNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(passesAccessRules(activity, "oe-1"));
        assertFalse(passesAccessRules(activity, "oe-2"));
        assertEquals("Enrol in the ward course first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideosSubtitleFileIsReadIntoTimedEntries() throws Exception {
        File srt = File.createTempFile("lesson", ".srt");
        srt.deleteOnExit();
        Files.write(srt.toPath(), ("1\n00:00:01,500 --> 00:00:04,000\nWelcome to the course\n\n"
                + "2\n00:01:02,250 --> 00:01:05,000\nFire exits are marked green\nKeep them clear\n\n").getBytes(StandardCharsets.UTF_8));
        TreeMap<Integer, SubtitleEntry> entries = SubtitleParser.parseSrt(srt.getPath());
        assertEquals(2, entries.size());
        assertEquals(1500, entries.get(0).getBeginTime());
        assertEquals(4000, entries.get(0).getEndTime());
        assertEquals("Welcome to the course", entries.get(0).getSrtBody());
        assertEquals(62250, entries.get(1).getBeginTime());
        assertEquals("Fire exits are marked green\nKeep them clear", entries.get(1).getSrtBody());
    }

    @Test
    public void aSubtitleFilesLastCueIsReadWithoutATrailingBlankLine() throws Exception {
        File srt = File.createTempFile("lesson", ".srt");
        srt.deleteOnExit();
        Files.write(srt.toPath(), "1\n00:00:01,500 --> 00:00:04,000\nWrite to help@school.example".getBytes(StandardCharsets.UTF_8));
        TreeMap<Integer, SubtitleEntry> entries = SubtitleParser.parseSrt(srt.getPath());
        assertEquals(1, entries.size());
        assertEquals("Write to help@school.example", entries.get(0).getSrtBody());
    }

    @Test
    public void anExamsInstructionsOpenUnderTheirTitleAndItsBackButtonClosesThem() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ResponseDescribeActivity.launch(opener, "<p>Answer all <b>20</b> questions</p>", "Fire safety exam");
        android.content.Intent opened = Shadows.shadowOf(opener).getNextStartedActivity();
        ResponseDescribeActivity page = Robolectric.buildActivity(ResponseDescribeActivity.class, opened).setup().get();
        com.nd.sdp.eval.exam.widget.ExpComSkinHeader header = page.findViewById(com.nd.ele.android.exp.core.R.id.sh_header);
        assertEquals("Fire safety exam", header.getCenterView().getText().toString());
        android.widget.TextView content = page.findViewById(com.nd.ele.android.exp.core.R.id.tv_content);
        assertEquals("Answer all 20 questions", content.getText().toString().trim());
        header.getLeftView().performClick();
        assertTrue(page.isFinishing());

        // no instructions: the page says so under the default title
        ResponseDescribeActivity.launch(opener, "");
        page = Robolectric.buildActivity(ResponseDescribeActivity.class, Shadows.shadowOf(opener).getNextStartedActivity()).setup().get();
        header = page.findViewById(com.nd.ele.android.exp.core.R.id.sh_header);
        assertEquals("Instructions", header.getCenterView().getText().toString());
        assertEquals("None", ((android.widget.TextView) page.findViewById(com.nd.ele.android.exp.core.R.id.tv_content)).getText().toString());
    }

    @Test
    public void theAnswersThatChangedInThePlayerAreSubmittedOnePerSubQuestionAndMarkedDone() throws Exception {
        UserExamSession session = new ExamManager().createUserExamSession("oe-4").toBlocking().first();
        UserPaperAnswer paperAnswer = new AnswerManager().startPaper(session.getUserPaperAnswerId()).toBlocking().first();
        Paper paper = new ObjectMapper().readValue("{\"id\":\"pp-1\",\"parts\":[{\"paper_questions\":"
                + "[{\"id\":\"q0\"},{\"id\":\"q1\"},{\"id\":\"q2\"}]}]}", Paper.class);
        ProblemContext player = new ProblemContext();
        ExpPaperManager.initQuizIdAndAnswerCardInfo(player, paper, false);
        for (String id : new String[]{"q0", "q1", "q2"}) {
            player.getQuizzes().add(new Quiz(id));
        }
        ExpAnswerObtainManager.updateUserPaperAnswer(paperAnswer, 0);
        // q0 answered in two blanks, q1 already submitted, q2 not answered
        Answer first = player.getUserAnswerIfNullCreate(0);
        first.setContent("{\"RESPONSE_1-1\":{\"value\":[\"A\"]},\"RESPONSE_2-1\":{\"value\":[\"C\"]}}");
        Answer second = player.getUserAnswerIfNullCreate(1);
        second.syncSetContentAndSetWaitSubmitState("{\"RESPONSE_1-1\":{\"value\":[\"B\"]}}");
        second.syncSetSubmitSuccess();
        first.syncUpdateDataChange();

        ExpCoreConfig config = new ExpCoreConfig.Builder().setUserPaperAnswerId(paperAnswer.getId()).build();
        ExpAnswerSubmitManager.submitAnswerInAll(player, config).toBlocking().first();

        Map<String, Map<String, Object>> kept = server.answers(paperAnswer.getId());
        assertEquals(Arrays.asList("q0"), new java.util.ArrayList<>(kept.keySet()));
        List<?> subs = (List<?>) kept.get("q0").get("subs");
        assertEquals(2, subs.size());
        assertEquals("{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", ((Map<?, ?>) subs.get(0)).get("answer"));
        assertEquals(Answer.STATE_SUBMIT_SUCCESS, first.getSubmitState());
        assertFalse(ExpStateController.getInstance().getAnswerController().isSubmitting());
        // nothing left to send
        assertEquals(0, ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoList(player).size());
    }

    @Test
    public void handingInThePaperSendsTheWaitingAnswersThenSubmitsThePaper() throws Exception {
        UserExamSession session = new ExamManager().createUserExamSession("oe-5").toBlocking().first();
        UserPaperAnswer paperAnswer = new AnswerManager().startPaper(session.getUserPaperAnswerId()).toBlocking().first();
        Paper paper = new ObjectMapper().readValue("{\"id\":\"pp-5\",\"parts\":[{\"paper_questions\":"
                + "[{\"id\":\"q0\"},{\"id\":\"q1\"},{\"id\":\"q2\"}]}]}", Paper.class);
        ProblemContext player = new ProblemContext();
        ExpPaperManager.initQuizIdAndAnswerCardInfo(player, paper, false);
        for (String id : new String[]{"q0", "q1", "q2"}) {
            player.getQuizzes().add(new Quiz(id));
        }
        ExpAnswerObtainManager.updateUserPaperAnswer(paperAnswer, 0);
        player.getUserAnswerIfNullCreate(1).setContent("{\"RESPONSE_1-1\":{\"value\":[\"D\"]}}");
        List<Object> handedIn = new java.util.ArrayList<>();
        EventReceiver<Object> receiver = (name, data) -> handedIn.add(data);
        EventBus.registerReceiver(receiver, ExpHermesEvents.ON_SUBMIT_SUCCESS);

        ActivityController<androidx.fragment.app.FragmentActivity> host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        ExpCoreConfig config = new ExpCoreConfig.Builder().setSessionId(session.getUserExamSessionId())
                .setUserPaperAnswerId(paperAnswer.getId()).build();
        ManualSubmitDialogFragment.showDialog(host.get().getSupportFragmentManager(), config, null);
        ShadowLooper.idleMainLooper();
        ManualSubmitDialogFragment dialog = (ManualSubmitDialogFragment) host.get().getSupportFragmentManager()
                .findFragmentByTag(ManualSubmitDialogFragment.TAG);
        android.view.View view = dialog.getView();
        assertEquals("2 questions are not answered yet. Hand in the paper anyway?",
                ((android.widget.TextView) view.findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_content)).getText().toString());

        view.findViewById(com.nd.ele.android.exp.core.R.id.btn_confirm_sure).performClick();
        for (int i = 0; i < 100 && handedIn.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        EventBus.unregisterReceiver(receiver);
        assertEquals(1, handedIn.size());
        assertEquals(paperAnswer.getId(), ((UserPaperAnswer) handedIn.get(0)).getId());
        assertEquals(Arrays.asList("q1"), new java.util.ArrayList<>(server.answers(paperAnswer.getId()).keySet()));
        // the service holds the paper as handed in, and the person's session as finished
        assertEquals("Finished", status("oe-5").getContent());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aPaperOpenedInTheResponsePageIsAnsweredAndHandedIn() throws Exception {
        UserExamSession session = new ExamManager().createUserExamSession("oe-6").toBlocking().first();
        com.nd.ele.android.exp.data.model.Prepare prepare = new com.nd.ele.android.exp.data.model.Prepare();
        prepare.setPaper(new ObjectMapper().readValue("{\"id\":\"pp-6\",\"parts\":[{\"paper_questions\":"
                + "[{\"id\":\"q0\"},{\"id\":\"q1\"}]}]}", Paper.class));
        List<Object> handedIn = new java.util.ArrayList<>();
        EventReceiver<Object> receiver = (name, data) -> handedIn.add(data);
        EventBus.registerReceiver(receiver, ExpHermesEvents.ON_SUBMIT_SUCCESS);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity.launch(app,
                new com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig.Builder()
                        .setSessionId(session.getUserExamSessionId()).setUserPaperAnswerId(session.getUserPaperAnswerId())
                        .setExamName("Forklift exam").setPrepare(prepare)
                        .setDramaDirectorClass(com.nd.ele.android.exp.core.data.director.DramaResponseStandardDirector.class)
                        .build());
        android.content.Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        androidx.fragment.app.FragmentActivity page = (androidx.fragment.app.FragmentActivity) Robolectric
                .buildActivity(com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity.class, next)
                .setup().get();
        android.view.View[] answer = new android.view.View[1];
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            answer[0] = page.findViewById(com.nd.ele.android.exp.core.R.id.et_quiz_answer);
        }
        // the paper's two questions show, the first is answered, then "Hand in" in the title bar
        ((android.widget.EditText) answer[0]).setText("Check the forks");
        page.findViewById(com.nd.ele.android.exp.core.R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment player = page.getSupportFragmentManager()
                .findFragmentById(com.nd.ele.android.exp.core.R.id.fl_paper_player);
        ManualSubmitDialogFragment dialog = (ManualSubmitDialogFragment) player.getChildFragmentManager()
                .findFragmentByTag(ManualSubmitDialogFragment.TAG);
        assertEquals("1 questions are not answered yet. Hand in the paper anyway?",
                ((android.widget.TextView) dialog.getView().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_content)).getText().toString());
        dialog.getView().findViewById(com.nd.ele.android.exp.core.R.id.btn_confirm_sure).performClick();
        for (int i = 0; i < 100 && handedIn.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        EventBus.unregisterReceiver(receiver);
        assertEquals(1, handedIn.size());
        assertEquals(Arrays.asList("q0"), new java.util.ArrayList<>(server.answers(session.getUserPaperAnswerId()).keySet()));
        assertEquals("Finished", status("oe-6").getContent());
    }

    @Test
    public void theShowQuizPlayerViewEventPutsTheQuestionsQtiViewIntoTheGivenContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        com.nd.smartcan.appfactory.nativejs.util.MapScriptable<String, Object> request =
                new com.nd.smartcan.appfactory.nativejs.util.MapScriptable<>();
        request.put("question", "{\"id\":\"q9\",\"content\":{\"responses\":{\"RESPONSE_1-1\":[\"B\"]}},"
                + "\"qt_info\":{\"player_mode\":\"qti\"},\"sub_types\":[{\"response_id\":\"RESPONSE_1-1\",\"qt_info\":{\"player_mode\":\"qti\"}}]}");
        request.put("user_answer", "{\"question_id\":\"q9\",\"user_paper_answer_id\":\"upa-9\",\"subs\":"
                + "[{\"answer\":\"{\\\"RESPONSE_1-1\\\":{\\\"value\\\":[\\\"C\\\"]}}\"}]}");
        request.put("fl_container", container);
        AppFactory.instance().triggerEvent(activity, "show_quiz_player_view", request);
        ShadowLooper.idleMainLooper();
        // the QTI player's view of the question: a field for its one response, holding the answer given
        List<android.widget.EditText> fields = new java.util.ArrayList<>();
        collectFields(container, fields);
        assertEquals(1, fields.size());
        assertEquals("C", fields.get(0).getText().toString());
    }

    private static void collectFields(android.view.View view, List<android.widget.EditText> fields) {
        if (view instanceof android.widget.EditText) {
            fields.add((android.widget.EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectFields(((android.view.ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    @Test
    public void theScorePageThatTheExamsAnswerConfigurationNamesShowsTheHandedInSessionsScore() throws Exception {
        server.addOnlineExam("oe-7", "Scaffold exam", 2);
        server.setAnswerKey("oe-7", "q0", "B", 6);
        server.setAnswerKey("oe-7", "q1", "C", 4);
        UserExamSession session = new ExamManager().createUserExamSession("oe-7").toBlocking().first();
        AnswerManager answers = new AnswerManager();
        answers.startPaper(session.getUserPaperAnswerId()).toBlocking().first();
        UserAnswerBody body = new UserAnswerBody();
        body.setQuestionId("q0");
        body.setSubs(java.util.Collections.singletonList(new UserAnswerBody.Sub("{\"RESPONSE_1-1\":{\"value\":[\"B\"]}}")));
        answers.putUserAnswers(session.getUserPaperAnswerId(), null, java.util.Collections.singletonList(body)).toBlocking().first();
        answers.submitPaper(session.getUserPaperAnswerId(), false).toBlocking().first();
        OnlineExamGatewayManager gateway = new OnlineExamGatewayManager();
        String address = OnlineExamConfig.getStandardResponseBuilder(session,
                gateway.getOnlineExamDetailV5("oe-7").toBlocking().first(),
                gateway.getOnlineExamDetailV5UserData("oe-7", null, null).toBlocking().first()).build().getResultCmp();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        AppFactory.instance().goPage(app, address + "&session_id=" + session.getUserExamSessionId());
        android.content.Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineScoreActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(OnlineScoreActivity.class, next).setup().get();
        android.widget.TextView correct = page.findViewById(com.nd.ele.android.exp.period.R.id.tv_correct_count);
        for (int i = 0; i < 100 && correct.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // one of the two questions right: 6 points
        assertEquals("Correct 1/2", correct.getText().toString());
        assertEquals("6", ((android.widget.TextView) page.findViewById(com.nd.ele.android.exp.period.R.id.tv_score_value)).getText().toString());
    }

    @Test
    public void theScorePageOfAFirstAttemptWithoutThePreparePageShowsTheScore() throws Exception {
        server.addOnlineExam("oe-8", "Harness exam", 2);
        OnlineExamGatewayManager gateway = new OnlineExamGatewayManager();
        // the user's data as it stood before the first attempt: no session user yet
        OnlineExamDetailV5UserData before = gateway.getOnlineExamDetailV5UserData("oe-8", null, null).toBlocking().first();
        UserExamSession session = new ExamManager().createUserExamSession("oe-8").toBlocking().first();
        AnswerManager answers = new AnswerManager();
        answers.startPaper(session.getUserPaperAnswerId()).toBlocking().first();
        answers.submitPaper(session.getUserPaperAnswerId(), false).toBlocking().first();
        String address = OnlineExamConfig.getStandardResponseBuilder(session,
                gateway.getOnlineExamDetailV5("oe-8").toBlocking().first(), before, true).build().getResultCmp();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        AppFactory.instance().goPage(app, address + "&session_id=" + session.getUserExamSessionId());
        Activity page = Robolectric.buildActivity(OnlineScoreActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        android.widget.TextView score = page.findViewById(com.nd.ele.android.exp.period.R.id.tv_score_value);
        for (int i = 0; i < 100 && score.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // nothing answered: 0 points, and the loading view is gone
        assertEquals("0", score.getText().toString());
        assertEquals(android.view.View.GONE, page.findViewById(com.nd.ele.android.exp.period.R.id.view_loading_and_tip).getVisibility());
    }

    /**
     * A download task of a repository (the course's folder on a server): its thread (TaskEmitter) asks the
     * repository's handler (RepositoryManager) for its files, learns their size, downloads them and completes; a
     * repository that no handler lists fails the task.
     */
    @Test
    public void aDownloadTaskOfARepositoryDownloadsTheFilesThatItsHandlerListsAndFailsWithoutAHandler() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/course/", exchange -> {
            byte[] body = ("file " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
        Map<Long, String> ends = new java.util.concurrent.ConcurrentHashMap<>();
        DownloadManager.init(RuntimeEnvironment.getApplication(), ServiceType.LOCAL);
        DownloadManager manager = DownloadManager.getInstance();
        DownloadListener listener = new DownloadListener() {
            public void onAdd(long taskId) { }
            public void onWait(long taskId) { }
            public void onPrepared(long taskId) { }
            public void onStart(long taskId, int httpCode) { }
            public void onProgress(long taskId, int progress) { }
            public void onSpeed(long taskId, long speed) { }
            public void onPause(long taskId, DownloadStatus pauseStatus) { }
            public void onComplete(long taskId) { ends.put(taskId, "complete"); }
            public void onError(long taskId, ErrorType errorType) { ends.put(taskId, errorType.getMessage()); }
            public void onDeleted(long taskId) { }
            public void onReDownload(long taskId) { }
        };
        manager.addDownloadListener(listener);
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "course");
        try {
            RepositoryManager.getInstance().setHandler("course", new AbsRepositoryHandler() {
                @Override
                public ResourceCreator query(ResourceRepository repository, long taskId) {
                    return new ResourceCreator()
                            .addResource(new DownloadResource.Builder(repository.getUri() + "a.txt").localPath(repository.getLocalPath() + "/a.txt"))
                            .addResource(new DownloadResource.Builder(repository.getUri() + "b.txt").localPath(repository.getLocalPath() + "/b.txt"));
                }
            });
            String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/course/";
            long course = manager.add(TaskCreator.creator().setTitle("Course")
                    .addRepository("course", base, folder.getPath()).setStartDirectly(true)).getTaskId();
            long lessons = manager.add(TaskCreator.creator().setTitle("Lessons")
                    .addRepository("lessons", base, folder.getPath()).setStartDirectly(true)).getTaskId();
            long end = System.currentTimeMillis() + 20000;
            while (ends.size() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals("complete", ends.get(course));
            assertEquals("file /course/a.txt", new String(Files.readAllBytes(new File(folder, "a.txt").toPath()), StandardCharsets.UTF_8));
            assertEquals("file /course/b.txt", new String(Files.readAllBytes(new File(folder, "b.txt").toPath()), StandardCharsets.UTF_8));
            assertEquals(36, manager.getDownloadTask(course).getFileSize());
            assertEquals(DownloadStatus.STATUS_COMPLETED, manager.getDownloadTask(course).getStatus());
            assertEquals("repository error", ends.get(lessons));
            assertEquals(DownloadStatus.STATUS_ERROR, manager.getDownloadTask(lessons).getStatus());
        } finally {
            manager.removeDownloadListener(listener);
            RepositoryManager.getInstance().removeAll();
            http.stop(0);
        }
    }
}
