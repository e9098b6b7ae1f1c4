package com.nd.sdp.uc.nduc.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * Another component signs the user in with a uc key (event uc_key_login), handed to the uc
 * component's event manager as the component does with the events it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class NdUcKeyLoginEventTest {

    private static UcServer sServer;

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = new UcServer();
            sServer.start();
            try {
                NdUc.buildConfiguration()
                        .withContext(RuntimeEnvironment.getApplication())
                        .withBaseUrl(sServer.getBaseUrl())
                        .withAccountType("person")
                        .build();
            } catch (IllegalStateException setUpBefore) {
                // Another test set the SDK up in this process: its requests go to this server.
                ClientResource.bindGlobalArgument("BaseUrl", sServer.getBaseUrl());
                GlobalHttpConfig.bindArgument("BaseUrl", sServer.getBaseUrl());
                try {
                    RemoteDataHelper.loginObservable("u" + UUID.randomUUID(), "Secret123", null, null)
                            .toBlocking().lastOrDefault(null);
                } catch (RuntimeException expected) {
                    // refused: the session or the unknown account
                }
            }
        }
    }

    @After
    public void logout() throws Exception {
        NdUc.getIAuthenticationManager().logout();
    }

    private static String token() {
        return NdUc.getIAuthenticationManager().getPersonUser() == null ? null
                : NdUc.getIAuthenticationManager().getPersonUser().getMacToken().getAccessToken();
    }

    @Test
    public void keyOfASignedInAccountSignsInANewSession() throws Exception {
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        RemoteDataHelper.registerByUserNameObservable(name, "Secret123").toBlocking().lastOrDefault(null);
        long accountId = RemoteDataHelper.getCurrentUserId("person");
        String firstToken = token();
        String key = NdUc.getIAuthenticationManager().getPersonUser().generateUCKey();

        MapScriptable data = new MapScriptable();
        data.put("uckey", key);
        assertNull(NdUcEventManager.getInstance().doEvent(RuntimeEnvironment.getApplication(), "uc_key_login", data));

        long end = System.currentTimeMillis() + 20000;
        while (firstToken.equals(token()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotEquals(firstToken, token());
        assertTrue(sServer.isTokenValid(token()));
        assertEquals(accountId, RemoteDataHelper.getCurrentUserId("person"));
    }
}
