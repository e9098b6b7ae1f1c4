/*
 * Carries out account operations (password resets, account lookups, guardian checks, avatar URLs)
 * by delegating to an AccountApiRepository fetched from the NdUcDagger component graph when the
 * object is built. Each password-reset method passes the LoginResponse returned by the repository
 * to the authentication manager, which replaces the stored session tokens. Each Secure variant
 * differs from its plain counterpart only by passing true instead of false for a flag in the same
 * repository call. Query methods either return the repository result as is or copy list results
 * into a new ArrayList. The repository reference is the only state the class holds.
 */
package com.nd.uc.account.internal;

import android.text.TextUtils;

import com.nd.sdp.android.common.urlfactory.image.Utils;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.bean.AccountRelation;
import com.nd.uc.account.bean.AccountSuspendedTime;
import com.nd.uc.account.bean.AppInfo;
import com.nd.uc.account.bean.CheckAllPswEmptyResult;
import com.nd.uc.account.bean.CheckUnifyPswResult;
import com.nd.uc.account.bean.GuardianStatusInfo;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.SubAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.IAccountManager;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.AccountApiRepository;
import com.nd.uc.account.internal.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func0;

public class AccountManager implements IAccountManager {

    /**
     * Assigned once in the constructor and reused by every delegating method; getAssociateUsers
     * uses the person-user repository instead.
     */
    private AccountApiRepository mAccountApiRepository;

    /**
     * Reads NdUcDagger.instance, so the dependency graph must be set up before any AccountManager
     * is created.
     */
    public AccountManager() {
        mAccountApiRepository = NdUcDagger.instance.getApiRepositoryCmp().getAccountApiRepository();
    }

