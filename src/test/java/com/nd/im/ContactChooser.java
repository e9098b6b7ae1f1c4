package com.nd.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.nd.module_im.group.activity.SelectMemberActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * A person's use of the IM contact chooser (cmp://com.nd.social.im/contact_choose and contact_choose_multi) that a
 * page opened for its result, directly or through a page in between: the people are chosen by the names shown, Done
 * is tapped, and each page hands its result back to the one that opened it.
 */
public final class ContactChooser {
    private ContactChooser() {
    }

    public static void choose(Activity from, String... people) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertTrue("nothing opened from " + from, started != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(type, started.intent).setup().get();
        if (opened instanceof SelectMemberActivity) {
            ListView list = opened.findViewById(com.nd.module_im.R.id.lv_select_members);
            waitFor(() -> list.getAdapter() != null);
            for (String person : people) {
                int row = 0;
                while (row < list.getCount() && !person.equals(String.valueOf(list.getItemAtPosition(row)))) {
                    row++;
                }
                assertTrue(person + " is not offered", row < list.getCount());
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            }
            opened.findViewById(com.nd.module_im.R.id.btn_finish).performClick();
        } else {
            choose(opened, people);
        }
        waitFor(opened::isFinishing);
        shadowOf(from).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Lets the main thread work until the condition holds (20 s at most). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
