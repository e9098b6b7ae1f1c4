package com.nd.sdp.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.sdp.translation.stub.TranslationServer;
import com.nd.sdp.translation.ui.TranslationConfigActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The translation component's jobs, through the translator that TranslationFactory hands out (as the weibo part calls
 * it) against the loopback translation server, and its settings page through the component's goPage.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationJobsTest {
    private static TranslationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TranslationServer();
        System.setProperty("service.com.nd.sdp.component.translation.TRANSLATION_URL", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.sdp.component.translation.TRANSLATION_URL");
        server.stop();
    }

    private static <T> T await(Callable<T> result) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no result");
    }

    @Test
    public void translatesAText() throws Exception {
        ITranslator translator = TranslationFactory.create();
        translator.setDestination("zh-CHS");
        final String[] result = new String[1];
        translator.translate("Good morning teacher", new ITranslationCallback() {
            @Override
            public void onTranslateSuccess(long sessionID, String translation) {
                result[0] = translation;
            }

            @Override
            public void onTranslateFailed(long sessionID, int errCode, String errMsg) {
                result[0] = "failed " + errCode + " " + errMsg;
            }
        });
        assertEquals("早上好老师", await(() -> result[0]));
    }

    @Test
    public void aCancelledTranslationCallsNothingBack() throws Exception {
        ITranslator translator = TranslationFactory.create();
        translator.setDestination("zh-CHS");
        final String[] result = new String[1];
        int asked = server.requests();
        long session = translator.translate("thank you", new ITranslationCallback() {
            @Override
            public void onTranslateSuccess(long sessionID, String translation) {
                result[0] = translation;
            }

            @Override
            public void onTranslateFailed(long sessionID, int errCode, String errMsg) {
                result[0] = "failed " + errCode + " " + errMsg;
            }
        });
        // the request has reached the server and a garbage collection comes while it runs
        for (int i = 0; i < 500 && server.requests() == asked; i++) {
            Thread.sleep(10);
        }
        System.gc();
        boolean cancelled = translator.cancel(session);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(result[0]);
        assertTrue(cancelled);
    }

    @Test
    public void translatesSeveralTextsInOrder() throws Exception {
        ITranslator translator = TranslationFactory.create();
        translator.setDestination("fr");
        final Object[] result = new Object[1];
        translator.translate(Arrays.asList("hello world", "", "thank you"), new IMulTranslationCallback() {
            @Override
            public void onComplete(long sessionID, List<String> translations, int errCode, String errMsg) {
                result[0] = errCode == 0 ? translations : errMsg;
            }
        });
        assertEquals(Arrays.asList("salut monde", "", "merci"), await(() -> result[0]));
    }

    @Test
    public void settingsPageShowsTheDestination() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TranslationFactory.create().setDestination("ja");
        new TranslationComponent().goPage(app, new PageUri("cmp://com.nd.sdp.component.translation/translation_config_page"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TranslationConfigActivity.class.getName(), started.getComponent().getClassName());
        TranslationConfigActivity page = Robolectric.buildActivity(TranslationConfigActivity.class, started).setup().get();
        final TextView dest = page.findViewById(R.id.tv_dest);
        assertEquals("Japanese", await(() -> dest.getText().length() > 0 ? dest.getText().toString() : null));
        assertEquals("Auto detect", ((TextView) page.findViewById(R.id.tv_orig)).getText().toString());
    }
}
