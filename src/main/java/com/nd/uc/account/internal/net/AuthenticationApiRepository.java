package com.nd.uc.account.internal.net;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.internal.bean.entity.ApplicationItemInternal;
import com.nd.uc.account.internal.bean.request.LoginParam;
import com.nd.uc.account.internal.bean.request.MobileRegisterParam;
import com.nd.uc.account.internal.bean.request.ThirdLoginParam;
import com.nd.uc.account.internal.bean.request.UserNameBindGuardianRegisterParam;
import com.nd.uc.account.internal.bean.request.UserNameRegisterParam;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.bean.response.auth.Session;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.DeviceInfoUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UC server's token calls: log in (password, SMS or e-mail code, third party, one key, guest),
 * register, refresh, clone, check and exchange tokens, and log out. Each answers with the new
 * token. Passwords go out as the salted MD5 that the session key DES-encrypts; mobiles and e-mail
 * addresses go out encrypted with the same key.
 */
public class AuthenticationApiRepository {

    private static final String TAG = AuthenticationApiRepository.class.getSimpleName();

    private static final List<String> LOGIN_NAME_TYPES = Arrays.asList(
            IAuthenticationManager.LOGIN_NAME_TYPE_MOBILE,
            IAuthenticationManager.LOGIN_NAME_TYPE_EMAIL,
            IAuthenticationManager.LOGIN_NAME_TYPE_USER_NAME,
            IAuthenticationManager.LOGIN_NAME_TYPE_ACCOUNT_101,
            IAuthenticationManager.LOGIN_NAME_TYPE_ORG_USER_CODE);

    private Session getSession() throws NdUcSdkException {
        return NdUcDagger.instance.getNdUcCmp().getSessionManager().getSession();
    }

    private String accountType(Map<String, Object> params, boolean isPersonCenter) {
        if (isPersonCenter) {
            return "person";
        }
        return ParamUtil.getString(params, "account_type", NdUcDagger.instance.getCommonCmp().getAccountType());
    }

