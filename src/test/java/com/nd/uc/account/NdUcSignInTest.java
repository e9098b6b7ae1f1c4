package com.nd.uc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.PswCheckResult;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.stub.UcServer;

import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import rx.Observable;

/**
 * The sign-in jobs as the login, register, forgot-password and account-security screens run them
 * (through RemoteDataHelper and the account SDK) against the loopback UC server, and the rules that
 * the SDK applies on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class NdUcSignInTest {

    /** One server per process, since the SDK is set up once per process. */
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
                // The SDK still keeps that test's session, which this server doesn't know: the first
                // refusal (UC/SESSION_EXPIRED) drops it, as it does in the app.
                try {
                    run(RemoteDataHelper.loginObservable(newName(), "Secret123", null, null));
                } catch (RuntimeException expected) {
                    // refused: the session or the unknown account
                }
            }
        }
    }

    @After
    public void logout() throws Exception {
        auth().logout();
    }

    private static IAuthenticationManager auth() {
        return NdUc.getIAuthenticationManager();
    }

    private static void run(Observable<?> job) {
        job.toBlocking().lastOrDefault(null);
    }

    private static String errorCode(Observable<?> job) {
        try {
            run(job);
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            return cause instanceof NdUcSdkException ? ((NdUcSdkException) cause).getErrorCode() : String.valueOf(cause);
        }
        fail("the job succeeded");
        return null;
    }

    private static String newName() {
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    private static String newMobile() {
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    @Test
    public void registerSignsInAndLogoutSignsOut() throws Exception {
        run(RemoteDataHelper.registerByUserNameObservable(newName(), "Secret123"));
        assertTrue(RemoteDataHelper.personAccountLogin());
        String token = auth().getPersonUser().getMacToken().getAccessToken();
        assertTrue(sServer.isTokenValid(token));

        run(RemoteDataHelper.logoutObservable("person"));

        assertFalse(RemoteDataHelper.personAccountLogin());
        for (int i = 0; i < 50 && sServer.isTokenValid(token); i++) {
            Thread.sleep(20);
        }
        assertFalse(sServer.isTokenValid(token));
    }

    @Test
    public void loginTakesOnlyTheRegisteredPassword() throws Exception {
        String name = newName();
        run(RemoteDataHelper.registerByUserNameObservable(name, "Secret123"));
        long accountId = RemoteDataHelper.getCurrentUserId("person");
        run(RemoteDataHelper.logoutObservable("person"));

        assertEquals("UC/PASSWORD_NOT_CORRECT", errorCode(RemoteDataHelper.loginObservable(name, "Wrong1234", null, null)));
        assertFalse(RemoteDataHelper.personAccountLogin());

        run(RemoteDataHelper.loginObservable(name, "Secret123", null, null));
        assertEquals(accountId, RemoteDataHelper.getCurrentUserId("person"));
    }

    @Test
    public void unknownAccountAndTakenNameAreRefused() throws Exception {
        assertEquals("UC/ACCOUNT_NOT_EXIST", errorCode(RemoteDataHelper.loginObservable(newName(), "Secret123", null, null)));
        String name = newName();
        run(RemoteDataHelper.registerByUserNameObservable(name, "Secret123"));
        run(RemoteDataHelper.logoutObservable("person"));
        assertEquals("UC/ACCOUNT_EXIST", errorCode(RemoteDataHelper.registerByUserNameObservable(name, "Other1234")));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String mobile = newMobile();
        run(RemoteDataHelper.sendSmsCodeObservable(1, mobile, null, "+86"));
        run(RemoteDataHelper.registerByMobileObservable(mobile, "Secret123", sServer.getLastSmsCode(mobile), "+86", null));
        run(RemoteDataHelper.logoutObservable("person"));

        run(RemoteDataHelper.sendSmsCodeObservable(2, mobile, null, "+86"));
        assertEquals("UC/SMS_CODE_INVALID",
                errorCode(RemoteDataHelper.personResetPasswordByMobileObservable(mobile, "000000x", "Fresh5678", "+86")));
        run(RemoteDataHelper.personResetPasswordByMobileObservable(mobile, sServer.getLastSmsCode(mobile), "Fresh5678", "+86"));
        run(RemoteDataHelper.logoutObservable("person"));

        assertEquals("UC/PASSWORD_NOT_CORRECT", errorCode(RemoteDataHelper.loginObservable(mobile, "Secret123", null, null)));
        run(RemoteDataHelper.loginObservable(mobile, "Fresh5678", null, null));
        assertTrue(RemoteDataHelper.personAccountLogin());
    }

    @Test
    public void signedInUserChangesThePasswordOnlyWithTheCurrentOne() throws Exception {
        String name = newName();
        run(RemoteDataHelper.registerByUserNameObservable(name, "Secret123"));
        assertEquals("UC/PASSWORD_NOT_CORRECT",
                errorCode(RemoteDataHelper.updatePasswordWithPersonObservable("Wrong1234", "Fresh5678")));
        run(RemoteDataHelper.updatePasswordWithPersonObservable("Secret123", "Fresh5678"));
        run(RemoteDataHelper.logoutObservable("person"));

        run(RemoteDataHelper.loginObservable(name, "Fresh5678", null, null));
        assertNotNull(auth().getPersonUser());
    }

    @Test
    public void signedInAccountReadsItsOwnData() throws Exception {
        String name = newName();
        run(RemoteDataHelper.registerByUserNameObservable(name, "Secret123"));

        CurrentUserInfo info = RemoteDataHelper.getCurrentUserInfo("person", true);

        assertEquals(RemoteDataHelper.getCurrentUserId("person"), info.getCurrentUserId());
        assertEquals(name, info.getNickName());
    }

    @Test
    public void keyOfASignedInAccountSignsInOnlyUntampered() throws Exception {
        run(RemoteDataHelper.registerByUserNameObservable(newName(), "Secret123"));
        long accountId = RemoteDataHelper.getCurrentUserId("person");
        String firstToken = auth().getPersonUser().getMacToken().getAccessToken();
        String key = auth().getPersonUser().generateUCKey();

        String line = new String(Base64.decode(key, Base64.NO_WRAP), StandardCharsets.US_ASCII);
        String tampered = Base64.encodeToString(line.replace("nonce=\"", "nonce=\"9").getBytes(StandardCharsets.US_ASCII),
                Base64.NO_WRAP);
        try {
            auth().loginWithUcKey(tampered);
            fail("a tampered key signed in");
        } catch (NdUcSdkException e) {
            assertEquals("UC/AUTH_INVALID_TOKEN", e.getErrorCode());
        }

        auth().loginWithUcKey(key);
        assertEquals(accountId, RemoteDataHelper.getCurrentUserId("person"));
        assertFalse(firstToken.equals(auth().getPersonUser().getMacToken().getAccessToken()));
    }

    @Test
    public void signedInAccountIsRestoredFromStorage() throws Exception {
        run(RemoteDataHelper.registerByUserNameObservable(newName(), "Secret123"));
        long accountId = RemoteDataHelper.getCurrentUserId("person");

        auth().initCurrentUser();

        assertEquals(accountId, auth().getPersonUser().getCurrentUserId());
        assertTrue(auth().existTokens());
    }

    @Test
    public void passwordRulesReportEachFailedRule() {
        assertEquals(PswCheckResult.PASS.getCode(), NdUc.getIOtherManager().checkPsw("abc12345", null));
        assertEquals(PswCheckResult.LENGTH_ERROR.getCode() | PswCheckResult.CHAT_RANGER_ERROR.getCode(),
                NdUc.getIOtherManager().checkPsw("abcdefg", null));
        assertEquals(PswCheckResult.CONTAIN_SPACE_ERROR.getCode(), NdUc.getIOtherManager().checkPsw("abc 12345", null));
        assertEquals(PswCheckResult.CHAT_RANGER_ERROR.getCode() | PswCheckResult.REPEAT_CHATS_ERROR.getCode(),
                NdUc.getIOtherManager().checkPswStrong("abc111234", null));
    }
}
