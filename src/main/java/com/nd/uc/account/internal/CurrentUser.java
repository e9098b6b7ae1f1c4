package com.nd.uc.account.internal;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.CheckAllPswEmptyResult;
import com.nd.uc.account.bean.CheckUnifyPswResult;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Guardian;
import com.nd.uc.account.bean.Invitation;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.bean.Parent;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.RealNameAuthenResult;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;
import com.nd.uc.account.internal.di.NdUcDagger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One signed-in account: its id, its MAC token and when it signed in. PersonUser, OrgUser and
 * GuestUser add what their account type can do; an operation that a type lacks fails with
 * NDUC/OPERATION_NOT_SUPPORTED.
 */
public abstract class CurrentUser implements ICurrentUser {

    protected final long mId;
    private MacTokenInternal mMacToken;
    private long mClientLoginTime;

    public CurrentUser(long userId) {
        mId = userId;
    }

    @Override
    public MacTokenInternal getMacToken() {
        return mMacToken;
    }

    public void setMacToken(MacTokenInternal macToken) {
        mMacToken = macToken;
    }

    public void setClientLoginTime(long clientLoginTime) {
        mClientLoginTime = clientLoginTime;
    }

    @Override
    public long getCurrentUserId() {
        return mId;
    }

    @Override
    public abstract String getAccountType();

    /**
     * A key with which another app can sign in as this account: the Base64 of the MAC Authorization
     * line that signs the request that checks the token ("GET /tokens/{token}/actions/valid" on the
     * UC server), with its request URI and host.
     */
    @Override
    public String generateUCKey() {
        if (mMacToken == null) {
            return "";
        }
        Uri base = Uri.parse(NdUcDagger.instance.getCommonCmp().getConfigurationParams().getBaseUrl());
        String requestUri = base.getEncodedPath() + "/tokens/" + mMacToken.getAccessToken() + "/actions/valid";
        String host = base.getPort() > 0 ? base.getHost() + ":" + base.getPort() : base.getHost();
        try {
            MacContent mac = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper()
                    .getMacContent("GET", requestUri, host, null, this);
            String line = String.format("Authorization: MAC id=\"%s\",nonce=\"%s\",mac=\"%s\",request_uri=\"%s\",host=\"%s\"",
                    mac.getAccessToken(), mac.getNonce(), mac.getMac(), requestUri, host);
            return Base64.encodeToString(line.getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP);
        } catch (NdUcSdkException e) {
            return "";
        }
    }

    @Override
    public long getServiceTime() {
        return mMacToken == null ? 0 : mMacToken.getServiceTime() + (SystemClock.elapsedRealtime() - mClientLoginTime);
    }

    @Override
    public PersonAccount getPersonAccountWithOrgUser() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updateAvatarInfo(String avatarData, int avatarSource, String tempNum) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public Guardian getAccountGuardian() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public List<ApplicationItem> getApplicationItems(int type, int pageIndex, int pageSize, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public List<ApplicationItem> getApplicationItems(List<String> applicationIds) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void cancelApplication(String applicationId) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void haveReadRefusedApplications() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void copyGuardian(long orgId) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public List<Invitation> getInvitationsList(int pageSize, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updateEmail(int emailType, String verifyEmailSessionId, String verifyEmailCode, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void unbindEmail() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updateMobile(String vanlidateTokenNo, String validateCode, String oldVanlidateToken, String oldValidateCode) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void checkMobile(String mobile) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void sendSmsCodeToMobile(String mobile) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void sendSmsCodeToMobile(String mobile, int type, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void validMobile(String mobile, int type, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public List<NodePath> getNodePaths() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void bindThirdAccount(String type, String accessToken, String openId) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void bindThirdAccount(String type, String accessToken, String openId, String appId) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void unbindThirdAccount(String type, String accessToken, String openId) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void authRealNameByMobile(String imsi, String verifyCode, String name, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public List<User> getAssociateUsers(int pageIndex, int pageSize, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public List<Guardian> getAssociateUsersGuardian(int pageIndex, int pageSize) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void acceptOrRejectInvitation(int invitationId, String orgId, String action, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void bindGuardian(int guardianType, int relationType, String guardianId, String correct_codeV, String mobile, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void unbindGuardian(int guardianType) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updateGuardian(int guardianType, int relationType, String guardianId, String correct_codeV, String mobile, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public Guardian getGuardian() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public Parent getParent() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public RealNameAuthenResult getRealNameAuthenResult(Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void bindPersonAccount() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void unbindPersonAccount(Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public CheckUnifyPswResult checkUnifyPsw(Map<String, Object> extInfo)throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public CheckAllPswEmptyResult checkAllPswEmpty(Map<String, Object> extInfo)throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public boolean isInitialPassword() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void resetInitialPassword(String newPwd) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void resetInitialPasswordSecure(String newPwd) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updatePassword(String oldPwd,String newPwd) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updatePasswordSecure(String oldPwd, String newPwd, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updateUserName(String userName) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updateNickName(String nickName) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public long getClientLoginTime() {
        return mClientLoginTime;
    }

    @Override
    public String getAvatarUrl(int size) {
        return null;
    }

    @Override
    public void verifyPsw(long orgId,String newPsw,String mobile,Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void updateUserInfo(Map<String,Object> extInfo)throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public String getLoginToken() throws NdUcSdkException {
        return mMacToken == null ? null : mMacToken.getAccessToken();
    }

    @Override
    public void setDefaultSwitchUser(long orgId, Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public long getDefaultSwitchUser(Map<String, Object> extInfo) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void checkGuardian() throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public void bindParent(String userCode, String mobile, String pin, boolean usePin) throws NdUcSdkException {
        throw new NdUcSdkException("NDUC/OPERATION_NOT_SUPPORTED", getAccountType() + " account has no such operation");
    }

    @Override
    public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
        return getCurrentUserInfo(null);
    }

    @Override
    public abstract CurrentUserInfo getCurrentUserInfo(Map<String, Object> extInfo) throws NdUcSdkException;

    @Override
    public CurrentUserInfo getCurrentUserInfoDegrade(Map<String, Object> extInfo) throws NdUcSdkException {
        Map<String, Object> params = extInfo == null ? new HashMap<String, Object>() : new HashMap<>(extInfo);
        params.put("allow_degrade", true);
        return getCurrentUserInfo(params);
    }
}