    private LoginResponse send(ClientResource cr, Object body, boolean autoRefreshSession) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp().getSessionManager().addSessionInterceptorToClientResource(cr, autoRefreshSession);
        try {
            return cr.post(body, LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    private static String prefix(boolean isSecurity) {
        return isSecurity ? "${BaseUrl}/security" : "${BaseUrl}";
    }

    /**
     * @param loginNameTypeOrCode a login name type (IAuthenticationManager.LOGIN_NAME_TYPE_*); the
     *                            login screens pass the picture code that the session asked for in
     *                            this place instead, so any other non-empty value is sent as that
     *                            code
     */
    public LoginResponse login(String loginName, String password, String loginNameTypeOrCode, boolean isSecurity,
                               boolean isPersonCenter, Map<String, Object> params) throws NdUcSdkException {
        Session session = getSession();
        LoginParam param = new LoginParam();
        param.setLoginName(loginName);
        param.setPassword(SecurityUtil.encryptByDesAndMd5(password, session.getSessionKey()));
        param.setSessionId(session.getSessionId());
        param.setAccountType(accountType(params, isPersonCenter));
        param.setCountryCode(ParamUtil.getString(params, "country_code", "+86"));
        if (LOGIN_NAME_TYPES.contains(loginNameTypeOrCode)) {
            param.setLoginNameType(loginNameTypeOrCode);
        } else if (!TextUtils.isEmpty(loginNameTypeOrCode)) {
            param.setIdentifyCode(loginNameTypeOrCode);
        }
        String identifyCode = ParamUtil.getString(params, "identify_code", null);
        if (!TextUtils.isEmpty(identifyCode)) {
            param.setIdentifyCode(identifyCode);
        }
        String loginNameType = ParamUtil.getString(params, "login_name_type", null);
        if (!TextUtils.isEmpty(loginNameType)) {
            param.setLoginNameType(loginNameType);
        }
        String orgCode = ParamUtil.getString(params, "org_code", null);
        if (!TextUtils.isEmpty(orgCode)) {
            param.setOrgCode(orgCode);
            param.setIsOrgLogin(true);
        }
        String zhitongPwd = ParamUtil.getString(params, "zhitong_password", null);
        if (!TextUtils.isEmpty(zhitongPwd)) {
            param.setZhijiaoPassword(SecurityUtil.encryptByDesAndMd5(zhitongPwd, session.getSessionKey()));
        }
        return send(new ClientResource(prefix(isSecurity) + "/tokens"), param, true);
    }

    public LoginResponse loginWithUCTokenNo(String loginNo, String password, String loginNameType, boolean isSecurity,
                                            boolean isPersonCenter, Map<String, Object> params) throws NdUcSdkException {
        Map<String, Object> withNo = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        withNo.put("login_no", true);
        return login(loginNo, password, loginNameType, isSecurity, isPersonCenter, withNo);
    }

    public LoginResponse smsLogin(String mobile, String smsCode, boolean isSecurity, Map<String, Object> params)
            throws NdUcSdkException {
        Session session = getSession();
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", SecurityUtil.desEncryptNoException(session.getSessionKey(), mobile));
        body.put("data_encrypted", true);
        body.put("sms_code", smsCode);
        body.put("session_id", session.getSessionId());
        body.put("country_code", ParamUtil.getString(params, "country_code", "+86"));
        body.put("account_type", accountType(params, false));
        return send(new ClientResource(prefix(isSecurity) + "/tokens/actions/sms_login"), body, true);
    }

    public LoginResponse emailCodeLogin(String email, String emailCode, boolean isSecurity, Map<String, Object> params)
            throws NdUcSdkException {
        Session session = getSession();
        Map<String, Object> body = new HashMap<>();
        body.put("email", SecurityUtil.desEncryptNoException(session.getSessionKey(), email));
        body.put("data_encrypted", true);
        body.put("email_code", emailCode);
        body.put("session_id", session.getSessionId());
        body.put("account_type", accountType(params, false));
        return send(new ClientResource(prefix(isSecurity) + "/tokens/actions/email_code_login"), body, true);
    }

    public LoginResponse thirdLogin(String type, String openId, String accessToken, Map<String, Object> params)
            throws NdUcSdkException {
        return thirdLogin(type, openId, accessToken, null, params);
    }

    public LoginResponse thirdLogin(String type, String openId, String accessToken, String nickName,
                                    Map<String, Object> params) throws NdUcSdkException {
        ThirdLoginParam param = new ThirdLoginParam();
        param.setThirdPlatType(type);
        param.setOpenId(openId);
        param.setThirdAccessToken(accessToken);
        param.setSessionId(getSession().getSessionId());
        param.setThirdPlatAppId(ParamUtil.getString(params, "third_plat_app_id", null));
        param.setAutoRegister(ParamUtil.getBoolean(params, "auto_register", true));
        ClientResource cr = new ClientResource("${BaseUrl}/third_tokens");
        if (!TextUtils.isEmpty(nickName)) {
            cr.bindArgument("nick_name", nickName);
        }
        return send(cr, param, true);
    }

    public LoginResponse oneKeyLogin(String token, String from, String appId, Map<String, Object> params)
            throws NdUcSdkException {
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("from", from);
        body.put("app_id", appId);
        body.put("session_id", getSession().getSessionId());
        return send(new ClientResource("${BaseUrl}/tokens/actions/one_key_login"), body, true);
    }

    public LoginResponse guestLogin() throws NdUcSdkException {
        Map<String, Object> body = new HashMap<>();
        body.put("device_id", DeviceInfoUtil.getUcDeviceId());
        return send(new ClientResource("${BaseUrl}/guest_tokens"), body, false);
    }

    public LoginResponse refreshToken(String refreshToken, boolean isPersonCenter) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/tokens/${refresh_token}/actions/refresh");
        cr.bindArgument("refresh_token", refreshToken);
        cr.setOptions(AuthUtil.getNoAuthOption());
        Map<String, Object> body = new HashMap<>();
        body.put("account_type", accountType(null, isPersonCenter));
        return send(cr, body, false);
    }

    public LoginResponse cloneToken(String serverToken, boolean isPersonCenter) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/tokens/${access_token}/actions/clone");
        cr.bindArgument("access_token", serverToken);
        Map<String, Object> body = new HashMap<>();
        body.put("account_type", accountType(null, isPersonCenter));
        return send(cr, body, false);
    }

