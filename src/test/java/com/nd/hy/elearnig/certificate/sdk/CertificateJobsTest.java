package com.nd.hy.elearnig.certificate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.nd.hy.elearnig.certificate.sdk.stub.CertificateServer;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.OtherCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.apply.CertificateApplyActivity;
import com.nd.hy.elearnig.certificate.sdk.view.main.EleCertificateMainActivity;
import com.nd.hy.elearnig.certificate.sdk.view.main.ExamTestActivity;
import com.nd.hy.elearnig.certificate.sdk.view.main.TestActivity;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The certificate component's jobs, from its pages as the program opens them (goPage with cmp addresses) and its
 * events, against the loopback certificate server (stubs/java/com/nd/hy/elearnig/certificate/sdk/stub/CertificateServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateJobsTest {
    private static final String CMP = "cmp://com.nd.sdp.component.ele-certificate/";
    private static CertificateServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CertificateServer();
        System.setProperty("service.com.nd.sdp.component.ele-certificate.ele-certificate_host", server.baseUrl());
        server.addType("safety", "Safety");
        server.addCertificate("c1", "safety", "Fire warden", "Passed the fire drill", "course-fire", false);
        server.addCertificate("c2", "safety", "First aid", "Passed the first aid exam", "exam-aid", false);
        server.addCertificate("c3", "safety", "Safety officer", "Led a safety course", "course-officer", false);
        server.setStateForEveryone("c1", 3);
        server.setStateForEveryone("c2", 0);
        server.setStateForEveryone("c3", 0);
    }



    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("service.com.nd.sdp.component.ele-certificate.ele-certificate_host");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fails where a view of the page shows its own id name as its text (a layout's placeholder). */
    private static void assertNoIdShown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String text = ((TextView) view).getText().toString();
            assertFalse(text, text.equals(view.getResources().getResourceEntryName(view.getId())));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertNoIdShown(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The page that the activity started, set up with the intent that it was started with. */
    private static <T extends Activity> T started(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void aCertificateOfATypeRowOpensItsDetail() throws Exception {
        final EleCertificateMainActivity page = Robolectric.buildActivity(EleCertificateMainActivity.class).setup().get();
        page.findViewById(R.id.rb_all_certificate).performClick();
        waitFor(() -> shows(page, "Safety") && shows(page, "Safety officer"));
        assertNoIdShown(page.getWindow().getDecorView());
        // the person taps the certificate's name: the row that holds it opens the detail
        View row = (View) find(page.getWindow().getDecorView(), "Safety officer").getParent();
        assertTrue(row.performClick());
        final CertificateDetailActivity detail = started(page, CertificateDetailActivity.class);
        waitFor(() -> shows(detail, "Led a safety course"));
        assertNoIdShown(detail.getWindow().getDecorView());
    }

    @Test
    public void applyingFromTheDetailSendsTheApplicationAndThePageShowsItIsChecked() throws Exception {
        // the person allowed the storage before, which the application asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_nd_permission", 0).edit()
                .putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true)
                .putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true).commit();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CertificateDetailActivity.class)
                .putExtra("certificate_id", "c3").putExtra("isInnerJump", true).putExtra("user_id", "");
        final CertificateDetailActivity detail = Robolectric.buildActivity(CertificateDetailActivity.class, open).setup().get();
        waitFor(() -> shows(detail, "Apply for certificate"));
        find(detail.getWindow().getDecorView(), "Apply for certificate").performClick();
        final CertificateApplyActivity apply = started(detail, CertificateApplyActivity.class);
        waitFor(() -> shows(apply, "Real name"));
        assertNoIdShown(apply.getWindow().getDecorView());
        ((EditText) apply.findViewById(R.id.ll_name).findViewById(R.id.tv_value)).setText("Li Ming");
        ((EditText) apply.findViewById(R.id.ll_person_id).findViewById(R.id.tv_value)).setText("11010519491231002X");
        // a person's next tap comes after the part's double-tap window (600 ms from the Apply tap)
        Thread.sleep(600);
        apply.findViewById(R.id.btn_ctf_confirm_info).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        long user = Long.parseLong(UCManagerUtil.getUserId());
        waitFor(() -> server.getState(user, "c3") == 2);
        waitFor(() -> shows(detail, "Your application is being checked"));
    }

    @Test
    public void anotherUsersCertificatesAreListed() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OtherCertificateActivity.class).putExtra("user_id", "10009");
        final OtherCertificateActivity page = Robolectric.buildActivity(OtherCertificateActivity.class, open).setup().get();
        // the certificate that everyone got, not the ones that the user may apply for
        waitFor(() -> shows(page, "Fire warden"));
        assertFalse(shows(page, "Safety officer"));
        assertNoIdShown(page.getWindow().getDecorView());
    }

    @Test
    public void anExamsCertificatesFillTheExamsPage() throws Exception {
        // the exam page hands its frame and its button to the component (EVENT_FILL_EXAM_WITH_CTF)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExamTestActivity.class).putExtra("object_id", "exam-aid");
        final ExamTestActivity page = Robolectric.buildActivity(ExamTestActivity.class, open).setup().get();
        waitFor(() -> shows(page, "First aid") && shows(page, "Apply for certificate"));
        assertTrue(shows(page, page.getString(R.string.ele_ctf_state_applicable)));
        assertNoIdShown(page.getWindow().getDecorView());
    }

    @Test
    public void mainPageListsMyCertificates() throws Exception {
        // the component answers its main page with the certificate home
        PageWrapper wrapper = AppFactory.instance().getPage(RuntimeEnvironment.getApplication(), new PageUri(CMP + "main"));
        assertEquals(EleCertificateMainActivity.class.getName(), wrapper.getClassName());
        final EleCertificateMainActivity page = Robolectric.buildActivity(EleCertificateMainActivity.class).setup().get();
        // the certificate that the user got is listed; the one that they may apply for is offered
        waitFor(() -> shows(page, "Fire warden"));
        waitFor(() -> shows(page, "First aid"));
    }

    @Test
    public void myCertificatesShowTheirEndAfterTheLastApplication() throws Exception {
        long user = Long.parseLong(UCManagerUtil.getUserId());
        int aid = server.getState(user, "c2");
        int officer = server.getState(user, "c3");
        ActivityController<EleCertificateMainActivity> controller = Robolectric.buildActivity(EleCertificateMainActivity.class).setup();
        final EleCertificateMainActivity page = controller.get();
        final String mayApply = page.getString(R.string.ele_ctf_apply_certificate);
        waitFor(() -> shows(page, "Fire warden") && shows(page, mayApply));
        try {
            // the user applies for every certificate that they may apply for and comes back to the page
            server.setState(user, "c2", 2);
            server.setState(user, "c3", 2);
            controller.pause().resume();
            waitFor(() -> shows(page, "Safety officer") && !shows(page, mayApply));
            // at the list's end: no more certificates to load
            RecyclerView list = page.findViewById(R.id.rl_my_certificate);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(page, page.getString(R.string.ele_ctf_listview_no_more_data)));
        } finally {
            server.setState(user, "c2", aid);
            server.setState(user, "c3", officer);
        }
    }

    @Test
    public void testPageShowsItsMenuOfPages() throws Exception {
        // the component answers the test page with its menu of the certificate pages
        PageWrapper wrapper = AppFactory.instance().getPage(RuntimeEnvironment.getApplication(), new PageUri(CMP + "test"));
        assertEquals(TestActivity.class.getName(), wrapper.getClassName());
        final TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.btn_all_certificate) != null);
        assertTrue(shows(page, "All certificates"));
        assertTrue(shows(page, "Certificate home"));
    }

    @Test
    public void queryEventTellsWhetherAnObjectHasCertificates() throws Exception {
        MapScriptable course = new MapScriptable();
        course.put("object_id", "course-fire");
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "EVENT_QUERY_DOES_CTF_EXIST", course);
        assertEquals(Boolean.TRUE, answers[0].get("IS_EXIST"));
        MapScriptable other = new MapScriptable();
        other.put("object_id", "course-none");
        answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "EVENT_QUERY_DOES_CTF_EXIST", other);
        assertEquals(Boolean.FALSE, answers[0].get("IS_EXIST"));
    }
}
