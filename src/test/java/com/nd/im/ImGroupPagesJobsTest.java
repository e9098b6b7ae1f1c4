package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.activity.QrCodeActivity;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.module_im.group.activity.GroupsActivityStyle3;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.group.views.SearchGroupView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.stub.GroupServer;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * The IM component's group list, group search, group detail and contact pages, opened by their addresses, against the
 * loopback group server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGroupPagesJobsTest {
    private static final String GROUP_URL = "service.com.nd.social.im.GROUP_URL";
    private static GroupServer groups;

    @BeforeClass
    public static void startServer() throws Exception {
        groups = new GroupServer();
        System.setProperty(GROUP_URL, groups.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(GROUP_URL);
        groups.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page that the address opens, built and shown. */
    private static Activity open(String address) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), address);
        return nextPage();
    }

    private static Activity nextPage() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()),
                next[0]).setup().get();
    }

    @Test
    public void theGroupListListsACreatedGroupUnderItsType() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        MyGroups.INSTANCE.createGroup("Hiking", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                Collections.<String>emptyList(), GroupMsgPolicy.Normal, null);
        Activity list = open("cmp://com.nd.social.im/group_list");
        assertEquals(GroupsActivityStyle2.class, list.getClass());
        View screen = list.getWindow().getDecorView();
        waitFor(() -> find(screen, "Hiking") != null);
        assertTrue(find(screen, "Department") != null);

        Activity style3 = open("cmp://com.nd.social.im/my_group_list_style3");
        assertEquals(GroupsActivityStyle3.class, style3.getClass());
        waitFor(() -> find(style3.getWindow().getDecorView(), "Hiking") != null);
    }

    @Test
    public void aSearchFindsAGroupByItsNumberAndItsRowOpensItsDetail() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        long gid = groups.createGroup("999", "Go club", "Stones on Saturdays", 0, 0, 0, new ArrayList<>());
        Activity search = open("cmp://com.nd.social.im/search_group");
        View screen = search.getWindow().getDecorView();
        waitFor(() -> find(screen, SearchView.class) != null);
        find(screen, SearchView.class).setQuery(String.valueOf(gid), false);
        waitFor(() -> find(screen, SearchGroupView.class) != null && find(find(screen, SearchGroupView.class), "Go club") != null);
        ((View) find(find(screen, SearchGroupView.class), "Go club").getParent().getParent()).performClick();

        Activity detail = nextPage();
        assertEquals(SearchGroupDetailActivity.class, detail.getClass());
        View page = detail.getWindow().getDecorView();
        assertTrue(find(page, "Go club") != null && find(page, "Stones on Saturdays") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_search_group_detail_join).getVisibility());
    }

    /** The same words searched again (in another case) list the results from the first one on. */
    @Test
    public void aRepeatedSearchListsItsResultsFromTheFirst() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        groups.createGroup("999", "Tennis club", "Courts on Mondays", 0, 0, 0, new ArrayList<>());
        Activity search = open("cmp://com.nd.social.im/search_group");
        View screen = search.getWindow().getDecorView();
        waitFor(() -> find(screen, SearchView.class) != null);
        find(screen, SearchView.class).setQuery("tennis", false);
        waitFor(() -> find(screen, SearchGroupView.class) != null && find(find(screen, SearchGroupView.class), "Tennis club") != null);
        groups.createGroup("999", "Tennis fans", "Matches on TV", 0, 0, 0, new ArrayList<>());
        find(screen, SearchView.class).setQuery("Tennis", false);
        waitFor(() -> find(find(screen, SearchGroupView.class), "Tennis fans") != null);
        assertTrue(find(find(screen, SearchGroupView.class), "Tennis club") != null);
    }

    @Test
    public void theQrCodePageShowsTheGroupAndItsCodeAndSavesThePicture() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        long gid = MyGroups.INSTANCE.createGroup("Quiz night", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                Collections.<String>emptyList(), GroupMsgPolicy.Normal, null).getGid();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeActivity.gotoShowQR(from, "Group QR code", true, String.valueOf(gid), "http://im.example/s/group/" + gid,
                System.currentTimeMillis(), "Valid until 12.31");
        Activity qr = nextPage();
        View screen = qr.getWindow().getDecorView();
        waitFor(() -> find(screen, "Quiz night") != null);
        assertTrue(find(screen, "Valid until 12.31") != null);
        assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_show)).getDrawable() != null);

        shadowOf(qr).clickMenuItem(R.id.chat_menu_qrcode_save);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to "));
    }

    @Test
    public void theContactAddressOpensTheContactPage() throws Exception {
        Activity contact = open("cmp://com.nd.social.im/contact");
        assertEquals(ContactActivity.class, contact.getClass());
        assertTrue(find(contact.getWindow().getDecorView(), "Contacts") != null);
    }
}
