package com.nd.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.coresdk.stub.ImServer;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The IM component's conversation list (chat_list) in the tab page's Message tab, as the launcher shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.module_im.im")
public class ImChatListJobsTest {
    private static final String CORE = "com.nd.sdp.component.im.im-coresdk";
    private static ImServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ImServer();
        System.setProperty("service." + CORE + ".IM_LBS_HOST", "127.0.0.1");
        System.setProperty("service." + CORE + ".IM_LBS_HOST_PORT", String.valueOf(server.port()));
        System.setProperty("service." + CORE + ".IM_CORE_API", server.baseUrl() + "/api");
        System.setProperty("service." + CORE + ".HISTORY_MSG_URL", server.baseUrl() + "/history/");
    }

    @AfterClass
    public static void stopServer() {
        for (String key : new String[]{"IM_LBS_HOST", "IM_LBS_HOST_PORT", "IM_CORE_API", "HISTORY_MSG_URL"}) {
            System.clearProperty("service." + CORE + "." + key);
        }
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theMessageTabListsTheConversationOfAMessageThatArrivesAndMarkAllReadClearsItsCount() throws Exception {
        MainContainerActivity tab = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tab.findViewById(R.id.lv_recent_contact);
        assertTrue(list != null && list.isShown());

        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        server.sendText("20000", me, "hello from 20000");
        MapScriptable<String, Object> connect = new MapScriptable<>();
        connect.put("state", 1);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "im_switch_connect", connect);
        waitFor(() -> texts(list).contains("hello from 20000"));
        String row = texts(list);
        String today = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new java.util.Date());
        assertTrue("a message of today shows today's date or its time of day: " + row,
                row.contains(today) || row.matches("(?s).*\\b\\d{1,2}:\\d{2}\\b.*"));
        // the More menu's "Mark all read" clears the tab's unread count
        View page = list;
        while (page.findViewById(R.id.toolbar) == null) {
            page = (View) page.getParent();
        }
        Toolbar bar = page.findViewById(R.id.toolbar);
        waitFor(() -> bar.getTitle().toString().startsWith("Messages("));
        bar.getMenu().performIdentifierAction(R.id.chat_menu_readall, 0);
        waitFor(() -> bar.getTitle().toString().equals("Messages"));
        MapScriptable<String, Object> disconnect = new MapScriptable<>();
        disconnect.put("state", 0);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "im_switch_connect", disconnect);
    }
}
