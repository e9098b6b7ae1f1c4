package com.nd.sdp.android.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.nd.sdp.android.im.push.callback.DefaultIMPushCallback;
import com.nd.sdp.android.im.push.sdk.callback.IIMPushCallback;
import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A push message, as the push service hands it to the app's callback: shown as a notification of its content, whose
 * tap opens the page of its url through AppFactory; one that names an app event is raised as that event instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobsTest {
    private static IMPushMessage message(String key, String value) {
        IMPushMessage message = new IMPushMessage();
        message.messageId = "m1";
        message.content = "Please sign in again";
        message.extraData = Collections.singletonMap(key, value);
        return message;
    }

    @Test
    public void aMessageShowsANotificationThatOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        SdpIMPushCallback callback = new SdpIMPushCallback();

        callback.onPushMessage(message("event", "event_nobody_registered"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        callback.onPushMessage(message("url", "cmp://com.nd.sdp.uc_component/login"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Please sign in again", shadowOf(shown).getContentText().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NaviActivity.class.getName(), tap.getComponent().getClassName());
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, tap).setup().get();
        assertTrue(navi.isFinishing());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertTrue(page.getComponent().getClassName(), page.getComponent().getClassName().endsWith("NdUcLoginActivity"));
    }

    @Test
    public void theLastOfThePushCallbacksShowsAMessageWithoutAUrlAsANotificationThatOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<IIMPushCallback> callbacks = new ArrayList<>();
        for (IIMPushCallback callback : AnnotationServiceLoader.load(IIMPushCallback.class)) {
            callbacks.add(callback);
        }
        assertEquals(3, callbacks.size());
        assertTrue(callbacks.get(2) instanceof DefaultIMPushCallback);

        callbacks.get(2).onPushMessage(message("event", "event_nobody_registered"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        callbacks.get(2).onPushMessage(message("title", "Account"));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Please sign in again", shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), tap.getComponent());
    }
}
