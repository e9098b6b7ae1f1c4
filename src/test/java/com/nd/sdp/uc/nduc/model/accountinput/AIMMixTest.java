package com.nd.sdp.uc.nduc.model.accountinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.uc.account.interfaces.IAuthenticationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mixed login field: what the user types decides the login name type that the login sends to
 * the account SDK, and the name that it signs in with.
 */
@RunWith(RobolectricTestRunner.class)
public class AIMMixTest {

    private static AIMMix typed(String account) {
        return AIMMix.Builder.create(null).withAccount(account).build();
    }

    private static String loginNameType(String account) {
        return LoginMode.getLoginNameTypeByCode(typed(account).getMixLoginNameCode());
    }

    @Test
    public void typedAccountPicksTheLoginNameType() {
        // an 11-digit mobile number is a mobile, though it also fits a token number's form
        assertEquals(IAuthenticationManager.LOGIN_NAME_TYPE_MOBILE, loginNameType("13800138000"));
        // an email address is an email, though it also has a user code's "@"
        assertEquals(IAuthenticationManager.LOGIN_NAME_TYPE_EMAIL, loginNameType("alice@example.com"));
        assertEquals(IAuthenticationManager.LOGIN_NAME_TYPE_USER_NAME, loginNameType("alice_01"));

        AIMMix orgUser = typed("alice@acme");
        assertEquals(IAuthenticationManager.LOGIN_NAME_TYPE_ORG_USER_CODE,
                LoginMode.getLoginNameTypeByCode(orgUser.getMixLoginNameCode()));
        assertEquals("alice", orgUser.getLoginCredential());

        // a UC token number signs in through its own flow, without a login name type
        assertEquals(11, typed("123456A").getMixLoginNameCode());
        assertNull(loginNameType("123456A"));
        // what fits no form is refused before any request
        assertEquals(LoginMode.UNSPECIFIC.getLoginNameCode(), typed("1a").getMixLoginNameCode());
    }
}
