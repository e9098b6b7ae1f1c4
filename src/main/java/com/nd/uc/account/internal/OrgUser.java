/*
 * Serves the logged-in organisation-identity user: a CurrentUser whose operations mostly forward
 * to the injected OrgUserApiRepository, each tagged with the current user id. Profile reads go
 * through the org manager's getUserInfo and are copied field by field into a
 * CurrentUserInfoInternal, which also records the organisation id in mOrgId. Password changes and
 * initial-password resets pass the server's LoginResponse to the authentication manager's
 * updateCurrentUser. Profile writes go through the org manager, then force a network re-read, then
 * call the current-user-updated handler held by OtherManager. The constructor's Dagger injection
 * must finish before any repository call.
 */
package com.nd.uc.account.internal;

import android.text.TextUtils;

import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Guardian;
import com.nd.uc.account.bean.MacToken;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.RealNameAuthenResult;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.bean.entity.CurrentUserInfoInternal;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerOrgUserCmp;
import com.nd.uc.account.internal.net.OrgUserApiRepository;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Func0;

/**
 * 组织身份用户
 */
public class OrgUser extends CurrentUser{

    private static final String TAG = OrgUser.class.getSimpleName();

    /**
     * Filled by DaggerOrgUserCmp in the constructor. Every repository-backed method dereferences
     * it without a null check.
     */
    @Inject
    OrgUserApiRepository mOrgUserApiRepository;

    /**
     * -1 means the organisation id is not known yet. getUserInfo overwrites it whenever a user
     * comes back, and getOrgId fills it lazily on first use.
     */
    private long mOrgId = -1L;

