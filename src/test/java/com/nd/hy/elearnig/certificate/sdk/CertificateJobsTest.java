package com.nd.hy.elearnig.certificate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.elearnig.certificate.sdk.stub.CertificateServer;
import com.nd.hy.elearnig.certificate.sdk.view.main.EleCertificateMainActivity;
import com.nd.hy.elearnig.certificate.sdk.view.main.TestActivity;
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
        server.setStateForEveryone("c1", 3);
        server.setStateForEveryone("c2", 0);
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
    public void testPageShowsItsMenuOfPages() throws Exception {
        // the component answers the test page with its menu of the certificate pages
        PageWrapper wrapper = AppFactory.instance().getPage(RuntimeEnvironment.getApplication(), new PageUri(CMP + "test"));
        assertEquals(TestActivity.class.getName(), wrapper.getClassName());
        final TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.btn_all_certificate) != null);
        assertTrue(shows(page, "btn_all_certificate"));
        assertTrue(shows(page, "btn_certificate_main"));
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
