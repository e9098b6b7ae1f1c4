package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.bean.AccountSuspendedTime;
import com.nd.uc.account.bean.PersonAccount;

import java.util.Map;

/**
 * Sign-in and account calls of the personal account centre.
 */
public interface IPersonAccountManager {
    IAccountUser getCurrentAccount();

    IAccountUser guestLogin() throws NdUcSdkException;

    IAccountUser guestLoginWithoutLogin() throws NdUcSdkException;

    IAccountUser login(String loginCredential, String loginPassword, String checkCode, Map<String, Object> extraParams) throws NdUcSdkException;

    IAccountUser smsLogin(String phone, String verifyCode, Map<String, Object> extraParams) throws NdUcSdkException;

    IAccountUser emailCodeLogin(String email, String verifyCode, Map<String, Object> extraParams) throws NdUcSdkException;

    IAccountUser loginWithUcKey(String ucKey) throws NdUcSdkException;

    void validToken(String accessToken, String refreshToken, String accountId, String accountName, String accountIdentity, String userId) throws NdUcSdkException;

    void refreshToken() throws NdUcSdkException;

    void personTokenLogin(String token) throws NdUcSdkException;

    void logout() throws NdUcSdkException;

    AccountPublicInfo getAccountPublicInfoByLoginCredential(String loginCredential, Map<String, Object> extraParams) throws NdUcSdkException;

    PersonAccount getPersonAccount(long accountId, Map<String, Object> extraParams) throws NdUcSdkException;

    AccountSuspendedTime getAccountSuspendedTime(String accountId, boolean isMid) throws NdUcSdkException;

    void registerByMobile(String mobileNumber, String smsCode, String password, Map<String, Object> params) throws NdUcSdkException;

    void registerByEmail(String emailAddress, String token, String password, Map<String, Object> params) throws NdUcSdkException;

    void registerByUserName(String userName, String password, Map<String, Object> params) throws NdUcSdkException;

    void resetPasswordByMobile(String accountId, String newPassword, String smsCode, Map<String, Object> extraParams) throws NdUcSdkException;

    void resetPasswordByEmail(String accountId, String newPassword, String smsCode) throws NdUcSdkException;

    String getMacContent(String url, String httpMethod, String httpEntity, IAccountUser accountUser) throws NdUcSdkException;
}
