/*
 * Wraps the account service's REST endpoints for password reset, account lookup, guardian binding
 * checks and password-state queries. Each method builds one ClientResource from a ${BaseUrl} path
 * template, fills fields or query arguments, sends it and returns the parsed body, sometimes
 * unwrapped from a response holder. Many calls read the current Session from the session manager:
 * the session key DES-encrypts sensitive fields, and the session id goes into the same request. A
 * session must therefore exist before those calls run. Failures are rethrown as NdUcSdkException,
 * most of them after a warning log, so callers handle one checked exception type.
 */
package com.nd.uc.account.internal.net;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.AccountSuspendedTime;
import com.nd.uc.account.bean.CheckAllPswEmptyResult;
import com.nd.uc.account.bean.CheckUnifyPswResult;
import com.nd.uc.account.bean.ISession;
import com.nd.uc.account.bean.SubAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.bean.entity.AccountPublicInfos;
import com.nd.uc.account.internal.bean.entity.AccountRelationInternal;
import com.nd.uc.account.internal.bean.entity.AppInfoInternal;
import com.nd.uc.account.internal.bean.entity.CheckAllPswEmptyResultInternal;
import com.nd.uc.account.internal.bean.entity.CheckUnifyPswResultInternal;
import com.nd.uc.account.internal.bean.entity.GuardianStatusInfoInternal;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.response.account.AccountSuspendedTimeResponse;
import com.nd.uc.account.internal.bean.response.account.CheckOrgUserCodeMatchMobileResponse;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.bean.response.auth.Session;
import com.nd.uc.account.internal.bean.response.org.ResponseAccountRelationList;
import com.nd.uc.account.internal.bean.response.other.ResponseSubAccountList;
import com.nd.uc.account.internal.bean.response.person.PersonAccountInternal;
import com.nd.uc.account.internal.bean.response.person.PersonAccountWithOrgUserResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.request.other.AppInfoListDao;
import com.nd.uc.account.internal.net.request.person.GetAccountRelationListDao;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-request state: every method creates its own ClientResource, so calls do not share
 * fields, arguments or options.
 */
public class AccountApiRepository {
    private static final String TAG = AccountApiRepository.class.getSimpleName();
    /**
     * Resolved once from the dependency-injection component when the repository is built; a few
     * methods fetch the manager again from NdUcDagger or NdUc instead of using this field.
     */
    private final SessionManager mSessionManager = NdUcDagger.instance.getNdUcCmp().getSessionManager();

