package com.nd.android.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.android.censorsdk.CensorComponent;
import com.nd.android.esc.CheckResult;
import com.nd.android.esc.EduCensor;
import com.nd.android.esc.censor.NdCensor;
import com.nd.android.flower.stub.FlowerServer;
import com.nd.android.rewardcentersdk.RewardcenterSdkComponent;
import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.android.rewardcentersdk.helper.PrivilegeServiceHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The flower part's jobs, from its components as the running program creates them, against the loopback server
 * (stubs/java/com/nd/android/flower/stub/FlowerServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the censor SDK keeps the server address that it first read, as the app does once a process.
@Config(instrumentedPackages = "com.nd.android.censorsdk")
public class FlowerJobsTest {
    private static FlowerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new FlowerServer();
        System.setProperty("service.com.nd.sdp.sensitivewordfilter.sensitivewordfilter.new_censor_url",
                server.baseUrl() + "/censor");
        System.setProperty("service.com.nd.social.rewardcenter.rewardcenter_url", server.baseUrl() + "/reward");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theCensorMarksTheSensitiveWordsOfItsLevel() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.sensitivewordfilter.sensitivewordfilter")
                instanceof CensorComponent);
        server.setWords("ugc", Arrays.asList("bad", "worse"));
        CheckResult result = EduCensor.with(NdCensor.Companion.getBase()).check("a bad day, a worse bad night");
        assertTrue(result.getHasSensitiveWord());
        assertTrue(result.getNeedToMark());
        assertEquals(3, result.getSpans().size());
        assertEquals(2, result.getSpans().get(0).getStart());
        assertFalse(EduCensor.with(NdCensor.Companion.getBase()).check("a good day").getHasSensitiveWord());
    }

    @Test
    public void theRewardCentreListsTheUsersGrants() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.rewardcenter") instanceof RewardcenterSdkComponent);
        long uid = UCManager.getInstance().getCurrentUserId();
        server.grant(uid, "onekey_send_flower", 3, 1000L, 2000L);
        server.grant(uid, "thank", 1, 0L, 0L);
        List<PrivilegeItem> one = PrivilegeServiceHelper.getInstance().getPrivileges("thank", true);
        assertEquals(1, one.size());
        assertEquals("thank", one.get(0).getFunctionId());
        List<PrivilegeItem> all = PrivilegeServiceHelper.getInstance().getPrivileges("", true);
        assertEquals(2, all.size());
        assertEquals(1000L, all.get(0).getItems().get(0).getStartTime());
    }
}