    @Override
    public void resetPasswordByMobile(String mobile, String verifyCode, String password, Map<String, Object> otherParams) throws NdUcSdkException {
        // The false flag selects the plain reset; resetPasswordByMobileSecure makes the same call
        // with true.
        LoginResponse loginResponse = mAccountApiRepository.resetPasswordByMobile(mobile, verifyCode, password, false, otherParams);
        // Runs only after the repository call returns, so if the reset throws, the stored tokens
        // are left unchanged.
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetPasswordByMobileSecure(final String mobile, final String verifyCode, final String password, final Map<String, Object> otherParams) throws NdUcSdkException{
        LoginResponse loginResponse = mAccountApiRepository.resetPasswordByMobile(mobile, verifyCode, password, true, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    /**
     * Public entry that lets other code push a LoginResponse through the same token-update path
     * the reset methods use.
     */
    public void updateToken(final LoginResponse loginResponse) throws NdUcSdkException{
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void sendResetEmail(String email, int expiredMinute, Map<String, Object> otherParams) throws NdUcSdkException {
        // Nothing comes back and the tokens are not touched here; the reset itself happens later
        // through resetPasswordByEmail with the emailed code.
        mAccountApiRepository.sendResetEmail(email, expiredMinute, otherParams);
    }

    @Override
    public void resetPasswordByEmail(String email, String verifyCode, String password) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.resetPasswordByEmail(email, verifyCode, password, false);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetPasswordByEmailSecure(String email, String verifyCode, String password) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.resetPasswordByEmail(email, verifyCode, password, true);
        updateTokenByLoginResponse(loginResponse);
    }

    /**
     * Looks up the authentication manager on every call instead of caching it, so it always uses
     * whatever the component graph currently provides.
     */
    private void updateTokenByLoginResponse(LoginResponse loginResponse) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public List<AccountPublicInfo> getAccountPublicInfosByLoginCredentials(List<String> loginCredentials) throws NdUcSdkException {
        List<? extends AccountPublicInfo> accountPublicInfoEntities = mAccountApiRepository.getAccountPublicInfosByLoginCredentials(loginCredentials);
        // When CollectionsUtil.isEmpty reports the result empty, callers get null rather than an
        // empty list, so they must null-check.
        if(CollectionsUtil.isEmpty(accountPublicInfoEntities))
            return null;
        // Copying into a new list widens List<? extends AccountPublicInfo> to the
        // List<AccountPublicInfo> the interface returns.
        return new ArrayList<>(accountPublicInfoEntities);
    }

    @Override
    public AccountPublicInfo getAccountPublicInfoByLoginCredential(String loginCredential, Map<String, Object> otherParams) throws NdUcSdkException {
        return mAccountApiRepository.getAccountPublicInfoByLoginCredential(loginCredential, otherParams);
    }

    @Override
    public AccountSuspendedTime getAccountSuspendedTime(String loginCredential, boolean isHasRecord) throws NdUcSdkException {
        // The second repository argument is fixed to false; only isHasRecord comes from the
        // caller.
        return mAccountApiRepository.getAccountSuspendedTime(loginCredential, false, isHasRecord);
    }

    @Override
    public void resetOrgAccountPasswordByMobile(String corporationNo, String mobile, String verificationCode, String password, String verificationScene , Map<String, Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.resetOrgAccountPasswordByMobile(false, corporationNo, mobile, verificationCode, password, verificationScene, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetOrgAccountPasswordByMobileSecure(String corporationNo, String mobile, String verificationCode, String password, String verificationScene , Map<String, Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.resetOrgAccountPasswordByMobile(true, corporationNo, mobile, verificationCode, password, verificationScene, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetOrgAccountPasswordByEmail(String corporationNo, String email, String verificationCode, String password, String verificationScene , Map<String, Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.resetOrgAccountPasswordByEmail(false, corporationNo, email, verificationCode, password, verificationScene, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetOrgAccountPasswordByEmailSecure(String corporationNo, String email, String verificationCode, String password, String verificationScene , Map<String, Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.resetOrgAccountPasswordByEmail(true, corporationNo, email, verificationCode, password, verificationScene, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public boolean checkOrgUserCodeMatchMobileOrEmail(String corporationNo, String userCode, int type, String account, Map<String, Object> otherParams) throws NdUcSdkException {
        // The type argument is passed through unchanged; the same repository call serves both the
        // mobile and the email case.
        return mAccountApiRepository.checkOrgUserCodeMatchMobile(corporationNo, userCode, type, account, otherParams);
    }

    @Override
    public User getAccountPublicInfo(String accountId, Map<String, Object> otherParams) throws NdUcSdkException {
        return mAccountApiRepository.getAccountPublicInfo(accountId, otherParams);
    }

    @Override
    public List<? extends AccountRelation> getAccountRelationList(long accountId, int page, int size, Map<String, Object> otherParams) throws NdUcSdkException {
        return mAccountApiRepository.getAccountRelationList(accountId, page, size, otherParams);
    }

    @Override
    public void checkGuardianOrgBindRelation(String token, int verificationScene, String loginCredential, String scret, Map<String, Object> otherParams) throws NdUcSdkException {
        mAccountApiRepository.checkGuardianOrgBindRelation(token, verificationScene, loginCredential, scret, otherParams);
    }

    @Override
    public void checkGuardianPersonBindRelation(String token, int verificationScene, String loginCredential, String scret, Map<String, Object> otherParams) throws NdUcSdkException {
        mAccountApiRepository.checkGuardianPersonBindRelation(token, verificationScene, loginCredential, scret, otherParams);
    }

    @Override
    public void resetOrgPswByGuardianSmsCode(String token, String smsCode, String loginCredential, String newPsw, Map<String, Object> otherParams) throws NdUcSdkException {
        // Follows the same false/true pattern as the other resets, with the Secure variant below
        // passing true.
        LoginResponse loginResponse = mAccountApiRepository.resetOrgPswByGuardianSmsCode(false, token, smsCode, loginCredential, newPsw, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetOrgPswByGuardianSmsCodeSecure(String token, String smsCode, String loginCredential, String newPsw, Map<String, Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.resetOrgPswByGuardianSmsCode(true, token, smsCode, loginCredential, newPsw, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetPersonPswByGuardianSmsCode(String loginCredential, String token, String smsCode, String newPsw, Map<String, Object> otherParams) throws NdUcSdkException {
        // The person-account and email-code guardian resets take no secure flag, so they have no
        // Secure variants.
        LoginResponse loginResponse = mAccountApiRepository.restPersonPswByGuardianSmsCode(loginCredential, token, smsCode, newPsw, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetOrgPswByGuardianEmailCode(String token, String emailCode, String loginCredential, String newPsw, Map<String, Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.restOrgPswByGuardianEmailCode(token, emailCode, loginCredential, newPsw, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public void resetPersonPswByGuardianEmailCode(String loginCredential, String token, String emailCode, String newPsw, Map<String, Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAccountApiRepository.restPersonPswByGuardianEmailCode(loginCredential, token, emailCode, newPsw, otherParams);
        updateTokenByLoginResponse(loginResponse);
    }

    @Override
    public GuardianStatusInfo getOrgUserGuardianStatusInfo(String corporationNo, String userId, Map<String, Object> otherParams) throws NdUcSdkException {
        return mAccountApiRepository.getOrgUserGuardianStatusInfo(corporationNo, userId, otherParams);
    }

    @Override
    public List<AppInfo> getAppInfoListByUserId(long accountId, Map<String, Object> otherParams) throws NdUcSdkException {
        List<? extends AppInfo> appInfoList = mAccountApiRepository.getAppInfoListByUserId(accountId, otherParams);
        // Copies to widen the element type; unlike getAccountPublicInfosByLoginCredentials, no
        // empty-to-null conversion is done here.
        return new ArrayList<>(appInfoList);
    }

    @Override
    public CheckUnifyPswResult checkUnifyPsw(long accountId, String token, String scence, String newPassword, Map<String, Object> otherParams) throws NdUcSdkException {
        return mAccountApiRepository.checkUnifyPassword(accountId, token, scence, newPassword, otherParams);
    }

    @Override
    public List<User> getAssociateUsers(long accountId, int page, int size, String verificationType, String verificationCode, Map<String, Object> otherParam) throws NdUcSdkException {
        // The builder starts from the caller's map and adds the verification code and type; the
        // rebuilt map replaces the parameter reference before the request.
        otherParam = OtherParamsBuilder.createByMap(otherParam)
                .withVerifyCode(verificationCode)
                .withVerifyType(verificationType)
                .build();
        // This is the only query served by the person-user repository instead of
        // mAccountApiRepository.
        List<? extends User> associateUserList = NdUcDagger.instance.getApiRepositoryCmp().getPersonUserApiRepository().getAssociateUsers(accountId, page, size, otherParam);
        return new ArrayList<User>(associateUserList);
    }

    @Override
    public PersonAccount getPersonAccountWithOrgUser(long accountId, String appId, String userId, boolean login, Map<String, Object> otherParams) throws NdUcSdkException{
        return mAccountApiRepository.getPersonAccountWithOrgUser(accountId, appId, userId, login, otherParams);
    }
    @Override
    public PersonAccount getPersonAccount(long accountId, Map<String, Object> otherParams) throws NdUcSdkException{
        return mAccountApiRepository.getPersonAccount(accountId, otherParams);
    }

    @Override
    public CheckAllPswEmptyResult checkAllPswEmpty(long account, String scence, Map<String, Object> otherParams) throws NdUcSdkException {
        return mAccountApiRepository.checkAllPswEmpty(account ,scence, otherParams);
    }

    @Override
    public String getAvatarUrl(final long userId, final int size) {
        // The base URL is read on every call, so a change to the configuration takes effect on the
        // next avatar request.
        final String baseUrl = NdUcDagger.instance.getCommonCmp().getConfigurationParams().getBaseUrl();
        // Example: with baseUrl B and userId 42 this gives
        // B/person_accounts/42/avatar_url?size=S&ext=E, where S is the size bucket
        // Utils.getSizeFromWidth picks for the requested width and E is Utils.ext().
        String url = baseUrl + "/person_accounts/" + userId +
                "/avatar_url?size=" + Utils.getSizeFromWidth(size).getSize() + "&ext=" + Utils.ext();

        Func0<String> avatarExtParamsProviderFunction = NdUcDagger.instance.getNdUcCmp().getOtherManager().getAvatarExtParamsProviderFunction();
        // The extra-params provider is optional; with none registered, or with an empty result,
        // the URL stays as built above.
        if(avatarExtParamsProviderFunction != null) {
            String extParams = avatarExtParamsProviderFunction.call();
            if(!TextUtils.isEmpty(extParams)) {
                // Appends the provider's string as returned, e.g. a provider returning X adds
                // &ext_params=X to the end.
                url += "&ext_params" + "=" + extParams;
            }
        }

        return url;
    }


    @Override
    public List<? extends SubAccount> getPersonAccountsByGuardian(String loginCredential) throws NdUcSdkException {
        // Delegates straight to the repository; no list copy is made because the interface itself
        // returns List<? extends SubAccount>.
        return mAccountApiRepository.getPersonAccountsByGuardian(loginCredential);
    }
}
