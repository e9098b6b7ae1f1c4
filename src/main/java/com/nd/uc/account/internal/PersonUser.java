/*
 * Represents a logged-in person account and runs its operations against the server. The
 * constructor builds a Dagger component from the shared ApiRepositoryCmp and injects
 * PersonUserApiRepository. Almost every method then passes getCurrentUserId() together with its
 * own arguments to that repository. getCurrentUserInfo maps the repository's PersonAccountInternal
 * field by field into a CurrentUserInfoInternal. Both password updates hand the returned
 * LoginResponse to the authentication manager's updateCurrentUser. Methods returning lists copy
 * the repository results into new ArrayLists, and getNodePaths and getInvitationsList fall back to
 * an empty list when the response or its items are missing.
 */
package com.nd.uc.account.internal;

import android.text.TextUtils;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Guardian;
import com.nd.uc.account.bean.Invitation;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.bean.Parent;
import com.nd.uc.account.bean.RealNameAuthenResult;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.bean.entity.CurrentUserInfoInternal;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseNodePathList;
import com.nd.uc.account.internal.bean.response.person.PersonAccountInternal;
import com.nd.uc.account.internal.bean.response.person.ResponseInvitationsList;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerPersonUserCmp;
import com.nd.uc.account.internal.net.PersonUserApiRepository;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PersonUser extends CurrentUser {

    /**
     * Set by inject(this) in the constructor; every method below dereferences it.
     */
    @Inject
    PersonUserApiRepository mPersonUserApiRepository;

    public PersonUser(long userId) {
        super(userId);
        // Injection must happen here, after super(userId), because no method checks the repository
        // for null; it also requires NdUcDagger.instance to hold an ApiRepositoryCmp at
        // construction time.
        DaggerPersonUserCmp.builder()
                .apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp())
                .build()
                .inject(this);
    }

    /**
     * 获取当前用户信息（使用默认参数）
     *
     * @return 当前用户信息
     * @throws NdUcSdkException SDK内部错误
     */
    @Override
    public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
        // Passing null behaves like passing a map without force_net or allow_degrade, so both
        // flags take their default of false.
        return getCurrentUserInfo(null);
    }

    /**
     * 获取当前用户信息 <br>
     *
     * @param listData 扩展参数，可包含 force_net 和 allow_degrade 。<br>
     *                 force_net: [boolean]:是否强制访问服务器(默认为否)。<br>
     *                 allow_degrade: [boolean]:是否允许降级(默认为不允许)。<br>
     * @return 当前用户信息
     * @throws NdUcSdkException SDK内部错误
     */
    @Override
    public CurrentUserInfo getCurrentUserInfo(Map<String, Object> listData) throws NdUcSdkException {
        // Each key that is absent falls back to false; for example {"force_net": true} gives
        // isForceNet true and allowDefault false.
        boolean isForceNet = ParamUtil.getBoolean(listData, "force_net", false);
        boolean allowDefault = ParamUtil.getBoolean(listData, "allow_degrade", false);
        PersonAccountInternal personAccountInternal = mPersonUserApiRepository.getCurrentUserInfo(getCurrentUserId(), isForceNet, allowDefault);
        // The wrapper is built before the null check, so a null repository result still returns a
        // non-null CurrentUserInfoInternal without any of the setters below having run.
        CurrentUserInfoInternal currentUserInfo = new CurrentUserInfoInternal(personAccountInternal);
        if (personAccountInternal == null) {
            return currentUserInfo;
        }
        currentUserInfo.setCurrentUserId(personAccountInternal.getAccountId());
        currentUserInfo.setEmail(personAccountInternal.getEmail());
        currentUserInfo.setEmailStatus(personAccountInternal.getEmailStatus());
        // Mobile status is derived rather than copied: TextUtils.isEmpty treats null and "" alike,
        // so either gives status 0, while any non-empty number gives 1.
        String mobile = personAccountInternal.getMobile();
        currentUserInfo.setMobile(mobile);
        currentUserInfo.setMobileStatus(TextUtils.isEmpty(mobile) ? 0 : 1);
        currentUserInfo.setBirthday(personAccountInternal.getBirthday());
        currentUserInfo.setCountryCode(personAccountInternal.getCountryCode());
        currentUserInfo.setGender(personAccountInternal.getGender());
        currentUserInfo.setIdCard(personAccountInternal.getIdCard());
        currentUserInfo.setNickName(personAccountInternal.getNickName());
        currentUserInfo.setNickNamePinyin(personAccountInternal.getNickNamePinyin());
        currentUserInfo.setPassport(personAccountInternal.getPassport());
        currentUserInfo.setRealName(personAccountInternal.getRealName());
        currentUserInfo.setRealNamePinyin(personAccountInternal.getRealNamePinyin());
        currentUserInfo.setRealNamePy(personAccountInternal.getRealNamePy());
        currentUserInfo.setExtInfo(personAccountInternal.getExtInfo());
        currentUserInfo.setIsRealNameAuthen(personAccountInternal.getIsRealNameAuthen());
        currentUserInfo.setCreateType(personAccountInternal.getCreateType());
        return currentUserInfo;
    }

    @Override
    public String getAccountType() {
        // Fixed type string for person accounts; AccountUser instances in the manager are built
        // with the same "person" value.
        return "person";
    }

    /**
     * 修改登录密码
     *
     * @param currentPassword 当前密码
     * @param newPassword     新密码
     * @throws NdUcSdkException SDK内部异常。
     */
    @Override
    public void updatePassword(String currentPassword, String newPassword) throws NdUcSdkException {
        // The first argument false selects the non-secure variant; the returned LoginResponse goes
        // to updateCurrentUser so the authentication manager holds the server's post-change login
        // data.
        LoginResponse loginResponse = mPersonUserApiRepository.updatePassword(false, getCurrentUserId(), currentPassword, newPassword);
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().updateCurrentUser(loginResponse);
    }

    /**
     * 修改登录密码(安全模式)
     *
     * @param currentPassword 当前密码
     * @param newPassword     新密码
     * @param listData        扩展参数
     * @throws NdUcSdkException SDK内部异常。
     */
    @Override
    public void updatePasswordSecure(String currentPassword, String newPassword, Map<String, Object> listData) throws NdUcSdkException {
        // Differs from updatePassword only in the true flag; listData is accepted but not
        // forwarded to the repository.
        LoginResponse loginResponse = mPersonUserApiRepository.updatePassword(true, getCurrentUserId(), currentPassword, newPassword);
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().updateCurrentUser(loginResponse);
    }

    @Override
    public void updateNickName(String nickName) throws NdUcSdkException {
        // Profile fields are sent as a map keyed by the server's field name, here "nick_name".
        Map<String, Object> params = new HashMap<>();
        params.put("nick_name", nickName);
        mPersonUserApiRepository.updateNickName(getCurrentUserId(), params);
    }

    @Override
    public void updateUserName(String userName) throws NdUcSdkException {
        Map<String, Object> params = new HashMap<>();
        params.put("user_name", userName);
        mPersonUserApiRepository.updateNickName(getCurrentUserId(), params);
    }

    @Override
    public void sendSmsCodeToMobile(String mobileNumber) throws NdUcSdkException {
        // The one-argument overload always sends type 5; the three-argument overload below
        // forwards the caller's type and ignores the map.
        mPersonUserApiRepository.sendSmsCodeToMobile(getCurrentUserId(), mobileNumber, 5);
    }

    @Override
    public void sendSmsCodeToMobile(String mobileNumber, int type, Map<String, Object> notUsedListData) throws NdUcSdkException {
        mPersonUserApiRepository.sendSmsCodeToMobile(getCurrentUserId(), mobileNumber, type);
    }

    @Override
    public void validMobile(String mobileNumber, int validType, Map<String, Object> notUsedListData) throws NdUcSdkException {
        // The map parameter is ignored; only the user id, number and validType reach checkMobile.
        mPersonUserApiRepository.checkMobile(getCurrentUserId(), mobileNumber, validType);
    }

    @Override
    public void updateMobile(String mobileNumber, String smsCode, String verifyCode, String emailCode) throws NdUcSdkException {
        mPersonUserApiRepository.updateMobile(getCurrentUserId(), mobileNumber, smsCode, verifyCode, emailCode);
    }

    @Override
    public void unbindEmail() throws NdUcSdkException {
        mPersonUserApiRepository.unbindEmail(getCurrentUserId());
    }

    @Override
    public void updateEmail(int validType, String email, String verifyCode, Map<String, Object> extraParams) throws NdUcSdkException {
        // Unlike the mobile methods, extraParams is forwarded to the repository here.
        mPersonUserApiRepository.updateEmail(getCurrentUserId(), validType, email, verifyCode, extraParams);
    }

    @Override
    public void bindThirdAccount(String thirdPartyAccountType, String thirdPartyAccountId, String token, String extraInfo) throws NdUcSdkException {
        // The two bindThirdAccount overloads differ only in whether extraInfo is passed to the
        // repository.
        mPersonUserApiRepository.bindThirdAccount(getCurrentUserId(), thirdPartyAccountType, thirdPartyAccountId, token, extraInfo);
    }

    @Override
    public void bindThirdAccount(String thirdPartyAccountType, String thirdPartyAccountId, String token) throws NdUcSdkException {
        mPersonUserApiRepository.bindThirdAccount(getCurrentUserId(), thirdPartyAccountType, thirdPartyAccountId, token);
    }

    @Override
    public void unbindThirdAccount(String thirdPartyAccountType, String thirdPartyAccountType1, String thirdPartyAccountId1) throws NdUcSdkException {
        mPersonUserApiRepository.unbindThirdAccount(getCurrentUserId(), thirdPartyAccountType, thirdPartyAccountType1, thirdPartyAccountId1);
    }

    @Override
    public List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException {
        // Copies the repository list into a new ArrayList the caller may modify.
        return new ArrayList<>(mPersonUserApiRepository.getBoundThirdAccounts(getCurrentUserId()));
    }

    @Override
    public List<NodePath> getNodePaths() throws NdUcSdkException {
        // Starting from an empty list means callers get an empty list rather than null when the
        // response or its items are missing.
        List<NodePath> nodePaths = new ArrayList<>();

        ResponseNodePathList responseNodePathList = mPersonUserApiRepository.getNodePaths(getCurrentUserId());

        if (responseNodePathList == null || CollectionsUtil.isEmpty(responseNodePathList.getItems())) {
            return nodePaths;
        }

        // Items are copied into the local list rather than returning the response's own list.
        nodePaths.addAll(responseNodePathList.getItems());

        return nodePaths;
    }

    @Override
    public String getAvatarUrl(int specSize) {
        // Delegates to the account manager's avatar helper with the current user id; this method
        // declares no checked exception.
        return NdUcDagger.instance.getNdUcCmp().getAccountManager().getAvatarUrl(getCurrentUserId(), specSize);
    }

    @Override
    public List<User> getAssociateUsers(int start, int maxNumber, Map<String, Object> notUsed) throws NdUcSdkException {
        // The map is forwarded to the repository despite its parameter name; start and maxNumber
        // page the result.
        return new ArrayList<>(mPersonUserApiRepository.getAssociateUsers(getCurrentUserId(), start, maxNumber, notUsed));
    }

    @Override
    public List<ApplicationItem> getApplicationItems(int start, int maxNumber, int searchStatus, Map<String, Object> listData) throws NdUcSdkException {
        // Two lookups exist: by page with searchStatus, or by an explicit list of application ids.
        return new ArrayList<>(mPersonUserApiRepository.getApplicationItems(getCurrentUserId(), start, maxNumber, searchStatus, listData));
    }

    @Override
    public List<ApplicationItem> getApplicationItems(List<String> applicationIdList) throws NdUcSdkException {
        return new ArrayList<>(mPersonUserApiRepository.getApplicationItems(getCurrentUserId(), applicationIdList));
    }

    @Override
    public void cancelApplication(String applicationId) throws NdUcSdkException {
        mPersonUserApiRepository.cancelApplication(getCurrentUserId(), applicationId);
    }

    @Override
    public void updateUserInfo(Map<String, Object> userInfo) throws NdUcSdkException {
        mPersonUserApiRepository.updateUserInfo(getCurrentUserId(), userInfo);
        // After the update, the user info is read again with forceNet true and degrade off; the
        // returned value is not used here.
        mPersonUserApiRepository.getCurrentUserInfo(getCurrentUserId(), true, false);
    }

    @Override
    public Guardian getGuardian() throws NdUcSdkException {
        return mPersonUserApiRepository.getGuardian(getCurrentUserId());
    }

    @Override
    public void updateGuardian(int guardianType, int guardianRelation, String guardianName, String guardianMobileNumber, String guardianIdCard, Map<String, Object> extraParams) throws NdUcSdkException {
        // extraParams is accepted but not forwarded; update and bind take the same guardian
        // fields.
        mPersonUserApiRepository.updateGuardian(getCurrentUserId(), guardianType, guardianRelation, guardianName, guardianMobileNumber, guardianIdCard);
    }

    @Override
    public void bindGuardian(int guardianType, int guardianRelation, String guardianName, String guardianPhoneNumber, String guardianIdCard, Map<String, Object> extraParams) throws NdUcSdkException {
        mPersonUserApiRepository.bindGuardian(getCurrentUserId(), guardianType, guardianRelation, guardianName, guardianPhoneNumber, guardianIdCard);
    }

    @Override
    public void copyGuardian(long guardianId) throws NdUcSdkException {
        mPersonUserApiRepository.copyGuardian(getCurrentUserId(), guardianId);
    }

    @Override
    public void unbindGuardian(int guardianType) throws NdUcSdkException {
        mPersonUserApiRepository.unbindGuardian(getCurrentUserId(), guardianType);
    }

    @Override
    public List<Guardian> getAssociateUsersGuardian(int start, int count) throws NdUcSdkException {
        // Reads guardians through getPersonUserGuardian, paged by start and count, and copies the
        // result.
        return new ArrayList<>(mPersonUserApiRepository.getPersonUserGuardian(getCurrentUserId(), start, count));
    }

    @Override
    public void authRealNameByMobile(String realName, String authCode, String mobileNum, Map<String, Object> notUsedListData) throws NdUcSdkException {
        mPersonUserApiRepository.authRealNameByMobile(getCurrentUserId(), realName, authCode, mobileNum, notUsedListData);
    }

    @Override
    public RealNameAuthenResult getRealNameAuthenResult(Map<String, Object> notUsedListData) throws NdUcSdkException {
        return mPersonUserApiRepository.getRealNameAuthenResult(getCurrentUserId(), null);
    }

    @Override
    public void haveReadRefusedApplications() throws NdUcSdkException {
        mPersonUserApiRepository.haveReadRefusedApplications(getCurrentUserId());
    }

    @Override
    public List<Invitation> getInvitationsList(int orgCutStartId, Map<String, Object> notUsedListData) throws NdUcSdkException {
        List<Invitation> invitations = new ArrayList<>();

        // This call does not pass the current user id; only orgCutStartId and a null map are sent,
        // and the same empty-list fallback as getNodePaths applies.
        ResponseInvitationsList responseInvitationsList = mPersonUserApiRepository.getInvitationList(orgCutStartId, null);

        if (responseInvitationsList == null || CollectionsUtil.isEmpty(responseInvitationsList.getItems())) {
            return invitations;
        }

        invitations.addAll(responseInvitationsList.getItems());

        return invitations;
    }

    @Override
    public void acceptOrRejectInvitation(int invitationResult, String organizationId, String inviteId, Map<String, Object> notUsedListData) throws NdUcSdkException {
        // The operation's result is discarded; a failure reaches the caller only as an
        // NdUcSdkException.
        mPersonUserApiRepository.getInvitationOperationResult(invitationResult, organizationId, inviteId, null);
    }

    @Override
    public void setDefaultSwitchUser(long switchAccountId, Map<String, Object> notUsedListData) throws NdUcSdkException {
        // Both switch-user methods forward notUsedListData to the repository despite its name.
        mPersonUserApiRepository.setDefaultSwitchUser(getCurrentUserId(), switchAccountId, notUsedListData);
    }

    @Override
    public long getDefaultSwitchUser(Map<String, Object> notUsedListData) throws NdUcSdkException {
        return mPersonUserApiRepository.getDefaultSwitchUser(getCurrentUserId(), notUsedListData);
    }

    @Override
    public Parent getParent() throws NdUcSdkException {
        return mPersonUserApiRepository.getParent(getCurrentUserId());
    }

    @Override
    public void bindParent(String parentName, String parentMobile, String parentIdCard, boolean ignoreOccupied) throws NdUcSdkException {
        // All four arguments are forwarded unchanged, including the ignoreOccupied flag.
        mPersonUserApiRepository.bindParent(getCurrentUserId(), parentName, parentMobile, parentIdCard, ignoreOccupied);
    }
}
