package com.nd.sdp.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.sdp.qa.view.base.ContainerNewActivity;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.sdp.qa.discuss.BizComponent;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.stub.DiscussServer;
import com.nd.sdp.qa.discuss.views.detail.adapter.CommentReplyListAdapter;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The discussion component's jobs, from the component that the running program creates from the config and its pages
 * opened through its goPage, against the loopback DiscussServer: publishing a discussion, the debug page's list of a
 * course's discussions, a discussion's page that follows it and lists a comment written on it, and the comment page that
 * sends a comment; the Q&A's page of a question, a question asked on its ask page and listed, a question answered and
 * followed, and a colleague's question listed with its asker's name once.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the discussion's settings and API clients are kept in statics once read (BizConfig, ApiClient)
@Config(instrumentedPackages = "com.nd.sdp.qa.discuss.base")
public class QaDiscussJobsTest {
    private static final String ID = "com.nd.sdp.component.ele-qa";
    /** The course that the debug page lists the discussions of. */
    private static final String DEBUG_COURSE = "80b69cf7-ecde-45f2-bfb0-19e48744eb3e";
    private static DiscussServer server;
    /** the account server, whose organisation knows the users' names */
    private static UcServer uc;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        uc = new UcServer();
        uc.start();
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", uc.getBaseUrl());
        server = new DiscussServer();
        for (String key : new String[]{"HOST_EQA_API", "HOST_EQA_CDN_API", "HOST_EQA_GATEWAY", "HOST_EQA_CDN_GATEWAY"}) {
            System.setProperty("service." + ID + "." + key, server.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        uc.stop();
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
        for (String key : new String[]{"HOST_EQA_API", "HOST_EQA_CDN_API", "HOST_EQA_GATEWAY", "HOST_EQA_CDN_GATEWAY"}) {
            System.clearProperty("service." + ID + "." + key);
        }
    }

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // the manifest's initializers (the interact SDK's database), as the system runs them at start
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.nd.smartcan.appfactory.androidx-startup");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened before
        }
    }

    /** Opens the page through the component's goPage and gives the activity that it starts. */
    private Activity open(String address) throws Exception {
        ComponentBase component = AppFactory.instance().getComponent(ID);
        component.goPage(app, new PageUri(address));
        // the Q&A's pages open once its settings are read, on a worker
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Lets the app work (the requests run on background threads) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** How many shown texts read that. */
    private static int count(View view, String text) {
        int n = view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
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

    /** The reply sheet that a page or one of its fragments shows. */
    private static DialogFragment sheet(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            DialogFragment found = fragment instanceof DialogFragment && "reply_sheet".equals(fragment.getTag())
                    ? (DialogFragment) fragment : sheet(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    /** A tap on the text, or on the first parent that takes taps. */
    private static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("nothing named " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // the pages ignore a tap that follows another within 700 ms
        Thread.sleep(750);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<?, ?> call(String method, String path, String body) throws Exception {
        return call(UCManager.getInstance().getCurrentUserId(), method, path, body);
    }

    /** A request of that user to the server. */
    private static Map<?, ?> call(long user, String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-User-Id", String.valueOf(user));
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new ObjectMapper().readValue(in, Map.class);
        }
    }

    private static int total(String path) {
        try {
            return (Integer) call("GET", path, null).get("total");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String discussion(String course, String title) throws Exception {
        return (String) call("POST", "/v5/questions", "{\"custom_id\":\"" + course + "\",\"custom_type\":\"t_course\","
                + "\"context_id\":\"t_course:" + course + "\",\"title\":\"" + title + "\",\"content\":\"Why?\"}").get("id");
    }

    @Test
    public void theComponentStartsFromTheConfigAndItsPublishPageSendsADiscussion() throws Exception {
        assertTrue(AppFactory.instance().getComponent(ID) instanceof BizComponent);
        Activity page = open("cmp://" + ID + "/discuss_publish?context_id=t_course:course-1&custom_id=course-1"
                + "&custom_type=t_course&target_name=Biology");
        ((EditText) page.findViewById(R.id.et_title)).setText("Tides");
        ((EditText) page.findViewById(R.id.et_content)).setText("Why are there two tides a day?");
        tap(root(page), page.getString(R.string.eqa_discuss_submit));

        await(() -> total("/v1/questions?custom_id=course-1") == 1);
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = ((List<Map<String, Object>>) call("GET", "/v1/questions?custom_id=course-1", null)
                .get("items")).get(0);
        assertEquals("Tides", sent.get("title"));
        assertEquals("Why are there two tides a day?", sent.get("content"));
        assertEquals("t_course:course-1", sent.get("context_id"));
        // the page tells that it is published
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.eqa_tips_submit_content)) != null);
    }

    /** A publish that failed and is sent again after the text was cleared sends no text. */
    @Test
    public void aPublishSentAgainAfterAFailureSendsTheTextAsItIsThen() throws Exception {
        Activity page = open("cmp://" + ID + "/discuss_publish?context_id=t_course:course-9&custom_id=course-9&custom_type=t_course");
        ((EditText) page.findViewById(R.id.et_title)).setText("Tides");
        ((EditText) page.findViewById(R.id.et_content)).setText("Why are there two tides a day?");
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        tap(root(page), page.getString(R.string.eqa_discuss_submit));
        await(() -> ShadowToast.getLatestToast() != null);
        server = new DiscussServer(port);
        ((EditText) page.findViewById(R.id.et_content)).setText("");
        tap(root(page), page.getString(R.string.eqa_discuss_submit));
        await(() -> total("/v1/questions?custom_id=course-9") == 1);
        assertNull(((List<Map<?, ?>>) call("GET", "/v1/questions?custom_id=course-9", null).get("items")).get(0).get("content"));
    }

    @Test
    public void theDebugPageListsTheCoursesDiscussions() throws Exception {
        discussion(DEBUG_COURSE, "Moon phases");
        FragmentActivity page = (FragmentActivity) open("cmp://" + ID + "/debug");
        tap(root(page), "Discuss list");
        await(() -> find(root(page), "Moon phases") != null);
    }

    @Test
    public void theDiscussionsPageShowsItAndFollowsIt() throws Exception {
        String id = discussion("course-2", "Comets");
        Activity page = open("cmp://" + ID + "/discuss_detail?question_id=" + id + "&custom_id=course-2&custom_type=t_course");
        await(() -> "Comets".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));

        tap(root(page), page.getString(R.string.eqa_discuss_follow_tips));
        long me = UCManager.getInstance().getCurrentUserId();
        await(() -> total("/v5/customs/course-2/mine/" + me + "/follow_ids") == 1);
        await(() -> page.getString(R.string.eqa_discuss_followed_tips)
                .equals(((TextView) page.findViewById(R.id.tv_follow_status)).getText().toString()));
    }

    /** A comment written on the discussion's page is listed there, with the count, as the server gives them. */
    @Test
    public void theDiscussionsPageListsTheCommentWrittenOnIt() throws Exception {
        String id = discussion("course-4", "Eclipses");
        Activity page = open("cmp://" + ID + "/discuss_detail?question_id=" + id + "&custom_id=course-4&custom_type=t_course");
        await(() -> page.getString(R.string.eqa_discuss_detail_comment_count, 0)
                .equals(((TextView) page.findViewById(R.id.tv_section_comment_count)).getText().toString()));
        tap(root(page), page.getString(R.string.eqa_discuss_input_commit_hint_in_sheet));
        View sheetRoot = sheet(((FragmentActivity) page).getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        ((EditText) sheetRoot.findViewById(R.id.et_input)).setText("The next one is in August.");
        tap(sheetRoot, page.getString(R.string.eqa_discuss_submit));
        await(() -> find(root(page), "The next one is in August.") != null);
        assertEquals(page.getString(R.string.eqa_discuss_detail_comment_count, 1),
                ((TextView) page.findViewById(R.id.tv_section_comment_count)).getText().toString());
    }

    @Test
    public void theCommentPageSendsACommentOnTheDiscussion() throws Exception {
        String id = discussion("course-3", "Orbits");
        Activity page = open("cmp://" + ID + "/comment_page?question_id=" + id + "&custom_id=course-3&custom_type=t_course");
        tap(root(page), page.getString(R.string.eqa_discuss_input_commit_hint_in_sheet));
        DialogFragment sheet = sheet(((FragmentActivity) page).getSupportFragmentManager());
        assertNotNull("the comment entry opens the reply sheet", sheet);
        View sheetRoot = sheet.getDialog().getWindow().getDecorView();
        ((EditText) sheetRoot.findViewById(R.id.et_input)).setText("Gravity keeps them round.");
        tap(sheetRoot, page.getString(R.string.eqa_discuss_submit));
        await(() -> total("/v1/answers?question_id=" + id) == 1);
        await(() -> find(root(page), "Gravity keeps them round.") != null);
        // the discussion's data provider, which the config names, tells the count
        Map<String, Object> target = new java.util.HashMap<>();
        target.put("question_id", id);
        assertEquals(1, ((Map<?, ?>) ((com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase) AppFactory.instance()
                .getKvProvider("com.nd.sdp.component.e-qa-discuss.provider"))
                .getObject("getTargetCommentCount", target)).get("total"));
    }

    /** A comment's picture stays on it, on the discussion's page and on the comment page, after a comment with two. */
    @Test
    public void aCommentsPictureStaysOnItAfterACommentWithTwo() throws Exception {
        String id = discussion("course-8", "Hail");
        call("POST", "/v1/answers", "{\"question_id\":\"" + id + "\",\"content\":\"Two\",\"attach_pictures\":["
                + "{\"resource_id\":\"a1\",\"resource_path\":\"a1.png\"},{\"resource_id\":\"a2\",\"resource_path\":\"a2.png\"}]}");
        call("POST", "/v1/answers", "{\"question_id\":\"" + id + "\",\"content\":\"One\",\"attach_pictures\":["
                + "{\"resource_id\":\"b1\",\"resource_path\":\"b1.png\"}]}");
        for (String name : new String[]{"discuss_detail", "comment_page"}) {
            Activity page = open("cmp://" + ID + "/" + name + "?question_id=" + id + "&custom_id=course-8&custom_type=t_course");
            await(() -> find(root(page), "One") != null);
            List<AnswerVo> shown = comments(root(page)).getData();
            assertEquals(2, shown.size());
            for (AnswerVo comment : shown) {
                assertEquals("One".equals(comment.getContent()) ? "b1.png" : "a1.png",
                        comment.getAttachPictures().get(0).getResourcePath());
            }
        }
    }

    /** The list of comments that a page shows. */
    private static CommentReplyListAdapter comments(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CommentReplyListAdapter) {
            return (CommentReplyListAdapter) ((RecyclerView) view).getAdapter();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CommentReplyListAdapter found = comments(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Q&A's page of a question on the same service shows it (its asker's row, title and text). */
    @Test
    public void theQuestionsPageShowsTheQuestion() throws Exception {
        String id = discussion("course-5", "Neap tides");
        Activity page = open("cmp://" + ID + "/question_detail?question_id=" + id);
        await(() -> find(root(page), "Neap tides") != null);
        assertNotNull(find(root(page), "Why?"));
    }

    /** A question asked on the Q&A's ask page is listed among all questions and the user's, and opens on its page. */
    @Test
    public void aQuestionAskedIsListedInAllAndMineAndOpensOnItsPage() throws Exception {
        Activity ask = open("cmp://" + ID + "/create_question");
        ((EditText) ask.findViewById(R.id.tv_question_title)).setText("Why is the sea salty?");
        ((EditText) ask.findViewById(R.id.et_question_content)).setText("Rivers are not.");
        tap(root(ask), ask.getString(R.string.ele_qa_post));
        await(ask::isFinishing);

        Activity all = open("cmp://" + ID + "/qa_all_list");
        await(() -> find(root(all), "Why is the sea salty?") != null);
        Activity mine = open("cmp://" + ID + "/qa_my_list");
        await(() -> find(root(mine), "Why is the sea salty?") != null);
        tap(root(mine), "Why is the sea salty?");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity detail = Robolectric.buildActivity(QuestionDetailActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        await(() -> find(root(detail), "Rivers are not.") != null);
    }

    /** A colleague's question is answered and followed on its page, and My Q&A (qacenter) lists the answer. */
    @Test
    public void aColleaguesQuestionIsAnsweredAndFollowedAndMyQaListsTheAnswer() throws Exception {
        String id = (String) call(UCManager.getInstance().getCurrentUserId() + 1, "POST", "/v1/questions",
                "{\"title\":\"Why is the sky blue?\",\"content\":\"Not green.\"}").get("id");
        Activity page = open("cmp://" + ID + "/question_detail?question_id=" + id);
        await(() -> find(root(page), page.getString(R.string.ele_qa_answer)) != null);
        tap(root(page), page.getString(R.string.ele_qa_answer));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.et_content)).setText("Blue light scatters most.");
        tap(sheet, page.getString(R.string.ele_qa_send));
        await(() -> find(root(page), "Blue light scatters most.") != null);

        Thread.sleep(750);
        page.findViewById(R.id.tv_follow_count).performClick();
        await(() -> page.findViewById(R.id.tv_follow_count).isSelected());
        assertEquals(1, total("/v1/questions/mine/follows"));

        Activity center = open("cmp://" + ID + "/qacenter");
        // a tap on the tab (its text takes none), which lists the answers
        View tab = find(root(center), center.getString(R.string.ele_qa_mine_tab_answer));
        ((View) tab.getParent()).performClick();
        await(() -> find(root(center), center.getString(R.string.ele_qa_mines) + "Blue light scatters most.") != null);
    }

    /** The course's Q&A page, turned (the activity made again), keeps one list. */
    @Test
    public void theCoursesQaPageKeepsOneListWhenTurned() throws Exception {
        AppFactory.instance().getComponent(ID).goPage(app, new PageUri("cmp://" + ID
                + "/qa_list_new?target_id=course-6&custom_id=course-6&custom_type=t_course&target_name=Biology"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<ContainerNewActivity> controller =
                Robolectric.buildActivity(ContainerNewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        controller.recreate();
        int lists = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            lists += fragment.getId() == com.nd.hy.android.sdp.qa.R.id.vg_container_content ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    /**
     * A colleague's question, listed while the user is signed in to the organisation that knows the colleague's name,
     * names its asker once: the row shows the name, and the user-info group view beside it shows the user's items.
     */
    @Test
    public void theQuestionsListNamesTheAskerOnce() throws Exception {
        try {
            NdUc.buildConfiguration().withContext(app).withBaseUrl(uc.getBaseUrl()).withAccountType("person").build();
        } catch (IllegalStateException alreadyBuilt) {
            // the SDK is set up once per process
        }
        NdUc.getIAuthenticationManager().registerByUserName("q" + System.nanoTime() % 100000000, "Secret123", null);
        RemoteDataHelper.joinOrgObservable(RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last(), 0L, null)
                .toBlocking().lastOrDefault(null);
        try {
            long colleague = UCManager.getInstance().getCurrentUserId() + 7;
            uc.addColleague(colleague, "Ines");
            server.setUserName(colleague, "Ines");
            call(colleague, "POST", "/v1/questions", "{\"title\":\"Why do leaves turn red?\",\"content\":\"In autumn.\"}");
            Activity all = open("cmp://" + ID + "/qa_all_list");
            await(() -> find(root(all), "Why do leaves turn red?") != null);
            // the first rows add their group views a second later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, count(root(all), "Ines"));
        } finally {
            RemoteDataHelper.logoutObservable("org").toBlocking().lastOrDefault(null);
            RemoteDataHelper.logoutObservable("person").toBlocking().lastOrDefault(null);
        }
    }
}
