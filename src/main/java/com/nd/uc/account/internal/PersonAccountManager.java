/*
 * Implements the person-account entry points by forwarding each call to components taken from the
 * NdUcDagger singleton: NdUcCmp, ApiRepositoryCmp, CommonCmp or its authentication manager. The
 * login methods run the authentication step first, which throws NdUcSdkException on failure. Only
 * after it succeeds do they replace the cached AccountUser with one built from "guest" or
 * "person". getCurrentAccount returns that cached user, which is null until one of those logins
 * succeeds, and refreshToken reads it, so a login must come before a refresh. Registration,
 * password reset and lookup calls hold no state here.
 */
package com.nd.uc.account.internal;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.bean.AccountSuspendedTime;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.interfaces.IAccountUser;
import com.nd.uc.account.interfaces.IPersonAccountManager;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;
import java.util.Map;

public class PersonAccountManager implements IPersonAccountManager {

    /**
     * Cached user from the last successful guestLogin, login, smsLogin, emailCodeLogin or
     * loginWithUcKey; it is never set elsewhere in this class.
     */
    private AccountUser accountUser;

    @Override
    public IAccountUser getCurrentAccount() {
        return this.accountUser;
    }

    @Override
    public IAccountUser guestLogin() throws NdUcSdkException {
        // The authentication step runs before the assignment, so if it throws, the previously
        // cached user is kept unchanged.
        NdUcDagger.instance.getNdUcCmp()
                .getAuthenticationManager()
                .guestLogin();
        this.accountUser = new AccountUser("guest");
        return this.accountUser;
    }

    @Override
    public IAccountUser guestLoginWithoutLogin() throws NdUcSdkException {
        // Unlike guestLogin, this wraps the returned CurrentUser in a new AccountUser and does not
        // store it, so getCurrentAccount and refreshToken still see the previously cached user.
        CurrentUser currentUser = NdUcDagger.instance.getNdUcCmp()
                .getAuthenticationManager()
                .guestLoginWithoutLogin();
        return new AccountUser("guest", currentUser);
    }

    @Override
    public IAccountUser login(String loginCredential, String loginPassword, String checkCode, Map<String, Object> extraParams) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp()
                .getAuthenticationManager()
                .personLogin(loginCredential, loginPassword, checkCode, extraParams);
        this.accountUser = new AccountUser("person");
        return this.accountUser;
    }

    @Override
    public IAccountUser smsLogin(String phone, String verifyCode, Map<String, Object> extraParams) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp()
                .getAuthenticationManager()
                .smsLogin(phone, verifyCode, extraParams);
        this.accountUser = new AccountUser("person");
        return this.accountUser;
    }

    @Override
    public IAccountUser emailCodeLogin(String email, String verifyCode, Map<String, Object> extraParams) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp()
                .getAuthenticationManager()
                .emailCodeLogin(email, verifyCode, extraParams);
        this.accountUser = new AccountUser("person");
        return this.accountUser;
    }

    @Override
    public IAccountUser loginWithUcKey(String ucKey) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp()
                .getAuthenticationManager()
                .loginWithUcKey(ucKey);
        this.accountUser = new AccountUser("person");
        return this.accountUser;
    }

    @Override
    public void validToken(String accessToken, String refreshToken, String accountId, String accountName, String accountIdentity, String userId) throws NdUcSdkException {
        // Goes through the ApiRepositoryCmp's authentication manager instead of NdUcCmp's, and
        // passes a fixed true as the last argument.
        NdUcDagger.instance.getApiRepositoryCmp().getAuthenticationManager()
                .validToken(accessToken, refreshToken, accountId, accountName, accountIdentity, userId, true);
    }

    /**
     * 刷新TOKEN
     *
     * @throws NdUcSdkException
     */
    @Override
    public void refreshToken() throws NdUcSdkException {
        // The check is needed because the refresh below reads the cached user's account type;
        // without a prior login the caller gets an NdUcSdkException rather than a
        // NullPointerException.
        if (this.accountUser == null) {
            throw new NdUcSdkException("用户未登录");
        }
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().personRefreshToken(this.accountUser.getAccountType());
    }

    @Override
    public void personTokenLogin(String token) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp()
                .getAuthenticationManager()
                .personTokenLogin(token);
    }

    /**
     * 注销
     *
     * @throws NdUcSdkException
     */
    @Override
    public void logout() throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().personLogout();
    }

    @Override
    public AccountPublicInfo getAccountPublicInfoByLoginCredential(String loginCredential, Map<String, Object> extraParams) throws NdUcSdkException {
        return NdUcDagger.instance.getNdUcCmp().getAccountManager().getAccountPublicInfoByLoginCredential(loginCredential, extraParams);
    }

    @Override
    public PersonAccount getPersonAccount(long accountId, Map<String, Object> extraParams) throws NdUcSdkException {
        return NdUcDagger.instance.getNdUcCmp().getAccountManager().getPersonAccount(accountId, extraParams);
    }

    @Override
    public AccountSuspendedTime getAccountSuspendedTime(String accountId, boolean isMid) throws NdUcSdkException {
        // The second argument is fixed to true and isMid is forwarded unchanged; the accountId
        // string is passed through as given.
        return NdUcDagger.instance.getApiRepositoryCmp().getAccountApiRepository().getAccountSuspendedTime(accountId,
                true, isMid);
    }

    @Override
    public void registerByMobile(String mobileNumber, String smsCode, String password, Map<String, Object> params) throws NdUcSdkException {
        // Mobile and email registration use getIAuthenticationManager directly, while
        // registerByUserName goes through the ApiRepositoryCmp's authentication manager.
        NdUcDagger.instance.getIAuthenticationManager().registerByMobile(mobileNumber, smsCode, password, params);
    }

    @Override
    public void registerByEmail(String emailAddress, String token, String password, Map<String, Object> params) throws NdUcSdkException {
        NdUcDagger.instance.getIAuthenticationManager().registerByEmail(emailAddress, token, password, params);
    }

    @Override
    public void registerByUserName(String userName, String password, Map<String, Object> params) throws NdUcSdkException {
        NdUcDagger.instance.getApiRepositoryCmp().getAuthenticationManager().registerByUserName(userName, password, params);
    }

    @Override
    public void resetPasswordByMobile(String accountId, String newPassword, String smsCode, Map<String, Object> extraParams) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp().getAccountManager().resetPasswordByMobile(accountId, newPassword, smsCode, extraParams);
    }

    @Override
    public void resetPasswordByEmail(String accountId, String newPassword, String smsCode) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp().getAccountManager().resetPasswordByEmail(accountId, newPassword, smsCode);
    }

    @Override
    public String getMacContent(String url, String httpMethod, String httpEntity, IAccountUser accountUser) throws NdUcSdkException {
        // Uses the accountUser argument rather than the cached field, so a MAC can be computed for
        // whatever user object the caller supplies.
        MacContent macContent = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper().getMacContent(url, httpMethod, httpEntity, accountUser);
        String macContentJson = null;
        // An IOException during JSON serialization is printed and not rethrown, so in that case
        // the method returns null.
        try {
            macContentJson = JsonUtil.obj2json(macContent);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macContentJson;
    }
}
