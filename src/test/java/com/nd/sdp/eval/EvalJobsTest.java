package com.nd.sdp.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.stub.ExamServer;
import com.nd.sdp.eval.exam.common.model.OnlineExamStatusWrapper;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.request.ApiClient;
import com.nd.sdp.eval.exam.request.manager.OnlineExamManager;
import com.nd.sdp.eval.exam.storage.table.OnlineExamPo;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.mode.AnswerModeChooseActivity;
import com.nd.sdp.eval.exam.views.online.mode.AnswerModeChooseDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.sdp.kernel.eval.model.mark.EvalUserQuestionMarkVo;
import com.nd.sdp.kernel.eval.support.data.mark.EvalMarkManager;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.CustomPractAnswerDirector;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.NormalExamAnswerDirector;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerCreateHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerTimerHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit.ExamCalculateScoreHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.eval.exam.views.online.prepare.OnlinePrepareActivity;
import com.nd.sdp.eval.exam.views.online.prepare.OnlineSkipPrepareActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;


/**
 * The evaluation part's jobs that its built files reach: the online exam's status as its prepare pages compute it,
 * from the online exam gateway (its CDN detail and the user's data) through the part's own REST interfaces, against
 * the loopback exam services (stubs/java/com/nd/ele/android/exp/stub/ExamServer.java); and its local store of the
 * exams' CDN timestamps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.sdp.eval.exam.utils")
public class EvalJobsTest {
    private static final String SETTING = "service.com.nd.sdp.component.elearning-exam-player.";
    private static final String[] HOSTS = {"examplayer_onlineExamGatewayHost", "examplayer_onlineExamGatewayCdnHost",
            "examplayer_ExamApiHost", "examplayer_answerApiHost", "examplayer_markApiHost", "examplayer_resourceGatewayHost"};
    private static ExamServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExamServer();
        server.addOnlineExam("oe-1", "Fire safety exam", 2);
        server.addOnlineExam("oe-3", "Night shift exam", 2, 86_400_000L);
        server.addOnlineExam("oe-5", "First aid exam", 2);
        server.addOnlineExam("oe-6", "Forklift exam", 1);
        server.setAnswerKey("oe-6", "q0", "B", 6);
        server.setAnswerKey("oe-6", "q1", "C", 4);
        server.addOnlineExam("oe-8", "Ladder exam", 1);
        server.setAnswerKey("oe-8", "q0", "A", 5);
        server.setAnswerKey("oe-8", "q1", "B", 5);
        server.setUser(UcManagerUtil.getUserIdLong());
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

    /** What the online exam's prepare page tells the person, as its presenter computes it. */
    private static OnlineExamStatusWrapper status(String onlineExamId) {
        OnlineExamDetailV5 detail = ApiClient.getOnlineExamGatewayCdnApi().getOnlineExamDetailV5(onlineExamId).blockingFirst();
        detail.setServerTime(System.currentTimeMillis());
        EvalUserDataSimpleVo userData = ApiClient.getOnlineExamGatewayApi()
                .getOnlineExamDetailV5UserData(onlineExamId, null, null).blockingFirst();
        userData.setOnlineExamUserStatus(com.nd.sdp.eval.exam.utils.EvalExamStatusUtil
                .getOnlineExamUserStatus(detail, userData, null, System.currentTimeMillis()));
        return com.nd.sdp.eval.exam.utils.EvalExamStatusUtil.get(detail, userData);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next page that the app starts, shown. */
    private static <T extends Activity> T started(Class<T> page) throws Exception {
        return startedPage(page).get();
    }

    private static <T extends Activity> org.robolectric.android.controller.ActivityController<T> startedPage(Class<T> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(page.getName(), next[0].getComponent().getClassName());
        ActivityController<T> shown = Robolectric.buildActivity(page, next[0]).setup();
        opened.add(shown);
        return shown;
    }

    /** The pages that the app opened in a test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Closes the pages that the test left open, the last first, as a person who leaves the app. A page left open
     * keeps listening on the exam player's event bus: a skip-prepare page of an earlier test started its exam when
     * the answer-mode test chose a mode, and its exam's requests and pages went on into the tests after that one.
     */
    @After
    public void closePages() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!((Activity) opened.get(i).get()).isDestroyed()) {
                opened.get(i).destroy();
            }
        }
        opened.clear();
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown text view of that text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOnlineExamPageOpensFromTheComponentAndShowsWhatThePersonMayDo() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.elearning-exam-player")
                instanceof com.nd.sdp.eval.main.BizComponent);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=oe-5");
        started(OnlineSkipPrepareActivity.class);
        OnlinePrepareActivity prepare = started(OnlinePrepareActivity.class);
        waitFor(() -> shows(prepare.getWindow().getDecorView(), "Start now"));
        assertTrue(shows(prepare.getWindow().getDecorView(), "First aid exam"));
        assertTrue(shows(prepare.getWindow().getDecorView(), "Chances in all: 2"));
    }

    @Test
    public void startNowOpensTheKernelAnswerPageWithANewSessionAndTheQuestionsOfItsPaperAndHandingInOpensTheScorePage() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=oe-8");
        started(OnlineSkipPrepareActivity.class);
        OnlinePrepareActivity prepare = started(OnlinePrepareActivity.class);
        waitFor(() -> shows(prepare.getWindow().getDecorView(), "Start now"));
        // the count of questions and the full score of the paper that the service holds
        assertTrue(shows(prepare.getWindow().getDecorView(), "2 questions"));
        assertTrue(shows(prepare.getWindow().getDecorView(), "Full score 10, pass score 0"));
        find(prepare.getWindow().getDecorView(), "Start now").performClick();
        Activity kernel = started(com.nd.sdp.kernel.eval.support.view.NormalExamAnswerActivity.class);
        org.robolectric.android.controller.ActivityController<?> answerPage =
                startedPage(com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity.class);
        Activity answer = (Activity) answerPage.get();
        // the session that the exam service created, with its paper of two questions from the resource gateway
        waitFor(() -> shows(answer.getWindow().getDecorView(), "Question 2"));
        assertTrue(shows(answer.getWindow().getDecorView(), "Ladder exam"));
        assertEquals("Continue", status("oe-8").getContent());
        fields(answer.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("A");
        // handing the paper in goes through the kernel's director and closes the response and kernel pages
        handIn(answerPage, kernel);
        assertEquals("Finished", status("oe-8").getContent());
        shadowOf(prepare).receiveResult(kernel.getIntent(), shadowOf(kernel).getResultCode(), shadowOf(kernel).getResultIntent());
        // the score page: one of the two questions right, 5 of 10 points
        Activity score = started(com.nd.sdp.eval.exam.views.result.score.OnlineScoreActivity.class);
        waitFor(() -> shows(score.getWindow().getDecorView(), "Correct 1/2"));
        assertTrue(shows(score.getWindow().getDecorView(), "5"));
    }

    @Test
    public void theGoToExamPageStartsTheExamThatItsPreparePageShows() throws Exception {
        server.addOnlineExam("oe-11", "Boiler exam", 1);
        server.setAnswerKey("oe-11", "q0", "A", 5);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=oe-11");
        started(OnlineSkipPrepareActivity.class);
        OnlinePrepareActivity prepare = started(OnlinePrepareActivity.class);
        waitFor(() -> shows(prepare.getWindow().getDecorView(), "Start now"));
        // the AI guide's "go to exam" for this exam starts it as "Start now" does
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/go_to_exam?periodic_exam_id=oe-11");
        started(com.nd.sdp.kernel.eval.support.view.NormalExamAnswerActivity.class);
        assertEquals("Continue", status("oe-11").getContent());
    }

    /** A session of the exam, answered ({question, answer} pairs) and handed in at the exam service. */
    private static UserExamSession handIn(String examId, String[]... given) {
        UserExamSession session = new ExamManager().createUserExamSession(examId).toBlocking().first();
        AnswerManager answers = new AnswerManager();
        answers.startPaper(session.getUserPaperAnswerId()).toBlocking().first();
        List<UserAnswerBody> bodies = new ArrayList<>();
        for (String[] answer : given) {
            UserAnswerBody body = new UserAnswerBody();
            body.setQuestionId(answer[0]);
            body.setSubs(Collections.singletonList(new UserAnswerBody.Sub("{\"RESPONSE_1-1\":{\"value\":[\"" + answer[1] + "\"]}}")));
            bodies.add(body);
        }
        answers.putUserAnswers(session.getUserPaperAnswerId(), null, bodies).toBlocking().first();
        answers.submitPaper(session.getUserPaperAnswerId(), false).toBlocking().first();
        return session;
    }

    @Test
    public void theHistoryPageThatThePreparePageOpensListsTheHandedInSessionWithItsScore() throws Exception {
        server.addOnlineExam("oe-10", "Crane exam", 2);
        server.setAnswerKey("oe-10", "q0", "B", 8);
        handIn("oe-10", new String[]{"q0", "B"});
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=oe-10");
        started(OnlineSkipPrepareActivity.class);
        OnlinePrepareActivity prepare = started(OnlinePrepareActivity.class);
        waitFor(() -> shows(prepare.getWindow().getDecorView(), "Test again"));
        prepare.findViewById(com.nd.sdp.eval.exam.R.id.rl_history).performClick();
        Activity history = started(com.nd.sdp.eval.exam.views.online.history.OnlineHistoryListActivity.class);
        // the handed-in session, with its score of 8 points (its one question right)
        waitFor(() -> shows(history.getWindow().getDecorView(), "8"));
        assertTrue(shows(history.getWindow().getDecorView(), "points"));
        assertFalse(shows(history.getWindow().getDecorView(), "This exam is disabled"));
    }

    @Test
    public void theHistoryPageOfTheExamsSessionListsTheUsersSessionThatHasNoMarkYet() throws Exception {
        server.addOnlineExam("oe-14", "Scaffold exam", 2);
        // started and not handed in, so the mark service has no mark of it
        new ExamManager().createUserExamSession("oe-14").toBlocking().first();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        com.nd.sdp.eval.exam.views.online.history.field.OnlineHistoryFieldListActivity.launch(RuntimeEnvironment.getApplication(),
                new com.nd.sdp.eval.exam.views.online.history.field.OnlineHistoryFieldListActivity.Config.Builder()
                        .setOnlineExamSessionId("oe-14-session").setOnlineExamId("oe-14").build());
        Activity field = started(com.nd.sdp.eval.exam.views.online.history.field.OnlineHistoryFieldListActivity.class);
        androidx.recyclerview.widget.RecyclerView list = field.findViewById(com.nd.sdp.eval.exam.R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > 1 || shows(field.getWindow().getDecorView(), "No records yet"));
        // the session's row, then the list's footer
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aPracticeFromItsPageCountsTheRightAnswerRightAndTheWrongOneWrong() throws Exception {
        server.addPractice("op-12", "Knots practice", 5);
        server.setAnswerKey("op-12", "q0", "A", 5);
        server.setAnswerKey("op-12", "q1", "B,D", 5);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/online_pract?pract_id=op-12&pass_model=1&pass_value=80");
        started(com.nd.sdp.eval.pract.views.online.OnlinePractSkipPrepareActivity.class);
        org.robolectric.android.controller.ActivityController<?> practPage =
                startedPage(com.nd.sdp.eval.pract.views.online.OnlinePractPrepareActivity.class);
        Activity pract = (Activity) practPage.get();
        waitFor(() -> shows(pract.getWindow().getDecorView(), "Knots practice"));
        assertTrue(shows(pract.getWindow().getDecorView(), "Pass with 80% correct"));
        find(pract.getWindow().getDecorView(), "Answer").performClick();
        Activity kernel = started(com.nd.sdp.kernel.eval.support.view.NormalExamAnswerActivity.class);
        practPage.pause().stop();
        // the practice page's request of the kernel's page, whose result it takes
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(pract).getNextStartedActivityForResult();
        } while (!kernel.getClass().getName().equals(request.intent.getComponent().getClassName()));
        org.robolectric.android.controller.ActivityController<?> answerPage =
                startedPage(com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity.class);
        Activity answer = (Activity) answerPage.get();
        waitFor(() -> shows(answer.getWindow().getDecorView(), "Question 2"));
        // the QTI player's fields: the first question's right answer, the second's half right
        List<Object> marked = new ArrayList<>();
        EventReceiver<Object> receiver = (name, data) -> marked.add(data);
        EventBus.registerReceiver(receiver, "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_RE_CORRECT_NEXT");
        List<EditText> fields = fields(answer.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText("a");
        fields.get(1).setText("B");
        // each answer's mark is kept on the device
        waitFor(() -> marked.size() == 2);
        EventBus.unregisterReceiver(receiver);
        handIn(answerPage, kernel);
        shadowOf(pract).receiveResult(request.intent, shadowOf(kernel).getResultCode(), shadowOf(kernel).getResultIntent());
        practPage.restart().resume();
        waitFor(() -> shows(pract.getWindow().getDecorView(), "2 questions, 1 right, 50% correct"));
        assertTrue(shows(pract.getWindow().getDecorView(), "Answer again"));
    }




    /** "Hand in" in the response page's title bar, confirmed: the response page and the kernel's page close. */
    private static void handIn(org.robolectric.android.controller.ActivityController<?> answerPage, Activity kernel) throws Exception {
        Activity answer = (Activity) answerPage.get();
        answer.findViewById(com.nd.ele.android.exp.core.R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.fragment.app.FragmentActivity) answer).getSupportFragmentManager()
                .findFragmentById(com.nd.ele.android.exp.core.R.id.fl_paper_player).getChildFragmentManager()
                .findFragmentByTag(com.nd.ele.android.exp.core.extra.submit.ManualSubmitDialogFragment.TAG)
                .getView().findViewById(com.nd.ele.android.exp.core.R.id.btn_confirm_sure).performClick();
        waitFor(answer::isFinishing);
        answerPage.destroy();
        waitFor(kernel::isFinishing);
    }

    /** The text fields on the screen, in order. */
    private static List<EditText> fields(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The data of a custom practice as the business that opens it gives them: its paper and questions. */
    private static class PracticeProvider extends com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase
            implements com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProviderEx {
        @Override
        public String getProviderName() {
            return "test.practice";
        }

        @Override
        public String getString(String key) {
            return null;
        }

        @Override
        public Object getObject(String key, java.util.Map<String, ?> params) {
            return "getPaper".equals(key) && "c-1".equals(params.get("custom_id"))
                    ? "{\"paper\":{\"id\":\"cp-1\",\"parts\":[{\"paper_questions\":[{\"id\":\"q0\"},{\"id\":\"q1\"},{\"id\":\"q2\"}]}]},"
                    + "\"question\":[{\"id\":\"q0\"},{\"id\":\"q1\"},{\"id\":\"q2\"}]}" : null;
        }
    }

    @Test
    public void theCustomPracticePageShowsTheQuestionsOfThePaperThatItsBusinessGives() throws Exception {
        AppFactory.instance().addKvDataProvider(new PracticeProvider());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/custom_pract?provider_name=test.practice&custom_id=c-1");
        ActivityController<com.nd.sdp.eval.pract.views.custom.CustomResponseActivity> page =
                startedPage(com.nd.sdp.eval.pract.views.custom.CustomResponseActivity.class);
        Activity pract = page.get();
        // the practice's three questions in the paper player (the custom practice's answer flow)
        waitFor(() -> shows(pract.getWindow().getDecorView(), "Question 3"));
        assertTrue(shows(pract.getWindow().getDecorView(), "Question 1"));

        // "restart" on the result, then the page left before the player comes back: nothing runs on the closed page
        androidx.fragment.app.Fragment response = page.get().getSupportFragmentManager().getFragments().get(0);
        ((com.nd.sdp.kernel.eval.support.view.fragment.CustomPractAnswerFragment) response.getChildFragmentManager()
                .findFragmentById(com.nd.sdp.eval.pract.R.id.fl_pract_player_container)).redoExercise();
        page.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void aHandedInExamIsScoredByTheServiceAndTheScorePageShowsTheScore() throws Exception {
        UserExamSession session = handIn("oe-6", new String[]{"q0", "B"}, new String[]{"q1", "A"});

        OnlineExamDetailV5 detail = ApiClient.getOnlineExamGatewayCdnApi().getOnlineExamDetailV5("oe-6").blockingFirst();
        EvalUserDataSimpleVo userData = ApiClient.getOnlineExamGatewayApi().getOnlineExamDetailV5UserData("oe-6", null, null).blockingFirst();
        com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo scored = com.nd.sdp.kernel.eval.request.ApiClient
                .getCloudExamApi().queryExamUserSession(session.getUserExamSessionId(), UcManagerUtil.getUserIdLong())
                .blockingFirst().getResult();
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before
        }
        com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper.goOnlineScoreActivity(host, detail, userData, scored, false);
        com.nd.sdp.eval.exam.views.result.score.OnlineScoreActivity page =
                started(com.nd.sdp.eval.exam.views.result.score.OnlineScoreActivity.class);
        // one of the two questions right: 6 of 10 points, 50 percent
        waitFor(() -> shows(page.getWindow().getDecorView(), "6"));
        assertTrue(shows(page.getWindow().getDecorView(), "Correct 1/2"));
        assertEquals(50, scored.getAccuracy());
    }

    /** Opening an exam restores the user's best session from the exam service, by the id that the user data names. */
    @Test
    public void theUsersBestSessionIsRestoredFromTheExamService() {
        server.addOnlineExam("oe-13", "Scaffold exam", 2);
        server.setAnswerKey("oe-13", "q0", "A", 5);
        server.setAnswerKey("oe-13", "q1", "B", 5);
        UserExamSession best = handIn("oe-13", new String[]{"q0", "A"}, new String[]{"q1", "B"});
        handIn("oe-13", new String[]{"q0", "A"});
        OnlineExamDetailV5 detail = ApiClient.getOnlineExamGatewayCdnApi().getOnlineExamDetailV5("oe-13").blockingFirst();
        EvalUserDataSimpleVo userData = ApiClient.getOnlineExamGatewayApi().getOnlineExamDetailV5UserData("oe-13", null, null).blockingFirst();
        com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper.supplementAndBackupUserData("oe-13", detail, userData,
                detail.getOnlineExamSession().getId());
        assertEquals(best.getUserExamSessionId(), userData.getHighestScoreUserExamSession().getId());
        assertEquals(10, userData.getHighestScoreUserExamSession().getScore(), 0.001);
    }

    @Test
    public void theKernelFindsAnExamAtTheExamServiceAndNoneThatItLacks() {
        assertEquals("Fire safety exam", com.nd.sdp.kernel.eval.support.EvalKernel.findExam("oe-1").blockingFirst()
                .getResult().getName());
        assertNull(com.nd.sdp.kernel.eval.support.EvalKernel.findExam("no-such-exam").blockingFirst().getResult());
    }

    @Test
    public void theLiveSessionOfAnExamIsTheSessionThatTheUserDataNamesOnlyWhenItIsOfThatExam() {
        server.addOnlineExam("oe-15", "Welding exam", 2);
        server.addOnlineExam("oe-16", "Roofing exam", 2);
        String named = new ExamManager().createUserExamSession("oe-15").toBlocking().first().getUserExamSessionId();
        assertEquals(named, com.nd.sdp.kernel.eval.support.data.session.ExamSessionManager
                .selectLatestLiveExamSession(UcManagerUtil.getUserIdLong(), "oe-15", named).blockingFirst().getResult().getId());
        assertNull(com.nd.sdp.kernel.eval.support.data.session.ExamSessionManager
                .selectLatestLiveExamSession(UcManagerUtil.getUserIdLong(), "oe-16", named).blockingFirst().getResult());
    }

    @Test
    public void aSessionKeptOnTheDeviceAndHandedInAMonthAfterItBeganTookThatMonth() {
        server.addOnlineExam("oe-17", "Plumbing exam", 1);
        // begun on 5 January, handed in on 4 February
        keepSession("s-17", "oe-17", "pp-17");
        ExamSessionPo session = com.nd.sdp.kernel.eval.request.DaoClient.getExamSessionDao().select("s-17");
        session.setSessionStatus(1);
        session.setSubmitTime("2026-02-04T09:00:00.000+0800");
        com.nd.sdp.kernel.eval.request.DaoClient.getExamSessionDao().update(session);
        List<com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo> kept = com.nd.sdp.kernel.eval.support.data.session
                .ExamSessionManager.selectExamSession(new com.nd.sdp.kernel.eval.support.data.session.ExamSessionFinder(
                        UcManagerUtil.getUserIdLong(), "oe-17")).blockingFirst();
        assertEquals(30 * 86_400, kept.get(0).getCostTime());
    }

    @Test
    public void anOnlineExamIsStartedContinuedAndRetakenUntilItsChancesAreUsed() {
        OnlineExamStatusWrapper fresh = status("oe-1");
        assertEquals("Start now", fresh.getContent());
        assertEquals("Chances in all: 2", fresh.getTip());
        assertTrue(fresh.isEnableResponse());

        UserExamSession session = new ExamManager().createUserExamSession("oe-1").toBlocking().first();
        assertEquals("Continue", status("oe-1").getContent());

        new AnswerManager().submitPaper(session.getUserPaperAnswerId(), false).toBlocking().first();
        OnlineExamStatusWrapper retake = status("oe-1");
        assertEquals("Test again", retake.getContent());
        assertEquals("Chances left: 1", retake.getTip());

        UserExamSession last = new ExamManager().createUserExamSession("oe-1").toBlocking().first();
        new AnswerManager().submitPaper(last.getUserPaperAnswerId(), false).toBlocking().first();
        OnlineExamStatusWrapper usedUp = status("oe-1");
        assertEquals("Finished", usedUp.getContent());
        assertFalse(usedUp.isEnableResponse());

        OnlineExamStatusWrapper upcoming = status("oe-3");
        assertEquals("Upcoming", upcoming.getContent());
        assertFalse(upcoming.isEnableResponse());
    }

    @Test
    public void theCdnTimestampOfAnOnlineExamIsKeptForTheSignedInUser() {
        OnlineExamPo po = new OnlineExamPo();
        po.setOnlineExamId("oe-1");
        po.setUserId(UcManagerUtil.getUserId());
        po.setOnlineExamCdnTimestamp("1700000000000");
        OnlineExamManager.saveOnlineExamInfo(po);
        po.setOnlineExamCdnTimestamp("1700000600000");
        OnlineExamManager.saveOnlineExamInfo(po);

        OnlineExamPo kept = OnlineExamManager.getOnlineExamInfo("oe-1").blockingFirst().getResult();
        assertEquals("1700000600000", kept.getOnlineExamCdnTimestamp());
        assertNull(OnlineExamManager.getOnlineExamInfo("oe-9").blockingFirst().getResult());
    }

    @Test
    public void theMarksOfAnEvaluationSessionComeFromTheMarkServicePageByPageElseFromTheDevice() throws Exception {
        List<String> questions = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            questions.add("q" + i);
            server.addQuestionMark(7, "es-1", "q" + i, i % 5);
        }
        server.addQuestionMark(7, "es-1", "q-not-asked", 1);
        server.addQuestionMark(8, "es-1", "q0", 1);

        List<EvalUserQuestionMarkVo> marks = EvalMarkManager.takeEvalQuestionMark(7, "es-1", questions).blockingFirst();
        assertEquals(25, marks.size());
        assertEquals("q24", marks.get(24).getQuestionId());
        assertEquals(4.0, marks.get(24).getScore(), 0);

        // the service has no marks of this session: those that the player's marking kept on the device
        ExpMarkManager.updateUserQuestionMark(null, new ObjectMapper().readValue(
                "{\"user_paper_mark_id\":\"es-2\",\"question_id\":\"q1\",\"score\":3}", UserQuestionMark.class));
        marks = EvalMarkManager.takeEvalQuestionMark(7, "es-2", Collections.singletonList("q1")).blockingFirst();
        assertEquals(1, marks.size());
        assertEquals(3.0, marks.get(0).getScore(), 0);
    }

    @Test
    public void aCustomPracticeGoesOnAtTheFirstQuestionThatTheUserHasNotAnswered() throws Exception {
        ObjectMapper json = new ObjectMapper();
        Paper paper = json.readValue("{\"id\":\"pp-1\",\"parts\":[{\"paper_questions\":[{\"id\":\"q0\"},{\"id\":\"q1\"}]},"
                + "{\"paper_questions\":[{\"id\":\"q2\"},{\"id\":\"q3\"}]}]}", Paper.class);
        List<Question> questions = json.readValue("[{\"id\":\"q0\"},{\"id\":\"q1\"},{\"id\":\"q2\"},{\"id\":\"q3\"}]",
                new TypeReference<List<Question>>() { });
        List<UserAnswerInfo> saved = json.readValue("[{\"question_id\":\"q1\",\"answer\":\"B\"},{\"question_id\":\"q0\",\"answer\":\"A\"}]",
                new TypeReference<List<UserAnswerInfo>>() { });
        ExpCoreConfig config = new ExpCoreConfig.Builder().setPaper(paper).setPaperQuestionList(questions)
                .setQuestionAnswerList(saved).build();
        CustomPractAnswerDirector director = new CustomPractAnswerDirector(config, null);
        ProblemContext paperState = new ProblemContext();

        IEvent start = director.onEvent(paperState, FlowEvent.create("problem.core.ON_CREATE")).toBlocking().first();
        assertEquals("problem.core.ON_START", start.getName());
        assertEquals("pp-1", ExpCacheManager.getInstance().getUserPaperAnswer().getPaperId());
        IEvent prepare = director.onEvent(paperState, start).toBlocking().first();
        assertEquals(2, prepare.getData().getInt("problem.core.POSITION"));

        // a paper that the configuration's questions don't match ends the flow
        ExpCoreConfig partial = new ExpCoreConfig.Builder().setPaper(paper).setPaperQuestionList(questions.subList(0, 3)).build();
        CustomPractAnswerDirector other = new CustomPractAnswerDirector(partial, null);
        IEvent again = other.onEvent(paperState, FlowEvent.create("problem.core.ON_CREATE")).toBlocking().first();
        assertNull(other.onEvent(paperState, again).toBlocking().first());
    }

    @Test
    public void theAnswerModeThatThePersonTapsGoesToTheExamAndItsPageCloses() {
        List<Object> chosen = new ArrayList<>();
        EventReceiver<Object> receiver = (name, data) -> chosen.add(data);
        EventBus.registerReceiver(receiver, "ele_exp_core_go_answer_response_mode_page");
        ActivityController<AnswerModeChooseActivity> page = Robolectric.buildActivity(AnswerModeChooseActivity.class).setup();
        ShadowLooper.idleMainLooper();
        android.view.View normal = page.get().findViewById(com.nd.sdp.eval.exam.R.id.ll_normal_mode);
        assertTrue(normal.isShown());
        normal.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, chosen.get(chosen.size() - 1));
        assertTrue(page.get().isFinishing());

        // the same choice in the dialog that the prepare page shows: the dialog closes
        ActivityController<androidx.fragment.app.FragmentActivity> host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        AnswerModeChooseDialogFragment.showDialog(host.get().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        AnswerModeChooseDialogFragment dialog = (AnswerModeChooseDialogFragment) host.get().getSupportFragmentManager()
                .findFragmentByTag(AnswerModeChooseDialogFragment.class.getSimpleName());
        dialog.getDialog().findViewById(com.nd.sdp.eval.exam.R.id.ll_game_mode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, chosen.get(chosen.size() - 1));
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(AnswerModeChooseDialogFragment.class.getSimpleName()));
        EventBus.unregisterReceiver(receiver);
        // no exam page of this test takes the choice: a later test's page would take it as its own
        EventBus.clearStickyEvents("ele_exp_core_go_answer_response_mode_page");
    }

    @Test
    public void aFinishedExamIsMarkedOnceFromTheMarksKeptOnTheDevice() throws Exception {
        server.addOnlineExam("ex-9", "Hygiene exam", 1);
        server.setPassAccuracy("ex-9", 60);
        ObjectMapper json = new ObjectMapper();
        Paper paper = json.readValue("{\"id\":\"pp-9\",\"question_count\":3,\"parts\":[{\"paper_questions\":"
                + "[{\"id\":\"q0\"},{\"id\":\"q1\"},{\"id\":\"q2\"}]}]}", Paper.class);
        ProblemContext paperState = new ProblemContext();
        ExpPaperManager.initQuizIdAndAnswerCardInfo(paperState, paper, false);
        for (String id : new String[]{"q0", "q1", "q2"}) {
            Quiz quiz = new Quiz(id);
            Quiz sub = new Quiz(id + ".1");
            // the second question is written (subjective): its score does not count
            sub.putSerialExpand("EXPAND_QT_INFO", json.readValue("{\"is_objective\":" + !"q1".equals(id) + "}",
                    com.nd.ele.android.exp.data.model.QuestionTypeInfo.class));
            quiz.getSubQuestions().add(sub);
            paperState.getQuizzes().add(quiz);
        }
        for (String mark : new String[]{"{\"question_id\":\"q0\",\"status\":2,\"subs\":[{\"score\":2}]}",
                "{\"question_id\":\"q1\",\"status\":2,\"subs\":[{\"score\":5}]}",
                "{\"question_id\":\"q2\",\"status\":1,\"subs\":[{\"score\":0}]}"}) {
            UserQuestionMark questionMark = json.readValue(mark, UserQuestionMark.class);
            questionMark.setUserPaperMarkId("m-9");
            ExpMarkManager.updateUserQuestionMark(paperState, questionMark);
        }
        keepSession("s-9", "ex-9", "pp-9");
        ExpCoreConfig config = new ExpCoreConfig.Builder().setSessionId("s-9").setPaper(paper).setUserPaperMarkId("m-9").build();

        ExamSessionPo marked = ExamCalculateScoreHandler.trigger(paperState, config);
        assertEquals(2.0, marked.getScore(), 0);
        assertEquals(67, marked.getAccuracy());
        assertEquals(2, marked.getCorrectQuestionNumber());
        assertTrue(marked.isSessionPassed());

        // marked once: a later mark on the device changes nothing
        UserQuestionMark late = json.readValue("{\"question_id\":\"q2\",\"status\":2,\"subs\":[{\"score\":4}]}",
                UserQuestionMark.class);
        late.setUserPaperMarkId("m-9");
        ExpMarkManager.updateUserQuestionMark(paperState, late);
        assertEquals(2.0, ExamCalculateScoreHandler.trigger(paperState, config).getScore(), 0);
    }

    /** A session of the user that the answer flow keeps on the device. */
    private static void keepSession(String sessionId, String examId, String paperId) {
        ExamSessionPo session = new ExamSessionPo();
        session.setSessionId(sessionId);
        session.setExamId(examId);
        session.setUserId(UcManagerUtil.getUserIdLong());
        session.setPaperId(paperId);
        session.setCreateTime("2026-01-05T09:00:00.000+0800");
        session.setUpdateTime("2026-01-05T09:20:00.000+0800");
        session.setExpireTime("2026-01-05T11:00:00.000+0800");
        com.nd.sdp.kernel.eval.request.DaoClient.getExamSessionDao().insert(session);
    }

    @Test
    public void theAnswersGivenInThePlayerGoToTheAnswerServiceAndThoseItTookAreMarkedSubmitted() throws Exception {
        ObjectMapper json = new ObjectMapper();
        Paper paper = json.readValue("{\"id\":\"pp-7\",\"parts\":[{\"paper_questions\":[{\"id\":\"q0\"},{\"id\":\"q1\"}]}]}",
                Paper.class);
        ProblemContext paperState = new ProblemContext();
        ExpPaperManager.initQuizIdAndAnswerCardInfo(paperState, paper, false);
        Answer first = paperState.getUserAnswerIfNullCreate(0);
        Answer second = paperState.getUserAnswerIfNullCreate(1);
        keepSession("s-7", "ex-7", "pp-7");
        ExpCoreConfig config = new ExpCoreConfig.Builder().setSessionId("s-7").setPaper(paper).build();
        List<UserAnswerBody> answered = json.readValue("[{\"question_id\":\"q0\",\"subs\":[{\"answer\":\"{\\\"A\\\":1}\"}]}]",
                new TypeReference<List<UserAnswerBody>>() { });

        assertTrue(AnswerTimerHandler.trigger(paperState, config, answered).toBlocking().first());
        assertEquals(Collections.singleton("q0"), server.answers("s-7").keySet());
        assertEquals(Answer.STATE_SUBMIT_SUCCESS, first.getSubmitState());
        assertEquals(Answer.STATE_WAIT_SUBMIT, second.getSubmitState());
        assertFalse(ExpStateController.getInstance().getAnswerController().isSubmitting());
    }

    @Test
    public void aPracticeSessionGetsItsAnswerRecordRebuiltForThePlayerAndAnUnknownSessionNone() throws Exception {
        keepSession("s-5", "oe-1", "pp-5");
        Paper paper = new ObjectMapper().readValue("{\"id\":\"pp-5\",\"parts\":[{\"paper_questions\":[{\"id\":\"q0\"}]}]}",
                Paper.class);
        ExpCoreConfig config = new ExpCoreConfig.Builder().setSessionId("s-5").setPaper(paper).setIsPractExam(true).build();

        assertTrue(AnswerCreateHandler.trigger(new ProblemContext(), config).toBlocking().first());
        assertEquals("s-5", ExpCacheManager.getInstance().getUserPaperAnswer().getSessionId());

        ExpCoreConfig unknown = new ExpCoreConfig.Builder().setSessionId("s-none").setPaper(paper).setIsPractExam(true).build();
        assertFalse(AnswerCreateHandler.trigger(new ProblemContext(), unknown).toBlocking().first());
    }

    @Test
    public void whileTheExamRunsTheWaitingAnswersAreSavedOnceFiveWaitAtATimerTick() throws Exception {
        ObjectMapper json = new ObjectMapper();
        String[] ids = {"q0", "q1", "q2", "q3", "q4", "q5"};
        Paper paper = json.readValue("{\"id\":\"pp-6\",\"parts\":[{\"paper_questions\":[{\"id\":\"q0\"},{\"id\":\"q1\"},"
                + "{\"id\":\"q2\"},{\"id\":\"q3\"},{\"id\":\"q4\"},{\"id\":\"q5\"}]}]}", Paper.class);
        ProblemContext paperState = new ProblemContext();
        ExpPaperManager.initQuizIdAndAnswerCardInfo(paperState, paper, false);
        for (String id : ids) {
            paperState.getQuizzes().add(new Quiz(id));
        }
        keepSession("s-6", "ex-6", "pp-6");
        ExpCoreConfig config = new ExpCoreConfig.Builder().setSessionId("s-6").setPaper(paper).build();
        NormalExamAnswerDirector director = new NormalExamAnswerDirector(config, null);
        for (int i = 0; i < 4; i++) {
            paperState.getUserAnswerIfNullCreate(i).syncSetContentAndSetWaitSubmitState("{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}");
        }

        director.onEvent(paperState, timerTick()).toBlocking().first();
        assertTrue(server.answers("s-6").isEmpty());
        assertEquals(4, com.nd.sdp.kernel.eval.request.DaoClient.getExamSessionDao().select("s-6").getAnswerQuestionNumber());

        paperState.getUserAnswerIfNullCreate(4).syncSetContentAndSetWaitSubmitState("{\"RESPONSE_1-1\":{\"value\":[\"B\"]}}");
        director.onEvent(paperState, timerTick()).toBlocking().first();
        assertEquals(5, server.answers("s-6").size());
        assertEquals(Answer.STATE_SUBMIT_SUCCESS, paperState.getUserAnswerByIndex(4).getSubmitState());
        assertEquals(5, com.nd.sdp.kernel.eval.request.DaoClient.getExamSessionDao().select("s-6").getAnswerQuestionNumber());
    }

    /** The answer flow's timer event, ten seconds after the last. */
    private static IEvent timerTick() {
        android.os.Bundle data = new android.os.Bundle();
        data.putLong("edu.eval.kernel.TICK_NOW", System.currentTimeMillis() - 10_000L);
        return FlowEvent.create("edu.eval.kernel.ON_PROCESS_EXAM_TIMER", data);
    }
}
