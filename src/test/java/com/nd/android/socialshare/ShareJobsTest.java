package com.nd.android.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The share component's jobs (com.nd.social.socialShare, its events), as the program reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /** A component that another part would be: it handles the click event of the menu it registered. */
    public static class Listener extends ComponentBase {
        static final List<MapScriptable> RECEIVED = new ArrayList<>();

        public MapScriptable onShareToFriend(MapScriptable data) {
            RECEIVED.add(data);
            return data;
        }

        @Override public void onInit() { }
        @Override public void onDestroy() { }
        @Override public PageWrapper getPage(Context context, PageUri pageUri) { return null; }
        @Override public void goPage(Context context, PageUri pageUri) { }
        @Override public void goPageForResult(PageUri pageUri, ICallBackListener listener) { }
    }

    private static MapScriptable<String, Object> content() {
        MapScriptable<String, Object> share = new MapScriptable<>();
        share.put("shareTitle", "Spring sports day");
        share.put("shareContent", "Races and games for everyone");
        share.put("shareJumpWebURL", "http://127.0.0.1/activity/7");
        share.put("shareJumpCmpURL", "cmp://com.nd.sdp.component.activitypro/detail?id=7");
        return share;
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

    @Test
    public void theMenuEventOpensThePanelWithARegisteredMenuThatHandsTheContentOn() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentManager components = (ComponentManager) AppFactory.instance().getProtocol(ProtocolConstant.KEY_COMPONENT_MANAGER);
        Listener listener = new Listener();
        listener.setId("test.listener");
        components.getComponents().put("test.listener", listener);
        AppFactory.instance().registerEvent(app, "test_share_to_friend", "test.listener", "onShareToFriend", false);

        MapScriptable<String, Object> menu = new MapScriptable<>();
        menu.put("menu_id", "toFriend");
        menu.put("menu_title", "To a friend");
        menu.put("menu_click_event_name", "test_share_to_friend");
        AppFactory.instance().triggerEvent(app, "event_socialshare_register_menu", menu);
        AppFactory.instance().triggerEvent(app, "event_socialshare_present_menu", content());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View item = find(panel.getWindow().getDecorView(), "To a friend");
        assertNotNull(item);

        android.widget.AdapterView<?> menus = (android.widget.AdapterView<?>) item.getParent().getParent();
        menus.performItemClick((View) item.getParent(), menus.getPositionForView((View) item.getParent()), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Listener.RECEIVED.size());
        assertEquals("Spring sports day", Listener.RECEIVED.get(0).get("shareTitle"));
        assertEquals("http://127.0.0.1/activity/7", Listener.RECEIVED.get(0).get("shareJumpWebURL"));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void theDirectShareEventCopiesTheLink() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable<String, Object> share = content();
        share.put("shareType", "copyLink");
        AppFactory.instance().triggerEvent(page, "event_socialshare_direct_share", share);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/activity/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
