package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppFactoryTest {

    @Test
    public void goPageHandsTheAddressToTheNamedComponent() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> result = AppFactory.instance().goPageWithReturn(app,
                "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab&title=a%20b");
        assertTrue(result.isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tab", started.getStringExtra("pageid"));
        assertEquals("a%20b", started.getStringExtra("title"));
    }

    @Test
    public void routedAddressOfAComponentNotInTheBuildOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> result = AppFactory.instance().goPageWithReturn(app,
                "cmp://com.nd.smartcan.appfactory.main_component/permission_list");
        assertEquals(ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND.getCode()),
                result.get("go_page_return_msg"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(AppFactory.instance().getPage(app, new PageUri("cmp://com.nd.hy.elearning/forcestudy")));
    }

    @Test
    public void triggerEventReachesTheHandlerThatAComponentRegistered() {
        MapScriptable[] results = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "event_request_new_note_class", new MapScriptable());
        assertEquals(1, results.length);
        assertTrue(String.valueOf(results[0].get("class_name")).endsWith(".CourseNoteFragment"));
        assertNull(AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "event_nobody_registered", new MapScriptable()));
    }

    @Test
    public void theConfiguredDataProvidersAreInTheDataCenter() {
        // uc's agreement answer goes to the provider that the config names for its component
        com.nd.sdp.uc.nduc.helper.AppFactoryHelper.sendDisAgreeToAgreementEvent();
        assertEquals("0", AppFactory.instance().getKvProvider("com.nd.sdp.component.uc").getString("uc_agree_to_agreement"));
    }

    @Test
    public void aServiceSettingCanBePointedAtThisMachine() {
        String key = "service.com.nd.social.lottery.lottery_url";
        assertEquals("https://lottery.platform.example/v0.2",
                AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.lottery").getProperty("lottery_url", null));
        System.setProperty(key, "http://127.0.0.1:8080/v0.2");
        try {
            assertEquals("http://127.0.0.1:8080/v0.2",
                    AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.lottery").getProperty("lottery_url", null));
        } finally {
            System.clearProperty(key);
        }
    }

    @Test
    public void pageUriSplitsTheAddress() {
        PageUri uri = new PageUri("cmp://com.nd.social.lottery/main?itemid=3&name=a%26b");
        assertEquals("cmp", uri.getProtocol());
        assertEquals("com.nd.social.lottery", uri.getPlugin());
        assertEquals("main", uri.getPageName());
        assertEquals("3", uri.getParam().get("itemid"));
        assertEquals("a&b", uri.getParamHaveURLDecoder("name"));
        assertEquals("cmp://com.nd.social.lottery/main?itemid=3&name=a%26b", uri.getPageUrl());
    }
}