    /**
     * 根据短信验证，重置个人账号密码
     *
     * @param mobile
     * @param smsCode
     * @param newPassword
     * @param isSecurity
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public LoginResponse resetPasswordByMobile(String mobile, String smsCode, String newPassword,
                                               boolean isSecurity, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr;
        // isSecurity only swaps in the /security/ variant of the same reset path; the fields sent
        // are identical either way.
        if (isSecurity) {
            cr = new ClientResource("${BaseUrl}/security/person_accounts/password/actions/reset_by_sms_code");
        } else {
            cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/reset_by_sms_code");
        }
        Session session = mSessionManager.getSession();
        // The mobile is DES-encrypted with the current session key, and data_encrypted=true is
        // sent alongside to mark the body as carrying encrypted fields.
        cr.addField("mobile", SecurityUtil.desEncryptNoException(session.getSessionKey(), mobile));
        cr.addField("data_encrypted", "true");
        cr.addField("sms_code", smsCode);
        // The new password is first hashed with salted MD5 and the hash is then DES-encrypted with
        // the session key, so the plain password is not put in the request.
        cr.addField("new_password", SecurityUtil.desEncryptNoException(session.getSessionKey(),
                SecurityUtil.md5EncryptWithSalt(newPassword)));
        // The session id travels with the fields encrypted under that session's key, pairing the
        // request with the session that encrypted them.
        cr.addField("session_id", session.getSessionId());
        // Falls back to "+86" when params supplies no country_code.
        cr.addField("country_code", ParamUtil.getString(params, "country_code", "+86"));

        try {
            // A PUT whose response body is parsed into a LoginResponse.
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            // The ResourceException is logged at warning level, then converted so callers only see
            // NdUcSdkException.
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 发送重置邮件
     *
     * @param email
     * @param cipherStrength
     * @param params
     * @throws NdUcSdkException
     */
    public void sendResetEmail(String email, int cipherStrength, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/send_reset_email");
        Session session = mSessionManager.getSession();
        // Only the email is encrypted here; no data_encrypted flag is added, unlike the SMS reset
        // above.
        cr.addField("email", SecurityUtil.desEncryptNoException(session.getSessionKey(), email));
        // The int is sent as its decimal string, e.g. 2 becomes "2".
        cr.addField("cipher_strength", String.valueOf(cipherStrength));
        // The language defaults to "zh_cn" when params has no lang entry.
        cr.addField("lang", ParamUtil.getString(params, "lang", "zh_cn"));
        cr.addField("session_id", session.getSessionId());
        try {
            // A PUT with no response type; success means returning without an exception.
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 根据邮箱验证码重置个人账号密码
     *
     * @param email
     * @param emailCode
     * @param newPassword
     * @param isSecurity
     * @return
     * @throws NdUcSdkException
     */
    public LoginResponse resetPasswordByEmail(String email, String emailCode, String newPassword, boolean isSecurity) throws NdUcSdkException {
        ClientResource cr;
        if (isSecurity) {
            cr = new ClientResource("${BaseUrl}/security/person_accounts/password/actions/reset_by_email");
        } else {
            cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/reset_by_email");
        }
        Session session = mSessionManager.getSession();
        // The verification mode is fixed at "0" here, while the organisation-account email reset
        // reads it from params.
        cr.addField("email_verification_mode", "0");
        // The email goes out as given, not encrypted, and only the new password uses the session
        // key.
        cr.addField("email", email);
        cr.addField("email_code", emailCode);
        cr.addField("session_id", session.getSessionId());
        // Same salted-MD5-then-DES treatment of the new password as the SMS reset.
        cr.addField("new_password", SecurityUtil.desEncryptNoException(session.getSessionKey(), SecurityUtil.md5EncryptWithSalt(newPassword)));

        try {
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 批量获取个人帐号信息
     *
     * @param loginCredentials
     * @return
     * @throws NdUcSdkException
     */
    public List<AccountPublicInfos.AccountPublicInfoInternal> getAccountPublicInfosByLoginCredentials(List<String> loginCredentials) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/account_public_infos/actions/batch");
        try {
            JsonUtils.list2jsonStr(loginCredentials);
            // Builds the body {"login_credentials": [...]}; for example ["a","b"] becomes
            // {"login_credentials":["a","b"]}.
            JSONArray jsonArray = new JSONArray(loginCredentials);
            JSONObject json = new JSONObject();
            json.put("login_credentials", jsonArray);
            // The whole JSON string is passed as the single body field.
            cr.addField(json.toString());
            AccountPublicInfos accountPublicInfos = cr.post(AccountPublicInfos.class);
            // An empty response body gives null rather than an empty list, so callers must handle
            // both.
            if (accountPublicInfos == null){
                return null;
            }
            return accountPublicInfos.getItems();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取个人帐号信息
     *
     * @param loginCredential
     * @param params
     * @throws NdUcSdkException
     */
    public AccountPublicInfos.AccountPublicInfoInternal getAccountPublicInfoByLoginCredential(String loginCredential, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/account_public_infos/actions/query");

        try {
            // A null params gets a fresh map; otherwise the caller's own map is written to by the
            // puts below.
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            Session session = NdUcDagger.instance.getNdUcCmp().getSessionManager().getSession();
            params.put("session_id", session.getSessionId());
            // The credential is DES-encrypted with the session key under the plural key
            // login_credentials.
            params.put("login_credentials", SecurityUtil.desEncryptNoException(session.getSessionKey(), loginCredential));
            // Adds the session manager's interceptor to this request before it is sent.
            NdUcDagger.instance.getNdUcCmp().getSessionManager().addSessionInterceptorToClientResource(cr, false);
            // The params map, now holding session_id and the encrypted credential plus any caller
            // extras, becomes the request body.
            cr.addField((Object) params);
            AccountPublicInfos.AccountPublicInfoInternal info = cr.post(AccountPublicInfos.AccountPublicInfoInternal.class);
            // The service returns ids as encrypted strings; each non-empty one is decrypted with
            // the same session key and parsed as a long, while empty ones leave the numeric id
            // unset.
            String accountId = info.getAccountIdStr();
            if (!TextUtils.isEmpty(accountId)) {
                info.setAccountId(Long.parseLong(SecurityUtil.desDecrypt(session.getSessionKey(), accountId)));
            }
            String userId = info.getUserIdStr();
            if (!TextUtils.isEmpty(userId)) {
                info.setUserId(Long.parseLong(SecurityUtil.desDecrypt(session.getSessionKey(), userId)));
            }
            // The credential echoed back is decrypted in place, so the caller gets readable text.
            info.setLoginCredential(SecurityUtil.desDecrypt(session.getSessionKey(), info.getLoginCredential()));

            return info;
        } catch(Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * @param loginCredential 登录用户凭证
     * @param isSecurity
     * @param isForbid
     * @return
     * @throws NdUcSdkException
     */
    public AccountSuspendedTime getAccountSuspendedTime(String loginCredential, boolean isSecurity, boolean isForbid) throws NdUcSdkException {
        ClientResource cr;
        // Here isSecurity selects the /person_accounts/ path rather than a /security/ prefix.
        if (isSecurity) {
            cr = new ClientResource("${BaseUrl}/person_accounts/account_suspended_time/action/query");
        } else {
            cr = new ClientResource("${BaseUrl}/account_suspended_time/action/query");
        }

        cr.addField("login_credential", loginCredential);
        // Only a forbid query adds is_forbid and session_id, so the session is read only in that
        // case.
        if (isForbid) {
            cr.addField("is_forbid", String.valueOf(true));
            Session session = mSessionManager.getSession();
            cr.addField("session_id", session.getSessionId());
        }
        try {
            // The response subclass is returned directly as the AccountSuspendedTime interface.
            AccountSuspendedTimeResponse response = cr.post(AccountSuspendedTimeResponse.class);
            return response;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }

    }

    /**
     * 根据短信验证，重置组织账号密码
     *
     * @param orgUserCode
     * @param orgCode
     * @param mobile
     * @param smsCode
     * @param newPassword
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public LoginResponse resetOrgAccountPasswordByMobile(boolean isSecurity, String orgUserCode, String orgCode, String mobile, String smsCode,
                                                         String newPassword, Map<String, Object> params) throws NdUcSdkException {
        // isSecurity picks the /security/ prefix for the organisation-user SMS reset.
        String url = isSecurity ? "${BaseUrl}/security/users/password/actions/reset_by_sms_code":
                "${BaseUrl}/users/password/actions/reset_by_sms_code";

        ClientResource cr = new ClientResource(url);
        Session session = mSessionManager.getSession();
        cr.addField("org_user_code", orgUserCode);
        cr.addField("org_code", orgCode);
        cr.addField("country_code", ParamUtil.getString(params, "country_code", "+86"));
        // The mobile is sent unencrypted here, with no data_encrypted flag, unlike the
        // personal-account SMS reset.
        cr.addField("mobile", mobile);
        cr.addField("sms_code", smsCode);
        // The new password is salted-MD5 hashed and then DES-encrypted with the session key.
        cr.addField("new_password", SecurityUtil.desEncryptNoException(session.getSessionKey(),
                SecurityUtil.md5EncryptWithSalt(newPassword)));
        cr.addField("session_id", session.getSessionId());
        try {
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 根据邮箱验证码重置组织账号密码
     *
     * @param orgUserCode
     * @param orgCode
     * @param email
     * @param emailCode
     * @param newPassword
     * @return
     * @throws NdUcSdkException
     */
    public LoginResponse resetOrgAccountPasswordByEmail(boolean isSecurity, String orgUserCode, String orgCode, String email, String emailCode,
                            String newPassword, Map<String, Object> params) throws NdUcSdkException {
        // isSecurity picks the /security/ prefix for the organisation-user email reset.
        String url = isSecurity ? "${BaseUrl}/security/users/password/actions/reset_by_email":
                "${BaseUrl}/users/password/actions/reset_by_email";
        ClientResource cr = new ClientResource(url);
        Session session = mSessionManager.getSession();
        cr.addField("org_user_code", orgUserCode);
        cr.addField("org_code", orgCode);
        cr.addField("email", email);
        cr.addField("email_code", emailCode);
        cr.addField("new_password", SecurityUtil.desEncryptNoException(session.getSessionKey(),
                SecurityUtil.md5EncryptWithSalt(newPassword)));
        // The verification mode comes from params, defaulting to 0, and is turned into a string by
        // concatenation, e.g. 1 becomes "1".
        cr.addField("email_verification_mode", "" + ParamUtil.getInt(params, "email_verification_mode", 0));
        cr.addField("session_id", session.getSessionId());
        try {
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 验证组织账号与手机号绑定关系
     *
     * @param orgUserCode
     * @param orgCode
     * @param checkType
     * @param bindMobileEmail
     * @param params
     * @throws NdUcSdkException
     */
    public boolean checkOrgUserCodeMatchMobile(String orgUserCode, String orgCode, int checkType, String bindMobileEmail,
                                            Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/bind_relation/actions/check");
        cr.addField("org_user_code", orgUserCode);
        cr.addField("org_code", orgCode);
        // checkType is sent as its decimal string; whether bindMobileEmail is read as a mobile or
        // an email is left to the server.
        cr.addField("check_type", String.valueOf(checkType));
        cr.addField("bind_mobile_email", bindMobileEmail); // 手机号 / 邮箱
        cr.addField("country_code", ParamUtil.getString(params, "country_code", "+86"));
        try {
            // A POST whose body reports the binding; an empty body is treated as not bound and
            // returns false.
            CheckOrgUserCodeMatchMobileResponse response = cr.post(CheckOrgUserCodeMatchMobileResponse.class);
            if (response == null){
                return false;
            }
            return response.isBind();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织用户公开信息
     *
     * @param loginName
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public User getAccountPublicInfo(String loginName, Map<String, Object> params) throws NdUcSdkException {
        // All parameters travel in the query string through placeholders, and data_encrypted=true
        // is fixed in the template.
        ClientResource cr = new ClientResource("${BaseUrl}/public/users?session_id=${session_id}&login_name=${login_name}&org_code=${org_code}&data_encrypted=true");
        Session session = mSessionManager.getSession();
        // The login name is DES-encrypted with the session key before it is bound into the URL.
        cr.bindArgument("login_name", SecurityUtil.desEncryptNoException(session.getSessionKey(), loginName));
        cr.bindArgument("session_id", session.getSessionId());
        String orgCode = ParamUtil.getString(params, "org_code", "");
        // org_code is bound only when params gives a non-empty value.
        if (!TextUtils.isEmpty(orgCode)) {
            cr.bindArgument("org_code", orgCode);
        }

        try {
            UserInternal accountPublicInfo = cr.get(UserInternal.class);
            // Attaches the session key used for this query to the returned user.
            if (session != null && accountPublicInfo != null) {
                accountPublicInfo.setSessionKey(session.getSessionKey());
            }
            return accountPublicInfo;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取账号关系列表
     *
     * @param accountId
     * @param count
     * @param startIndex
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public List<AccountRelationInternal> getAccountRelationList(long accountId, int count, int startIndex, Map<String, Object> params) throws NdUcSdkException {
        // Delegates to the DAO rather than building a ClientResource; the DAO handles the request
        // itself.
        GetAccountRelationListDao dao = new GetAccountRelationListDao();
        try {
            // force_net defaults to false and is passed straight to the DAO along with the paging
            // values count and startIndex.
            ResponseAccountRelationList response = dao.get(accountId, count, startIndex, ParamUtil.getBoolean(params, "force_net", false));
            if (response == null){
                // A null response becomes an empty list, so callers never receive null from this
                // method.
                return Collections.emptyList();
            }
            return response.getItems();
        } catch (DaoException e) {
            // Prints the stack trace in addition to the warning log, then maps the DaoException
            // through the resource-exception converter.
            e.printStackTrace();
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 验证组织账号密保/手机绑定关系
     *
     * @param loginCredential
     * @param checkType
     * @param mobile
     * @param email
     * @param params
     * @throws NdUcSdkException
     */
    public void checkGuardianOrgBindRelation(String loginCredential, int checkType, String mobile, String email,
                                             Map<String, Object> params) throws NdUcSdkException {
        // POST with plain fields; this endpoint sends no session id and encrypts nothing.
        ClientResource cr = new ClientResource("${BaseUrl}/users/guardians/bind_relation/actions/check");
        cr.addField("login_credential", loginCredential);
        cr.addField("check_type", String.valueOf(checkType));
        // mobile and email are each added only when non-empty, so either or both may be left out
        // of the body.
        if (!TextUtils.isEmpty(mobile)) {
            cr.addField("mobile", mobile);
        }
        if (!TextUtils.isEmpty(email)) {
            cr.addField("email", email);
        }
        String country_code = ParamUtil.getString(params, "country_code", "+86");
        // country_code defaults to "+86", so it is skipped only when params explicitly holds an
        // empty value.
        if (!TextUtils.isEmpty(country_code)) {
            cr.addField("country_code", country_code);
        }

        try {
            // The response body is not read; a returned call means the check passed, and any
            // rejection arrives as a ResourceException.
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 验证个人账号密保/手机绑定关系
     *
     * @param loginCredential
     * @param checkType
     * @param mobile
     * @param email
     * @param params
     * @throws NdUcSdkException
     */
    public void checkGuardianPersonBindRelation(String loginCredential, int checkType, String mobile, String email,
                                                Map<String, Object> params) throws NdUcSdkException {
        // Same body rules as the organisation check, sent to the /person_accounts/ variant of the
        // path.
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/guardians/bind_relation/actions/check");
        cr.addField("login_credential", loginCredential);
        cr.addField("check_type", String.valueOf(checkType));
        if (!TextUtils.isEmpty(mobile)) {
            cr.addField("mobile", mobile);
        }
        if (!TextUtils.isEmpty(email)) {
            cr.addField("email", email);
        }
        String country_code = ParamUtil.getString(params, "country_code", "+86");
        if (!TextUtils.isEmpty(country_code)) {
            cr.addField("country_code", country_code);
        }

        try {
            // As with the organisation check, success is signalled only by the absence of an
            // exception.
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过密保/手机验证重置登录用户的密码
     *
     * @param isSecurity
     * @param loginCredential
     * @param mobile
     * @param smsCode
     * @param newPassword
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public LoginResponse resetOrgPswByGuardianSmsCode(boolean isSecurity, String loginCredential, String mobile,
                                                      String smsCode, String newPassword, Map<String, Object> params) throws NdUcSdkException {
        // isSecurity picks the /security/ prefix for the organisation guardian-SMS reset.
        String url = isSecurity ? "${BaseUrl}/security/users/password/actions/reset_by_guardian_sms_code":
                "${BaseUrl}/users/password/actions/reset_by_guardian_sms_code";
        ClientResource cr = new ClientResource(url);

        Session session = mSessionManager.getSession();
        cr.addField("login_credential", loginCredential);
        // The mobile is sent unencrypted here, while the personal guardian-SMS reset encrypts it.
        cr.addField("mobile", mobile);
        cr.addField("sms_code", smsCode);
        // Uses the combined DES-and-MD5 helper, which takes the password first and the session key
        // second, the reverse of desEncryptNoException's argument order.
        cr.addField("new_password", SecurityUtil.encryptByDesAndMd5(newPassword, session.getSessionKey()));
        cr.addField("session_id", session.getSessionId());
        String country_code = ParamUtil.getString(params, "country_code", "+86");
        // country_code is added only if non-empty, after the "+86" default is applied.
        if (!TextUtils.isEmpty(country_code)) {
            cr.addField("country_code", country_code);
        }

        try {
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过短信重置登录用户的密码
     *
     * @param loginCredential
     * @param mobile
     * @param smsCode
     * @param newPassword
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public LoginResponse restPersonPswByGuardianSmsCode(String loginCredential, String mobile,
                                                        String smsCode, String newPassword, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/reset_by_guardian_sms_code");
        Session session = mSessionManager.getSession();
        cr.addField("login_credential", loginCredential);
        // The mobile is DES-encrypted and flagged with data_encrypted=true, unlike the
        // organisation variant.
        cr.addField("mobile", SecurityUtil.desEncryptNoException(session.getSessionKey(), mobile));
        cr.addField("data_encrypted", "true");
        cr.addField("sms_code", smsCode);
        cr.addField("new_password", SecurityUtil.encryptByDesAndMd5(newPassword, session.getSessionKey()));
        cr.addField("session_id", session.getSessionId());
        String country_code = ParamUtil.getString(params, "country_code", "+86");
        if (!TextUtils.isEmpty(country_code)) {
            cr.addField("country_code", country_code);
        }
        // auto_login is sent as "true" here, whereas both guardian email resets send "false".
        cr.addField("auto_login", String.valueOf(true));
        try {
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过邮箱重置登录用户的密码
     *
     * @param loginCredential
     * @param email
     * @param emailCode
     * @param newPassword
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public LoginResponse restOrgPswByGuardianEmailCode(String loginCredential, String email,
                                                       String emailCode, String newPassword, Map<String, Object> params) throws NdUcSdkException {
        // Organisation-user path; the body otherwise matches the personal guardian email reset
        // below.
        ClientResource cr = new ClientResource("${BaseUrl}/users/password/actions/reset_by_guardian_email_code");

        Session session = mSessionManager.getSession();
        cr.addField("login_credential", loginCredential);
        // The email is sent unencrypted, and params is not read by this method.
        cr.addField("email", email);
        cr.addField("email_code", emailCode);
        cr.addField("new_password", SecurityUtil.encryptByDesAndMd5(newPassword, session.getSessionKey()));
        cr.addField("session_id", session.getSessionId());
        // auto_login is sent as "false".
        cr.addField("auto_login", String.valueOf(false));
        try {
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过邮箱重置登录用户的密码
     *
     * @param loginCredential
     * @param email
     * @param emailCode
     * @param newPassword
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public LoginResponse restPersonPswByGuardianEmailCode(String loginCredential, String email,
                                                       String emailCode, String newPassword, Map<String, Object> params) throws NdUcSdkException {
        // Personal-account path for the guardian email reset; params is not read here either.
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/reset_by_guardian_email_code");
        Session session = mSessionManager.getSession();
        cr.addField("login_credential", loginCredential);
        cr.addField("email", email);
        cr.addField("email_code", emailCode);
        cr.addField("new_password", SecurityUtil.encryptByDesAndMd5(newPassword, session.getSessionKey()));
        cr.addField("session_id", session.getSessionId());
        // auto_login is sent as "false", the same as the organisation email reset.
        cr.addField("auto_login", String.valueOf(false));
        try {
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织用户的密保/手机绑定状态
     * @param loginCredential
     * @param orgCode
     * @param params
     * @return
     * @throws NdUcSdkException
     */
    public GuardianStatusInfoInternal getOrgUserGuardianStatusInfo(String loginCredential, String orgCode,
                                                                   Map<String, Object> params) throws NdUcSdkException {
        // The credential is bound to the template's login_name query parameter through the
        // login_credential placeholder.
        ClientResource cr = new ClientResource("${BaseUrl}/users/guardians?login_name=${login_credential}&org_code=${org_code}");
        cr.bindArgument("login_credential", loginCredential);
        cr.bindArgument("org_code", orgCode);
        try {
            // GET with no session fields; the body is parsed straight into the guardian status
            // entity.
            return cr.get(GuardianStatusInfoInternal.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Fetches the app list through AppInfoListDao, passing uid and params straight through.
     */
    public List<AppInfoInternal> getAppInfoListByUserId(long uid, Map<String, Object> params) throws NdUcSdkException {
        try {
            // A fresh DAO is built for every call.
            return new AppInfoListDao().get(uid, params);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            // Uses the DAO-specific converter, unlike getAccountRelationList, which sends its
            // DaoException through the resource converter.
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 校验统一密码
     *
     * @param accountId
     * @param accountType
     * @param verifyType
     * @param verifyCode
     * @return
     * @throws NdUcSdkException
     */
    public CheckUnifyPswResult checkUnifyPassword(long accountId, String accountType,
                                                  String verifyType, String verifyCode, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/security/actions/check_unify_password?account_id=${account_id}&account_type=${account_type}&verify_type=${verify_type}&verify_code=${verify_code}&is_delete_code=${is_delete_code}");
        // The caller's params, or an empty map, are bound first, and the four named arguments are
        // bound after them; is_delete_code can come only from params.
        cr.bindArgument(params == null ? new HashMap<>() : params);
        cr.bindArgument("account_id", accountId);
        cr.bindArgument("account_type", accountType);
        cr.bindArgument("verify_type", verifyType);
        cr.bindArgument("verify_code", verifyCode);
        // Replaces the request options with AuthUtil's no-auth option before the GET is sent.
        cr.setOptions(AuthUtil.getNoAuthOption());
        try {
            CheckUnifyPswResultInternal response = cr.get(CheckUnifyPswResultInternal.class);
            // The internal result is returned as the public CheckUnifyPswResult type.
            return response;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public PersonAccountInternal getPersonAccountWithOrgUser(long userId, String verifyType, String verifyCode, boolean isDeleteCode, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/person_account?verify_type=${verify_type}&verify_code=${verify_code}&is_delete_code=${is_delete_code}");
        cr.bindArgument("user_id", userId);
        cr.bindArgument("verify_type", verifyType);
        cr.bindArgument("verify_code", verifyCode);
        // The flag is bound as the string "true" or "false".
        cr.bindArgument("is_delete_code", String.valueOf(isDeleteCode));
        try {
            PersonAccountWithOrgUserResponse response = cr.get(PersonAccountWithOrgUserResponse.class);
            // An empty body gives null; otherwise only the nested simple person-account info is
            // returned.
            if (response == null){
                return null;
            }
            return response.getPersonAccountSimpleInfo();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public PersonAccountInternal getPersonAccount(long accountId, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}?with_canceled=${with_canceled}&verify_type=${verify_type}&verify_code=${verify_code}&is_delete_code=${is_delete_code}&session_id=${session_id}");

        cr.bindArgument("account_id", accountId);
        if (params == null) {
            // A null params is replaced so that bindArgument and AuthUtil below always receive a
            // map.
            params = new HashMap<>();
        }
        // Binds every params entry, which is how with_canceled, verify_type, verify_code and
        // is_delete_code reach the query string.
        cr.bindArgument(params);
        // Lets AuthUtil adjust this request's auth options based on the verify code in params.
        AuthUtil.setNoAuthIfVerifyCodeNotEmpty(cr, params);
        try {
            // Reads the session from the public NdUc session manager rather than the field, and it
            // may be null.
            ISession session = NdUc.getISessionManager().getSession();
            // With no session, session_id is bound to null.
            cr.bindArgument("session_id", session == null ? null : session.getSessionId());
            PersonAccountInternal account = cr.get(PersonAccountInternal.class);
            if (session != null && account != null) {
                // The session key is attached to the returned account only when both the session
                // and the account exist.
                account.setSessionKey(session.getSessionKey());
            }
            return account;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public CheckAllPswEmptyResult checkAllPswEmpty(long accountId, String accountType, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/security/actions/check/all_empty_password?account_id=${account_id}&account_type=${account_type}&verify_type=${verify_type}&op_type=${op_type}&verify_code=${verify_code}&is_delete_code=${is_delete_code}");
        if (params == null){
            params = new HashMap<>();
        }
        // account_id and account_type are written into params, replacing any caller entries with
        // the same keys; a non-null caller map is changed by this.
        params.put("account_id", accountId);
        params.put("account_type", accountType);
        // A single bind fills all placeholders present in params, including verify_type, op_type,
        // verify_code and is_delete_code.
        cr.bindArgument(params);
        // As in getPersonAccount, AuthUtil may change the request's auth options based on the
        // verify code in params.
        AuthUtil.setNoAuthIfVerifyCodeNotEmpty(cr, params);
        try {
            CheckAllPswEmptyResultInternal internal = cr.get(CheckAllPswEmptyResultInternal.class);
            return internal;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过手机或邮箱获取人员子账号列表
     *
     * @param contact
     * @return
     * @throws NdUcSdkException
     */
    public List<? extends SubAccount> getPersonAccountsByGuardian(String contact) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/guardians/bind_relation/query");
        try {
            // Fetches the session manager again from NdUcDagger instead of using the field.
            Session session = NdUcDagger.instance.getNdUcCmp().getSessionManager().getSession();
            cr.addField("session_id", session.getSessionId());
            // The phone or email contact is DES-encrypted with the session key before it is sent.
            cr.addField("guardian_contact", SecurityUtil.desEncryptNoException(session.getSessionKey(), contact));
            ResponseSubAccountList response = cr.post(ResponseSubAccountList.class);
            // A null response becomes an empty list.
            if (response == null){
                return Collections.emptyList();
            }
            return response.getItems();
        } catch (ResourceException e) {
            // Converts the ResourceException without the warning log the other methods write.
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

}