    public OrgUser(long id) {
        super(id);
        // Injection takes the shared ApiRepositoryCmp from NdUcDagger.instance, so that singleton
        // must already be set up when an OrgUser is constructed.
        DaggerOrgUserCmp.builder()
                .apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp())
                .build()
                .inject(this);
    }

    @Override
    public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
        return getCurrentUserInfo(null);
    }

    @Override
    public CurrentUserInfo getCurrentUserInfo(Map<String, Object> map) throws NdUcSdkException {
        // Both flags default to false when the key is absent. The no-argument overload passes a
        // null map, so it gets a cache-allowed, no-degrade read.
        boolean forceNet = ParamUtil.getBoolean(map, "force_net", false);
        boolean allowDegrade = ParamUtil.getBoolean(map, "allow_degrade", false);
        return getUserInfo(forceNet, allowDegrade);
    }

    /**
     * 获取当前用户信息
     *
     * @return 当前用户信息
     * @throws NdUcSdkException SDK内部异常
     */
    private CurrentUserInfo getUserInfo(boolean forceNet, boolean allowDegrade) throws NdUcSdkException {
        // The two flags travel to the org manager through OtherParamsBuilder. This method does no
        // caching of its own beyond mOrgId.
        User user = NdUcDagger.instance.getIOrgManager().getUserInfo(getCurrentUserId(), OtherParamsBuilder.create()
                .withForceNet(forceNet).withAllowDegrade(allowDegrade).build());
        // The wrapper is built before the null check. A missing user therefore yields an empty
        // CurrentUserInfoInternal rather than null, and mOrgId keeps its previous value.
        CurrentUserInfoInternal userInfo = new CurrentUserInfoInternal<>(user);
        if (user == null) {
            return userInfo;
        }
        mOrgId = user.getOrgId();
        userInfo.setCurrentUserId(user.getUid());
        userInfo.setEmail(user.getEmail());
        userInfo.setEmailStatus(user.getEmailStatus());
        String mobile = user.getMobile();
        userInfo.setMobile(mobile);
        // Mobile status is derived here, not read from the user. A null or empty number such as ""
        // gives 0, and any non-empty number such as "13800000000" gives 1.
        userInfo.setMobileStatus(TextUtils.isEmpty(mobile) ? 0 : 1);
        userInfo.setBirthday(user.getBirthday());
        userInfo.setCountryCode(user.getCountryCode());
        userInfo.setGender(user.getGender());
        userInfo.setIdCard(user.getIdCard());
        userInfo.setNickName(user.getNickName());
        userInfo.setNickNamePinyin(user.getNickNamePinyin());
        userInfo.setPassport(user.getPassport());
        userInfo.setRealName(user.getRealName());
        userInfo.setRealNamePinyin(user.getRealNamePinyin());
        userInfo.setRealNamePy(user.getRealNamePy());
        // The linked personal account id is stored under AccountIdWithOrgUser. getAssociateUsers
        // later reads it back as the person id.
        userInfo.setAccountIdWithOrgUser(user.getAccountId());
        userInfo.setOrgId(user.getOrgId());
        userInfo.setOrgUserCode(user.getOrgUserCode());
        userInfo.setOrgName(user.getOrgName());
        userInfo.setExtInfo(user.getExtInfo());
        userInfo.setExtByStandard(user.getExtByStandard());
        userInfo.setIsRealNameAuthen(user.getIsRealNameAuthen());
        userInfo.setUserLoginNo(user.getUserLoginNo());
        return userInfo;
    }

    /**
     * Lazily resolves the organisation id while holding this object's lock, so concurrent first
     * callers fetch only once. The lookup passes null params to the org manager, and a null user
     * raises RESPONSE_NULL_ERROR. After the first success the stored value is returned until a
     * later getUserInfo call replaces it.
     */
    public long getOrgId() throws NdUcSdkException {
        synchronized (this) {
            if (mOrgId == -1) {
                User user = NdUcDagger.instance.getIOrgManager().getUserInfo(getCurrentUserId(), null);
                if (user == null) {
                    throw new NdUcSdkException("NDUC/RESPONSE_NULL_ERROR");
                }
                mOrgId = user.getOrgId();
            }
        }
        return mOrgId;
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword) throws NdUcSdkException {
        // 更新密码
        LoginResponse response = mOrgUserApiRepository.updatePassword(false,
                getCurrentUserId(), oldPassword, newPassword);

        // 更新token
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().updateCurrentUser(response);
    }

    /**
     * The only difference from updatePassword is the true flag passed to the repository. That flag
     * selects the secure variant of the same request.
     */
    @Override
    public void updatePasswordSecure(String oldPassword, String newPassword, Map<String, Object> map) throws NdUcSdkException {
        // 更新密码
        LoginResponse response = mOrgUserApiRepository.updatePassword(true,
                getCurrentUserId(), oldPassword, newPassword);

        // 更新token
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().updateCurrentUser(response);
    }

    @Override
    public void updateNickName(String nickName) throws NdUcSdkException {
        // The sequence is server update, forced re-read, then event. An exception from the update
        // or the re-read stops the sequence before listeners are notified.
        Map<String, Object> map = new HashMap<>();
        map.put("nick_name", nickName);
        NdUc.getIOrgManager().updateUserInfo(getCurrentUserId(), map);
        // The result is discarded. The call exists for its side effects: a forced network fetch,
        // and mOrgId being refreshed from the returned user.
        getUserInfo(true, false);
        triggerEvent();
    }

    @Override
    public void updateUserName(String userName) throws NdUcSdkException {
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", userName);
        NdUc.getIOrgManager().updateUserInfo(getCurrentUserId(), map);
        getUserInfo(true, false);
        triggerEvent();
    }

    @Override
    public void sendSmsCodeToMobile(String mobileNumber) throws NdUcSdkException {
        // Uses smsType 5 and no extra params as the defaults for the short overload.
        sendSmsCodeToMobile(mobileNumber, 5, null);
    }

    @Override
    public void sendSmsCodeToMobile(String mobileNumber, int smsType, Map<String, Object> map) throws NdUcSdkException {
        mOrgUserApiRepository.sendSmsCodeToMobile(getCurrentUserId(), mobileNumber, smsType);
    }

    @Override
    public void updateMobile(String oldMobileNumber, String oldMobileSmsCode,
                             String newMobileNumber, String newMobileSmsCode) throws NdUcSdkException {
        mOrgUserApiRepository.updateMobile(getCurrentUserId(),
                oldMobileNumber, oldMobileSmsCode, newMobileNumber, newMobileSmsCode);
    }

    @Override
    public void unbindEmail() throws NdUcSdkException {
        mOrgUserApiRepository.unbindEmail(getCurrentUserId());
    }

    @Override
    public void updateEmail(int emailType, String newEmail, String currentEmailCode, Map<String, Object> params) throws NdUcSdkException {
        mOrgUserApiRepository.updateEmail(getCurrentUserId(), emailType, newEmail, currentEmailCode, params);
    }

    @Override
    public void bindThirdAccount(String oauthTypeName, String oauthType, String token, String secret) throws NdUcSdkException {
        mOrgUserApiRepository.bindThirdAccount(getCurrentUserId(), oauthTypeName, oauthType, token, secret);
    }

    @Override
    public List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException {
        // Copies the repository result into a new ArrayList so it can be returned as a List of
        // ThirdAccount.
        return new ArrayList<>(mOrgUserApiRepository.getBoundThirdAccounts(getCurrentUserId()));
    }

    @Override
    public String getAvatarUrl(int size) {
        return NdUcDagger.instance.getNdUcCmp().getOrgManager().getAvatarUrl(getCurrentUserId(), size);
    }

    @Override
    public boolean isInitialPassword() throws NdUcSdkException {
        // Uses the mId field inherited from CurrentUser rather than getCurrentUserId().
        // resetInitialPassword and resetInitialPasswordSecure do the same.
        return mOrgUserApiRepository.isInitialPassword(mId);
    }

    @Override
    public void resetInitialPassword(String newPassword) throws NdUcSdkException {
        // The false flag selects the non-secure request. As with updatePassword, the returned
        // LoginResponse replaces the current user's login state in the authentication manager.
        LoginResponse response = mOrgUserApiRepository.resetInitialPassword(false, mId, newPassword);
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().updateCurrentUser(response);
    }

    @Override
    public void resetInitialPasswordSecure(String newPassword) throws NdUcSdkException {
        LoginResponse response = mOrgUserApiRepository.resetInitialPassword(true, mId, newPassword);
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().updateCurrentUser(response);
    }

    @Override
    public void updateUserInfo(Map<String, Object> userInfo) throws NdUcSdkException {
        // Same write, re-read and event sequence as updateNickName, but the caller supplies the
        // whole map of fields.
        NdUcDagger.instance.getIOrgManager().updateUserInfo(getCurrentUserId(), userInfo);
        getUserInfo(true, false);
        triggerEvent();
    }

    @Override
    public Guardian getGuardian() throws NdUcSdkException {
        return mOrgUserApiRepository.getGuardian(getCurrentUserId());
    }

    @Override
    public void checkGuardian() throws NdUcSdkException {
        mOrgUserApiRepository.checkGuardian(getCurrentUserId());
    }

    @Override
    public void updateGuardian(int type, int relationship, String name,
                               String idCardNum, String mobile, Map<String, Object> params) throws NdUcSdkException {
        mOrgUserApiRepository.updateGuardian(getCurrentUserId(), type, relationship, name, idCardNum, mobile);
    }

    @Override
    public void bindGuardian(int type, int relationship, String name,
                             String idCardNum, String mobile, Map<String, Object> params) throws NdUcSdkException {
        mOrgUserApiRepository.bindGuardian(getCurrentUserId(), type, relationship, name, idCardNum, mobile);
    }

    @Override
    public void copyGuardian(long otherAccountId) throws NdUcSdkException {
        mOrgUserApiRepository.copyGuardian(getCurrentUserId(), otherAccountId);
    }

    @Override
    public Guardian getAccountGuardian() throws NdUcSdkException {
        // Reads the guardian through the repository's org-user guardian call, unlike getGuardian,
        // which uses getGuardian.
        return mOrgUserApiRepository.getOrgUserGuardian(getCurrentUserId());
    }

    @Override
    public PersonAccount getPersonAccountWithOrgUser() throws NdUcSdkException {
        return mOrgUserApiRepository.getPersonAccountWithOrgUser(getCurrentUserId());
    }

    @Override
    public void authRealNameByMobile(String realName, String idCardNum, String mobileNum, Map<String, Object> params) throws NdUcSdkException {
        mOrgUserApiRepository.authRealNameByMobile(getCurrentUserId(), realName, idCardNum, mobileNum);
    }

    @Override
    public void validMobile(String mobileNum, int smsType, Map<String, Object> params) throws NdUcSdkException {
        mOrgUserApiRepository.checkMobile(getCurrentUserId(), mobileNum, smsType);
    }

    @Override
    public void bindPersonAccount() throws NdUcSdkException {
        // Needs a personal-account user logged in alongside this org user. If none is logged in,
        // this only logs a warning and returns, while unbindPersonAccount throws PARAMS_ERROR in
        // the same situation.
        AuthenticationManager authenticationManager = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager();
        ICurrentUser currentUser = authenticationManager.getPersonUser();
        if (currentUser == null) {
            Logger.w(TAG, "个人帐户未登录");
            return;
        }
        MacToken macToken = currentUser.getMacToken();
        // The server gets both ids plus the personal user's access token from its MacToken, which
        // ties the request to a live personal session.
        mOrgUserApiRepository.bindPersonAccount(getCurrentUserId(), currentUser.getCurrentUserId(),
                macToken.getAccessToken());
    }

    @Override
    public RealNameAuthenResult getRealNameAuthenResult(Map<String, Object> params) throws NdUcSdkException {
        return mOrgUserApiRepository.getRealNameAuthenResult(getCurrentUserId(), params);
    }

    @Override
    public void unbindPersonAccount(Map<String, Object> params) throws NdUcSdkException {
        AuthenticationManager authenticationManager = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager();
        ICurrentUser personUser = authenticationManager.getPersonUser();
        if (personUser == null) {
            throw new NdUcSdkException("NDUC/PARAMS_ERROR");
        }
        MacToken macToken = personUser.getMacToken();
        mOrgUserApiRepository.unbindPersonAccount(getCurrentUserId(), personUser.getCurrentUserId(),
                macToken.getAccessToken(), params);
    }

    @Override
    public List<User> getAssociateUsers(int pageIndex, int pageSize, Map<String, Object> params) throws NdUcSdkException {
        // Reads the profile with cache allowed and takes the linked personal account id. A value
        // of 0 or below, for example when no personal account is linked, raises PARAMS_ERROR
        // before any person-user query is made.
        long personId = getUserInfo(false, false).getAccountIdWithOrgUser();
        if (personId <= 0) {
            throw new NdUcSdkException("NDUC/PARAMS_ERROR");
        }
        // The paging query runs on the person-user repository, not the org-user one. The result is
        // copied into a new ArrayList to widen its element type to User.
        return new ArrayList<>(NdUcDagger.instance.getApiRepositoryCmp().getPersonUserApiRepository()
                .getAssociateUsers(personId, pageIndex, pageSize, params));
    }

    @Override
    public String getAccountType() {
        // Fixed account-type tag for this class of user.
        return "org";
    }

    /**
     * Calls the handler registered through OtherManager.addCurrentUserUpdatedHandler and ignores
     * the String it returns. If no handler has been registered, nothing happens.
     */
    private void triggerEvent() {
        Func0<String> updatedHandler = NdUcDagger.instance.getNdUcCmp().getOtherManager().getCurrentUserUpdatedHandler();
        if (updatedHandler != null) {
            updatedHandler.call();
        }
    }
}
