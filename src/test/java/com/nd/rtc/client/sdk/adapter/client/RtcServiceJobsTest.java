package com.nd.rtc.client.sdk.adapter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq;
import com.nd.rtc.client.sdk.adapter.client.request.JoinConferenceReq;
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId;
import com.nd.rtc.client.sdk.adapter.client.stub.RtcServer;
import com.nd.rtc.client.sdk.adapter.model.Authorization;
import com.nd.rtc.client.sdk.adapter.model.Conference;
import com.nd.rtc.client.sdk.adapter.model.ItemConfig;
import com.nd.rtc.client.sdk.adapter.model.Tenant;
import com.nd.rtc.client.sdk.adapter.model.User;
import com.nd.rtc.client.sdk.adapter.store.ItemConfigStore;
import com.nd.rtc.client.sdk.adapter.store.TenantStore;
import com.nd.rtc.client.sdk.adapter.store.UserStore;
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase;
import com.nd.rtc.client.sdk.adapter.SdkEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import com.nd.rtc.client.sdk.adapter.client.utils.HttpException;

/**
 * The RTC SDK's service layer as the conference UI sets it up and calls it (ConferenceManager: the database, then
 * ServiceManager.init with the service cloud, the app's request interceptor and context), against the loopback meeting
 * platform (stubs/java/com/nd/rtc/client/sdk/adapter/client/stub/RtcServer.java).
 */
// Its own sandbox: the service layer keeps the first set-up it was given, and the app's start in other test classes
// (ConferenceManager) sets it up against another server.
@Config(instrumentedPackages = "com.nd.rtc.client.sdk.adapter.client.stub")
@RunWith(RobolectricTestRunner.class)
public class RtcServiceJobsTest {
    private static final String USER = "2001";
    private static RtcServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RtcServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The setup of ConferenceManager.init; the interceptor names the signed-in user, as the app's does. */
    private static void init() {
        Context context = RuntimeEnvironment.getApplication();
        NdRtcDatabase.Companion.initialize(context);
        ServiceManager.init(new ServiceManager.InitParams(server.cloudUrl(), Collections.singletonList(server.baseUrl()),
                "app-1", "sdp", chain -> chain.proceed(chain.request().newBuilder().header("X-User-Id", USER).build()),
                0L, context));
    }

    @Test
    public void signingInKeepsTheMeetingTokenAndReadsTheUser() {
        init();
        Authorization authorization = ServiceManager.INSTANCE.login().blockingFirst();
        assertTrue(authorization.getToken().startsWith("token-" + USER));
        assertEquals(authorization.getToken(), NdRtcDatabase.get().authorizationDao().queryAuthorization().getToken());

        User user = ServiceManager.INSTANCE.getUser().blockingFirst();
        assertEquals(USER, user.getUid());
        assertEquals("user " + USER, user.getNickName());
    }

    @Test
    public void theSignedInUserIsReadBackFromTheDevice() {
        init();
        ServiceManager.INSTANCE.login().blockingFirst();
        new UserStore().network().blockingFirst();
        assertEquals("user " + USER, new UserStore().local(true).blockingFirst().getNickName());
    }

    @Test
    public void aStoredSignInServesTheMeetingCallsOfANewProcess() {
        init();
        ServiceManager.INSTANCE.login().blockingFirst();
        AuthServiceManager.INSTANCE.setHasInitOtherServices(false); // a new process: the sign-in is only stored
        CreateConferenceReq request = new CreateConferenceReq();
        request.setName("Stand-up");
        assertNotNull(ServiceManager.INSTANCE.createConference(request).blockingFirst().getConferenceId());
    }

    @Test
    public void aCreatedConferenceReadsBackIsJoinedAndDeleted() {
        init();
        ServiceManager.INSTANCE.login().blockingFirst();
        CreateConferenceReq request = new CreateConferenceReq();
        request.setName("Weekly review");
        ConferenceId created = ServiceManager.INSTANCE.createConference(request).blockingFirst();
        assertNotNull(created.getConferenceId());

        Conference conference = ServiceManager.INSTANCE.getConference(created.getConferenceId()).blockingFirst();
        assertEquals("Weekly review", conference.getName());
        assertEquals(USER, conference.getHost());

        Conference joined = ServiceManager.INSTANCE.joinConference(created.getConferenceId(),
                JoinConferenceReq.Companion.create(RuntimeEnvironment.getApplication())).blockingFirst();
        assertEquals(created.getRoomId(), joined.getRoomId());
        assertEquals(created.getRoomId(), ServiceManager.INSTANCE.members(created.getConferenceId()).blockingFirst().getRoomId());

        ServiceManager.INSTANCE.deleteConference(created.getConferenceId()).blockingFirst();
        try {
            ServiceManager.INSTANCE.getConference(created.getConferenceId()).blockingFirst();
            fail("a deleted conference is still there");
        } catch (RuntimeException e) {
            assertEquals(404, ((HttpException) e.getCause()).code());
        }
    }

    /** The cached tenant that a conference falls back to when the platform can't be reached, whatever its id. */
    @Test
    public void theStoredTenantIsReadBackWhateverItsId() {
        init();
        Tenant tenant = new Tenant();
        tenant.setId(7);
        tenant.setMaxNum(50);
        new TenantStore().saveToLocal(tenant);
        assertEquals(50, new TenantStore().local(true).blockingFirst().getMaxNum());
    }

    @Test
    public void theClientConfigurationIsFetchedForTheVersionAndKeptForADay() {
        init();
        ServiceManager.INSTANCE.login().blockingFirst();
        int asked = server.itemConfigRequests();
        ItemConfigStore store = new ItemConfigStore();
        ItemConfig config = store.sync(false).blockingFirst();
        assertEquals(Integer.valueOf(1), config.getFunctionConfig().getInvite());
        assertEquals(SdkEngine.Companion.getClientVersion(), NdRtcDatabase.get().itemConfigDao().queryItemConfig().getVersion());

        assertEquals(Integer.valueOf(1), store.sync(false).blockingFirst().getFunctionConfig().getInvite());
        assertEquals(asked + 1, server.itemConfigRequests());
        store.sync(true).blockingFirst();
        assertEquals(asked + 2, server.itemConfigRequests());
    }
}