    public LoginResponse validToken(String mac, String nonce, String accessToken, String host, String requestUri,
                                    String method, boolean isPersonCenter) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/tokens/${access_token}/actions/valid");
        cr.bindArgument("access_token", accessToken);
        cr.setOptions(AuthUtil.getNoAuthOption());
        Map<String, Object> body = new HashMap<>();
        body.put("mac", mac);
        body.put("nonce", nonce);
        body.put("host", host);
        body.put("request_uri", requestUri);
        body.put("http_method", method);
        body.put("account_type", accountType(null, isPersonCenter));
        return send(cr, body, false);
    }

    public LoginResponse exchangeToken(String accessToken, int partnerType, long partnerId, String appName, long appId,
                                       String partnerName) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/tokens/${access_token}/actions/exchange");
        cr.bindArgument("access_token", accessToken);
        Map<String, Object> body = new HashMap<>();
        body.put("exchange_type", partnerType);
        body.put("partner_id", partnerId);
        body.put("app_name", appName);
        body.put("app_id", appId);
        body.put("partner_name", partnerName);
        return send(cr, body, false);
    }

    public void logout(String accessToken, boolean isPersonCenter) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/tokens/${access_token}");
        cr.bindArgument("access_token", accessToken);
        cr.setOptions(AuthUtil.getNoAuthOption());
        try {
            cr.delete();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public LoginResponse registerByMobile(String mobile, String password, String smsCode, Map<String, Object> params)
            throws NdUcSdkException {
        Session session = getSession();
        MobileRegisterParam param = new MobileRegisterParam();
        param.setMobile(mobile);
        param.setPassword(SecurityUtil.encryptByDesAndMd5(password, session.getSessionKey()));
        param.setSmsCode(smsCode);
        param.setCountryCode(ParamUtil.getString(params, "country_code", "+86"));
        param.setSessionId(session.getSessionId());
        param.setAutoLogin(true);
        param.setNickName(ParamUtil.getString(params, "nick_name", null));
        param.setRegisterChannel(ParamUtil.getString(params, "register_channel", null));
        return send(new ClientResource("${BaseUrl}/person_accounts/actions/register_by_mobile"), param, true);
    }

    public LoginResponse registerByEmail(String email, String password, String emailCode, Map<String, Object> params)
            throws NdUcSdkException {
        Session session = getSession();
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("password", SecurityUtil.encryptByDesAndMd5(password, session.getSessionKey()));
        body.put("email_code", emailCode);
        body.put("session_id", session.getSessionId());
        body.put("auto_login", true);
        body.put("nick_name", ParamUtil.getString(params, "nick_name", null));
        return send(new ClientResource("${BaseUrl}/person_accounts/actions/register_by_email"), body, true);
    }

    public LoginResponse registerByUserName(String userName, String password, Map<String, Object> params)
            throws NdUcSdkException {
        Session session = getSession();
        UserNameRegisterParam param = new UserNameRegisterParam();
        fillUserNameParam(param, session, userName, password, params);
        return send(new ClientResource("${BaseUrl}/person_accounts/actions/register_by_user_name"), param, true);
    }

    public LoginResponse registerByUserNameBindGuardian(String userName, String password, String guardianMobile,
                                                        String verifyCode, Map<String, Object> params)
            throws NdUcSdkException {
        Session session = getSession();
        UserNameBindGuardianRegisterParam param = new UserNameBindGuardianRegisterParam();
        fillUserNameParam(param, session, userName, password, params);
        param.setGuardianMobile(SecurityUtil.desEncryptNoException(session.getSessionKey(), guardianMobile));
        param.setVerifyCode(verifyCode);
        param.setCountryCode(ParamUtil.getString(params, "country_code", "+86"));
        return send(new ClientResource("${BaseUrl}/person_accounts/actions/register_by_user_name_with_guardian"), param, true);
    }

    private static void fillUserNameParam(UserNameRegisterParam param, Session session, String userName, String password,
                                          Map<String, Object> params) {
        param.setUserName(userName);
        param.setPassword(SecurityUtil.encryptByDesAndMd5(password, session.getSessionKey()));
        param.setSessionId(session.getSessionId());
        param.setAutoLogin(true);
        param.setNickName(ParamUtil.getString(params, "nick_name", null));
        param.setRegisterChannel(ParamUtil.getString(params, "register_channel", null));
    }

    public LoginResponse joinOrg(long accountId, long orgId, long reqId, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/orgs/${org_id}/actions/join");
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        cr.bindArgument("org_id", orgId);
        Map<String, Object> body = new HashMap<>();
        body.put("req_id", reqId);
        body.put("auth_info", params == null ? null : params.get("auth_info"));
        return send(cr, body, false);
    }

    public LoginResponse boundByOrgAccount(long accountId, String orgAccount, String orgPassword, String userPassword,
                                           String verifyCode) throws NdUcSdkException {
        Session session = getSession();
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/actions/bind_org_account");
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        Map<String, Object> body = new HashMap<>();
        body.put("org_account", orgAccount);
        body.put("org_password", SecurityUtil.encryptByDesAndMd5(orgPassword, session.getSessionKey()));
        body.put("password", SecurityUtil.encryptByDesAndMd5(userPassword, session.getSessionKey()));
        body.put("verify_code", verifyCode);
        body.put("session_id", session.getSessionId());
        return send(cr, body, true);
    }

    public ApplicationItemInternal modifyApplyingInfo(long accountId, long orgId, long reqId, Map<String, Object> params)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/applications/${req_id}");
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        cr.bindArgument("req_id", reqId);
        Map<String, Object> body = new HashMap<>();
        body.put("org_id", orgId);
        body.put("auth_info", params == null ? null : params.get("auth_info"));
        try {
            return cr.patch(body, ApplicationItemInternal.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public LoginResponse modifyPswOnTime(boolean isSecurity, String oldPassword, String newPassword, String userName,
                                         String mobile, String smsCode, Map<String, Object> params) throws NdUcSdkException {
        Session session = getSession();
        Map<String, Object> body = new HashMap<>();
        body.put("old_password", SecurityUtil.encryptByDesAndMd5(oldPassword, session.getSessionKey()));
        body.put("new_password", SecurityUtil.encryptByDesAndMd5(newPassword, session.getSessionKey()));
        body.put("login_name", userName);
        body.put("mobile", SecurityUtil.desEncryptNoException(session.getSessionKey(), mobile));
        body.put("sms_code", smsCode);
        body.put("session_id", session.getSessionId());
        body.put("account_type", accountType(params, false));
        return send(new ClientResource(prefix(isSecurity) + "/tokens/actions/modify_password_on_time"), body, true);
    }

    public LoginResponse setUnifyPsw(String password, Map<String, Object> params) throws NdUcSdkException {
        Session session = getSession();
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/unify");
        AuthUtil.addPersonAuthHeader(cr);
        Map<String, Object> body = new HashMap<>();
        body.put("password", SecurityUtil.encryptByDesAndMd5(password, session.getSessionKey()));
        body.put("session_id", session.getSessionId());
        return send(cr, body, true);
    }
}
