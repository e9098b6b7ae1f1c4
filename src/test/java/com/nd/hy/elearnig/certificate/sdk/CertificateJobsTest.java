package com.nd.hy.elearnig.certificate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.elearnig.certificate.sdk.stub.CertificateServer;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.AllCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.main.EleCertificateMainActivity;
import com.nd.hy.elearnig.certificate.sdk.view.main.TestActivity;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import com.nd.uc.account.stub.UcServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private static UcServer uc;
    private static int signUps;

    @BeforeClass
    public static void startServer() throws Exception {
        uc = new UcServer();
        uc.start();
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", uc.getBaseUrl());
        server = new CertificateServer();
        System.setProperty("service.com.nd.sdp.component.ele-certificate.ele-certificate_host", server.baseUrl());
        server.addType("safety", "Safety");
        server.addCertificate("c1", "safety", "Fire warden", "Passed the fire drill", "course-fire", false);
        server.addCertificate("c2", "safety", "First aid", "Passed the first aid exam", "exam-aid", false);
    }

    /** The certificate pages are for a signed-in user: when nobody is, one signs up (and so in) through the account service. */
    @Before
    public void signIn() {
        if (UCManager.getInstance().isGuest()) {
            String mobile = "138000001" + (10 + signUps++);
            RemoteDataHelper.sendSmsCodeObservable(1, mobile, null, "+86").toBlocking().lastOrDefault(null);
            RemoteDataHelper.registerByMobileObservable(mobile, "Abc12345", uc.getLastSmsCode(mobile), "+86", null)
                    .toBlocking().lastOrDefault(null);
        }
        long me = UCManager.getInstance().getCurrentUserId();
        server.setState(me, "c1", 3);
        server.setState(me, "c2", 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        uc.stop();
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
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

    /** Opens the address as the program does and shows the page that it starts. */
    private static <T extends FragmentActivity> T open(String url, Class<T> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, url);
        return started(page);
    }

    private static <T extends FragmentActivity> T started(Class<T> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(page.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(page, started[0]).setup().get();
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

    @Test
    public void mainPageListsMyCertificates() throws Exception {
        final EleCertificateMainActivity page = open(CMP + "main", EleCertificateMainActivity.class);
        // the certificate that the user got is listed; the one that they may apply for is offered
        waitFor(() -> shows(page, "Fire warden"));
        waitFor(() -> shows(page, "First aid"));
    }

    @Test
    public void testPageOpensAllCertificates() throws Exception {
        // the component answers the test page with its menu of the certificate pages
        PageWrapper wrapper = AppFactory.instance().getPage(RuntimeEnvironment.getApplication(), new PageUri(CMP + "test"));
        assertEquals(TestActivity.class.getName(), wrapper.getClassName());
        final TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.btn_all_certificate) != null);
        page.findViewById(R.id.btn_all_certificate).performClick();
        started(AllCertificateActivity.class);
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
