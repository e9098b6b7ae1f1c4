/*
 * Wraps the person-account REST endpoints of the account service. Each public method builds a
 * ClientResource from a URL template, binds placeholders such as account_id, attaches body fields,
 * performs one HTTP verb, and converts ResourceException into NdUcSdkException after logging it.
 * Most methods also add the person auth header. The password, mobile, email and some binding calls
 * read the current session id and key from the SessionManager fetched in the constructor: they
 * encrypt secrets with the key and, in several cases, attach a session interceptor, so a session
 * must exist when they run. getCurrentUserInfo alone goes through a DAO and the degrade helper,
 * which can yield a placeholder account instead of a network result.
 */
package com.nd.uc.account.internal.net;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ISession;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.bean.entity.ApplicationItemInternal;
import com.nd.uc.account.internal.bean.entity.GuardianInternal;
import com.nd.uc.account.internal.bean.entity.GuardianInternalInfos;
import com.nd.uc.account.internal.bean.entity.ParentInternal;
import com.nd.uc.account.internal.bean.entity.RealNameAuthenInternal;
import com.nd.uc.account.internal.bean.entity.ThirdAccountInternal;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.request.ParamList;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseApplicationItemList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodePathList;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.bean.response.person.BindThirdAccountResponse;
import com.nd.uc.account.internal.bean.response.person.PersonAccountInternal;
import com.nd.uc.account.internal.bean.response.person.ResponseInvitationsList;
import com.nd.uc.account.internal.bean.response.person.ThirdAccountsResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.degrade.DegradeWrapper;
import com.nd.uc.account.internal.net.request.person.PersonUserInfoDao;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonUserApiRepository {
    private static final String TAG = PersonUserApiRepository.class.getSimpleName();

    /**
     * Session source shared by getSessionId, getSessionKey, addSessionInterceptor and bindParent.
     * It is resolved once from the dependency graph at construction and reused by every later call
     * on this instance.
     */
    private final SessionManager mSessionManager;

    public PersonUserApiRepository() {
        mSessionManager = NdUcDagger.instance.getNdUcCmp().getSessionManager();
    }

    /**
     * request() holds the real DAO lookup and mockData() a placeholder built from accountId alone.
     * Which of the two supplies the result is decided by the degrade helper, which receives
     * isDegrade and 2 unchanged.
     */
    public PersonAccountInternal getCurrentUserInfo(final long accountId, final boolean forceNetSource, boolean isDegrade) throws NdUcSdkException {
        return NdUcDagger.instance.getDegradeCmp().getDegradeHelper().wrapperDegradeRequest(isDegrade, 2, new DegradeWrapper.OnDegradeRequestListener<PersonAccountInternal>() {
            @Override
            public PersonAccountInternal request() throws NdUcSdkException {
                try {
                    // The session comes from NdUc's session manager rather than mSessionManager,
                    // and a null session is tolerated: the DAO then gets a null session id.
                    ISession session = NdUc.getISessionManager().getSession();
                    PersonAccountInternal personAccountInternal = new PersonUserInfoDao().get(accountId, forceNetSource, session == null ? null : session.getSessionId());
                    // The session key is copied onto the result only when both the session and the
                    // result exist, so a null result is returned as null.
                    if(session != null && personAccountInternal != null)
                        personAccountInternal.setSessionKey(session.getSessionKey());
                    return personAccountInternal;
                } catch (DaoException e) {
                    Logger.w(TAG, e.getMessage());
                    throw ExceptionUtil.daoException2NdUcSdkException(e);
                }
            }

            @Override
            public PersonAccountInternal mockData() {
                return new PersonAccountInternal(accountId);
            }
        });
    }

    /**
     * isSensitive only chooses between the /security-prefixed path and the plain path. Both send
     * the same encrypted body, and the server's reply is parsed into a LoginResponse.
     */
    public LoginResponse updatePassword(boolean isSensitive, long accountId, String oldPwd, String newPwd) throws NdUcSdkException {
        String url = isSensitive ? "${BaseUrl}/security/person_accounts/${account_id}/password/actions/modify" : "${BaseUrl}/person_accounts/${account_id}/password/actions/modify";
        ClientResource cr = new ClientResource(url);
        cr.bindArgument("account_id", accountId);

        Map<String, Object> mapParams = new HashMap<>();
        // Each password is first hashed with salt and then DES-encrypted with the session key. The
        // session is read again for every getSessionKey call.
        mapParams.put("old_password", getDesAndMdsEncrypResult(getSessionKey(), oldPwd));
        mapParams.put("new_password", getDesAndMdsEncrypResult(getSessionKey(), newPwd));
        mapParams.put("session_id", getSessionId());
        cr.addField(mapParams);

        addPersonAccountTypeToHeader(cr);
        // encryptField is false here, while the SMS, mobile-validation and email calls pass true.
        addSessionInterceptor(cr, false);
        try {
            return cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Sends the caller's map as the PATCH body as-is. Unlike updateUserInfo, there is no empty-map
     * guard and no sensitive-word check on this path.
     */
    public void updateNickName(long accountId, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}");
        cr.bindArgument("account_id", accountId);
        cr.addField(params);
        addPersonAccountTypeToHeader(cr);

        try {
            cr.patch();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Asks the server to send an SMS code for the given operation type. The identify code, session
     * id and op_type go in the body, and the interceptor is told to encrypt fields.
     */
    public void sendSmsCodeToMobile(long accountId, String identifyCode, int OperateType) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/mobile/actions/send_sms_code");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("identify_code", identifyCode);
        mapParams.put("session_id", getSessionId());
        mapParams.put("op_type", OperateType);
        cr.addField(mapParams);

        addPersonAccountTypeToHeader(cr);
        addSessionInterceptor(cr, true);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Validates an SMS code for the same op_type scheme used by sendSmsCodeToMobile, using the
     * same field layout and an encrypting interceptor.
     */
    public void checkMobile(long accountId, String smsCode, int OperateType) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/mobile/actions/valid");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("sms_code", smsCode);
        mapParams.put("session_id", getSessionId());
        mapParams.put("op_type", OperateType);
        cr.addField(mapParams);

        addPersonAccountTypeToHeader(cr);
        addSessionInterceptor(cr, true);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Replaces the account's mobile via PUT. The new password is optional and is encrypted like
     * updatePassword's values.
     */
    public void updateMobile(long accountId, String newMobile, String smsCode, String countryCode, String newPassword) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/mobile");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("new_mobile", newMobile);// 新手机号码
        mapParams.put("sms_code", smsCode);// 短信验证码
        mapParams.put("country_code", countryCode);// 手机号区号
        // An empty or null newPassword leaves the new_password key out of the body entirely rather
        // than sending an empty value.
        if (!TextUtils.isEmpty(newPassword))// 密码先md5再des加密
            mapParams.put("new_password", getDesAndMdsEncrypResult(getSessionKey(), newPassword));
        mapParams.put("session_id", getSessionId());  // 会话id
        cr.addField(mapParams);

        addPersonAccountTypeToHeader(cr);
        addSessionInterceptor(cr, false);
        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * DELETE with no body and no session fields; only the auth header identifies the caller.
     */
    public void unbindEmail(long accountId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/email");
        cr.bindArgument("account_id", accountId);

        addPersonAccountTypeToHeader(cr);
        try {
            cr.delete();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Of the caller's params, only "lang" is read; no other entry is forwarded. The request goes
     * out through an interceptor asked to encrypt fields.
     */
    public void updateEmail(long accountId, int emailVerificationMode, String emailCode, String newEmail, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/email");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("email_verification_mode", emailVerificationMode);// 拓展参数
        mapParams.put("email_code", emailCode);
        mapParams.put("new_email", newEmail);// 新邮箱
        mapParams.put("session_id", getSessionId());
        // When params has no "lang", the value "zh_cn" is sent, so a language is always included.
        mapParams.put("lang", ParamUtil.getString(params, "lang", "zh_cn"));//语言类型
        cr.addField(mapParams);

        addPersonAccountTypeToHeader(cr);
        addSessionInterceptor(cr, true);
        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * The host comes from OtherApiRepository for the given sourcePlat instead of ${BaseUrl}, so
     * different platforms can target different proxies. sourcePlat must be non-null because equals
     * is called on it.
     */
    public BindThirdAccountResponse bindThirdAccount(long accountId, String openId, String thirdPlatAPPId,
                                                     String sourcePlat, String thirdAccessToken) throws NdUcSdkException {
        String host = NdUcDagger.instance.getApiRepositoryCmp().getOtherApiRepository().getThirdProxyHost(sourcePlat);
        String url = host + "/client/person_accounts/${account_id}/third_accounts/actions/bind";

        ClientResource cr = new ClientResource(url);
        cr.bindArgument("account_id", accountId);

        Map<String, Object> params = new HashMap<>();
        //如果sourcePlat是wallet，openId表示地址
        if(!sourcePlat.equals("wallet")) {
            params.put("open_id", openId);
            params.put("third_plat_app_id", thirdPlatAPPId);
            params.put("third_access_token", thirdAccessToken);
        } else {
            params.put("address", openId); //钱包地址
            if(StringUtils.isEmpty(thirdAccessToken))
                params.put("session_id", this.getSessionId());
            else
                params.put("sign", thirdAccessToken);
            params.put("with_third_platform", sourcePlat);
            params.put("third_plat_app_id", thirdPlatAPPId);
        }
        // Only the key set is logged, so tokens, signatures and addresses stay out of the debug
        // log.
        Logger.d(TAG, "####param=" + params.keySet());
        cr.addField(params);

        addPersonAccountTypeToHeader(cr);
        try {
            return cr.post(BindThirdAccountResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }
    /**
     * Overload that binds by an authorization code instead of an open id and token. The body
     * always carries the session id, and the host is chosen by sourcePlat as in the other
     * overload.
     */
    public BindThirdAccountResponse bindThirdAccount(long accountId, String thirdPlatAPPId,
                                                     String sourcePlat, String code) throws NdUcSdkException {
        String host = NdUcDagger.instance.getApiRepositoryCmp().getOtherApiRepository().getThirdProxyHost(sourcePlat);
        String url = host + "/client/person_accounts/${account_id}/third_accounts/actions/bind";

        ClientResource cr = new ClientResource(url);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);

        Map<String, Object> params = new HashMap<>();
        params.put("third_plat_app_id", thirdPlatAPPId);
        params.put("code", code);
        params.put("session_id", getSessionId());
        cr.addField(params);

        addPersonAccountTypeToHeader(cr);
        try {
            return cr.post(BindThirdAccountResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public void unbindThirdAccount(long accountId, String openId, String appId, String sourcePlat) throws NdUcSdkException {
        // The four values fill both the path placeholder and the three query placeholders through
        // a single bindArgument(map) call.
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/third_accounts?app_id=${app_id}&source_plat=${source_plat}&open_id=${open_id}");

        Map<String, Object> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("app_id", appId);
        params.put("source_plat", sourcePlat);
        params.put("open_id", openId);

        cr.bindArgument(params);

        addPersonAccountTypeToHeader(cr);
        try {
            cr.delete();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Always returns a new list, never null. It is empty when the response is null or has no
     * items, otherwise a copy of the response items.
     */
    public List<ThirdAccountInternal> getBoundThirdAccounts(long accountId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/third_accounts");
        cr.bindArgument("account_id", accountId);

        addPersonAccountTypeToHeader(cr);
        try {
            ThirdAccountsResponse response = cr.get(ThirdAccountsResponse.class);
            List<ThirdAccountInternal> items = new ArrayList<>();
            if (response != null && !CollectionsUtil.isEmpty(response.getItems()))
                items.addAll(response.getItems());
            return items;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * account_id travels as a query parameter here, not as a path segment.
     */
    public ResponseNodePathList getNodePaths(long accountId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/actions/ancestor_nodes?account_id=${account_id}");
        cr.bindArgument("account_id", accountId);

        addPersonAccountTypeToHeader(cr);

        try {
            return cr.get(ResponseNodePathList.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * The caller's map is bound first so it can fill verify_type, verify_code and is_delete_code.
     * account_id, is_filter, offset and limit are then bound from the arguments, with is_filter
     * defaulting to true when the map lacks it. params must be non-null because it is read
     * directly. No person auth header is added on this path.
     */
    public List<UserInternal> getAssociateUsers(long accountId, int startIndex, int count, Map<String, Object> params) throws NdUcSdkException {
        String url = "${BaseUrl}/person_accounts/${account_id}/binded/users?&is_filter=${is_filter}&$offset=${offset}&$limit=${limit}&verify_type=${verify_type}&verify_code=${verify_code}&is_delete_code=${is_delete_code}";

        ClientResource cr = new ClientResource(url);
        cr.bindArgument(params);
        cr.bindArgument("account_id", accountId);
        cr.bindArgument("is_filter", ParamUtil.getBoolean(params, "is_filter", true));
        cr.bindArgument("offset", startIndex);
        cr.bindArgument("limit", count);
        // A non-empty verify code switches the request to the no-auth option.
        setNoAuthIfVerifyCodeNotEmpty(cr, params);

        try {
            ResponseUserList response = cr.get(ResponseUserList.class);
            // A null response yields an empty list; otherwise response.getItems() is returned as
            // is.
            return response == null ? new ArrayList<UserInternal>() : response.getItems();

        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Only a String value that is non-empty switches options. Example: "1234" sets no-auth, while
     * "" or an Integer 1234 leaves the options unchanged.
     */
    private void setNoAuthIfVerifyCodeNotEmpty(ClientResource cr, Map<String, Object> params) {
        Object verifyCode = params.get("verify_code");
        if(verifyCode instanceof String && !((String) verifyCode).isEmpty()){
            cr.setOptions(AuthUtil.getNoAuthOption());
        }
    }

    public List<ApplicationItemInternal> getApplicationItems(long accountId, int applyStatus, int startIndex, int count, Map<String, Object> params) throws NdUcSdkException {
        // is_ack is read with default -1 and only appended when it is zero or more. Example:
        // is_ack 0 appends "&is_ack=0", while an absent key gives -1 and the parameter is omitted.
        // The value is concatenated into the URL rather than bound.
        boolean has_ack = ParamUtil.getInt(params, "is_ack", -1) >= 0;
        String url = has_ack ? "${BaseUrl}/person_accounts/${account_id}/applications?apply_status=${apply_status}&$offset=${offset}&$limit=${limit}&is_ack=" + ParamUtil.getInt(params, "is_ack", -1) : "${BaseUrl}/person_accounts/${account_id}/applications?apply_status=${apply_status}&$offset=${offset}&$limit=${limit}";
        ClientResource cr = new ClientResource(url);
        cr.bindArgument("account_id", accountId);
        cr.bindArgument("apply_status", applyStatus);
        cr.bindArgument("offset", startIndex);
        cr.bindArgument("limit", count);

        addPersonAccountTypeToHeader(cr);

        try {
            ResponseApplicationItemList response = cr.get(ResponseApplicationItemList.class);
            return response == null ? new ArrayList<ApplicationItemInternal>() : response.getItems();

        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Looks up applications by id: the id list is wrapped in ParamList and sent as the POST body.
     * A null response yields an empty list.
     */
    @Deprecated
    public List<ApplicationItemInternal> getApplicationItems(long accountId, List<String> applyIds) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/applications/actions/query");
        cr.bindArgument("account_id", accountId);
        cr.addField(new ParamList(applyIds));

        addPersonAccountTypeToHeader(cr);
        try {
            ResponseApplicationItemList response = cr.post(ResponseApplicationItemList.class);
            return response == null ? new ArrayList<ApplicationItemInternal>() : response.getItems();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * GET of the account's guardian record, parsed into GuardianInternal.
     */
    public GuardianInternal getGuardian(long accountId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/guardians");
        cr.bindArgument("account_id", accountId);

        addPersonAccountTypeToHeader(cr);
        try {
            return cr.get(GuardianInternal.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * PATCHes guardian settings with the mobile, email and verify code in plain form. Unlike
     * bindGuardian, nothing here is encrypted or tied to the session.
     */
    public void updateGuardian(long accountId, int isAdult, int ageGroup, String guardianMobile, String guardianEmail, String verifyCode) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/guardians");
        cr.bindArgument("account_id", accountId);

        addPersonAccountTypeToHeader(cr);

        Map<String, Object> params = new HashMap<>();
        params.put("is_adult", isAdult);
        params.put("age_group", ageGroup);
        params.put("guardian_mobile", guardianMobile);
        params.put("guardian_email", guardianEmail);
        params.put("verify_code", verifyCode);
        cr.addField(params);
        try {
            cr.patch();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * The session is read from NdUc's manager and may be null; the branch below decides whether
     * contact data is encrypted.
     */
    public void bindGuardian(long accountId, int isAdult, int ageGroup, String guardianMobile, String guardianEmail, String verifyCode) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/guardians/action/bind");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> params = new HashMap<>();
        params.put("is_adult", isAdult);
        params.put("age_group", ageGroup);
        ISession session = NdUc.getISessionManager().getSession();
        // With a session, mobile and email are DES-encrypted with its key, and data_encrypted plus
        // session_id are added. Without one, both values are sent plain and those two keys are
        // absent.
        if (session != null) {
            params.put("guardian_mobile", SecurityUtil.desEncryptNoException(session.getSessionKey(), guardianMobile));
            params.put("guardian_email", SecurityUtil.desEncryptNoException(session.getSessionKey(), guardianEmail));
            params.put("data_encrypted", "true");
            params.put("session_id", session.getSessionId());
        } else {
            params.put("guardian_mobile", guardianMobile);
            params.put("guardian_email", guardianEmail);
        }
        params.put("verify_code", verifyCode);
        cr.addField(params);

        addPersonAccountTypeToHeader(cr);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Copies guardian data for the account from the given user, sending only user_id in the POST
     * body.
     */
    public void copyGuardian(long accountId, long userId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/guardians/action/copy");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        cr.addField(params);

        addPersonAccountTypeToHeader(cr);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * POSTs is_adult to the unbind action; no guardian contact data is sent.
     */
    public void unbindGuardian(long accountId, int isAdult) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/guardians/action/unbind");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> params = new HashMap<>();
        params.put("is_adult", isAdult);
        cr.addField(params);

        addPersonAccountTypeToHeader(cr);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * This query uses offset and limit without the "$" prefix used by the other paged endpoints.
     */
    public List<GuardianInternal> getPersonUserGuardian(long accountId, int offset, int limit) throws NdUcSdkException {
        String url = "${BaseUrl}/person_accounts/${account_id}/user/guardians?offset=${offset}&limit=${limit}";

        ClientResource cr = new ClientResource(url);
        cr.bindArgument("account_id", accountId);
        cr.bindArgument("offset", offset);
        cr.bindArgument("limit", limit);

        addPersonAccountTypeToHeader(cr);

        try {
            GuardianInternalInfos guardianInternalInfos =  cr.get(GuardianInternalInfos.class);
            // Unlike the other list getters, a null response returns null here rather than an
            // empty list.
            return guardianInternalInfos == null ? null : guardianInternalInfos.getItems();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * An empty map only logs a warning and returns without any request.
     */
    public void updateUserInfo(long accountId, Map<String, Object> params) throws NdUcSdkException {
        if (CollectionsUtil.isEmpty(params)) {
            Logger.w(TAG, "params 是空的！");
            return;
        }

        // The whole map is handed to the sensitive-word checker. On a hit, the call fails with
        // code NDUC/CONTAIN_SENSITIVE_WORD before any network request is made.
        boolean isContainSensitiveWords = NdUcDagger.instance.getCommonCmp().getSensitiveLooker().checkNickName(params);
        if (isContainSensitiveWords)
            throw new NdUcSdkException("NDUC/CONTAIN_SENSITIVE_WORD", "contains sensitive word!");

        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}");
        cr.bindArgument("account_id", accountId);
        cr.addField(params);

        addPersonAccountTypeToHeader(cr);
        try {
            cr.patch();
        } catch (ResourceException e) {
            e.printStackTrace();
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * DELETE of one application; both ids fill path placeholders.
     */
    public void cancelApplication(long accountId, String applicationId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/applications/${application_id}");
        cr.bindArgument("account_id", accountId);
        cr.bindArgument("application_id", applicationId);

        addPersonAccountTypeToHeader(cr);
        try {
            cr.delete();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Submits mobile-based real-name authentication via POST. sms_code is always sent, whereas
     * mobile and country_code are included only when non-empty.
     */
    public void authRealNameByMobile(long accountId, String mobile, String countryCode, String smsCode,
                                     Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/actions/real_name_anthen_by_mobile");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> requestParams = new HashMap<>();
        addPersonAccountTypeToHeader(cr);

        if (!TextUtils.isEmpty(mobile)) {
            requestParams.put("mobile", mobile);
        }

        if (!TextUtils.isEmpty(countryCode)) {
            requestParams.put("country_code", countryCode);
        }

        requestParams.put("sms_code", smsCode);
        cr.addField(requestParams);

        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * The query is fixed to with_realname_data=false; params does not change the request.
     */
    public RealNameAuthenInternal getRealNameAuthenResult(long accountId, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/real_name_authen_info?with_realname_data=false");
        cr.bindArgument("account_id", accountId);

        addPersonAccountTypeToHeader(cr);
        try {
            return cr.get(RealNameAuthenInternal.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * PUT with no body to the applications ack action for the account.
     */
    public void haveReadRefusedApplications(long accountId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/applications/actions/ack");
        cr.bindArgument("account_id", accountId);

        addPersonAccountTypeToHeader(cr);

        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * act_status is bound to the opt_status query placeholder. No account id is sent, so the
     * caller is identified only by the auth header.
     */
    public ResponseInvitationsList getInvitationList(int act_status, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/invite/invitations?opt_status=${opt_status}");
        cr.bindArgument("opt_status", act_status);

        addPersonAccountTypeToHeader(cr);

        try {
            return cr.get(ResponseInvitationsList.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }


    /**
     * PATCHes the invitation's status; the relation argument is sent under the key user_id. No
     * result is read from the response.
     */
    public void getInvitationOperationResult(int opt_status, String invitationId, String relation, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/invite/invitations/${invitation_id}/opt");
        cr.bindArgument("invitation_id", invitationId);

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("opt_status", opt_status);
        requestParams.put("user_id", relation);
        cr.addField(requestParams);

        addPersonAccountTypeToHeader(cr);

        try {
            cr.patch();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * A null params is replaced by a new map. Otherwise the caller's own map gains, or has
     * overwritten, the account_id and user_id keys, and all its entries are sent in the body.
     */
    public void setDefaultSwitchUser(long accountId, long userId, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/default_switch_users");

        if (params == null)
            params = new HashMap<>();

        params.put("account_id", accountId);
        params.put("user_id", userId);
        cr.addField(params);

        addPersonAccountTypeToHeader(cr);

        try {
            cr.patch();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Reads the raw body as a string and extracts user_id from it.
     */
    public long getDefaultSwitchUser(long accountId, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/default_switch_users");
        cr.bindArgument("account_id", accountId);

        addPersonAccountTypeToHeader(cr);

        try {
            String response = cr.get(String.class);
            try {
                // A body that is not valid JSON, or lacks a numeric user_id, ends in the
                // JSONException handler and returns 0. Example: {"user_id":42} yields 42, while {}
                // yields 0.
                JSONObject jsonObject = new JSONObject(response);
                return jsonObject.getLong("user_id");
            } catch (JSONException e) {
            }
            return 0;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * The single place the person auth header is added; the REST methods route through it.
     */
    private void addPersonAccountTypeToHeader(ClientResource cr) {
        AuthUtil.addPersonAuthHeader(cr);
    }

    /**
     * String.valueOf turns a null str into the text "null" before DES encryption with the session
     * key.
     */
    private String getDesEncrypResult(String sessionKey, String str) {
        return SecurityUtil.desEncryptNoException(sessionKey, String.valueOf(str));
    }

    /**
     * The salted MD5 is taken of the plain value, and DES then wraps that hash with the session
     * key, so neither the plain value nor the bare hash is sent.
     */
    private String getDesAndMdsEncrypResult(String sessionKey, String str) {
        str = SecurityUtil.md5EncryptWithSalt(str);
        return SecurityUtil.desEncryptNoException(sessionKey, str);
    }

    /**
     * Reads the session on every call instead of caching it. Any NdUcSdkException from getSession
     * reaches the calling method.
     */
    private String getSessionId() throws NdUcSdkException {
        return mSessionManager.getSession().getSessionId();
    }

    private String getSessionKey() throws NdUcSdkException {
        return mSessionManager.getSession().getSessionKey();
    }

    /**
     * encryptField is passed through unchanged to the session manager, which installs the
     * interceptor on this resource.
     */
    private void addSessionInterceptor(ClientResource cr, boolean encryptField) {
        mSessionManager.addSessionInterceptorToClientResource(cr, encryptField);
    }

    /**
     * GET of the account's parent account info, parsed into ParentInternal.
     */
    public ParentInternal getParent(long accountId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/parent_account_info");
        cr.bindArgument("account_id", accountId);

         addPersonAccountTypeToHeader(cr);
        try {
            return cr.get(ParentInternal.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * The session is read twice: once for the id and once for the key that DES-encrypts the
     * guardian mobile. country_code is sent only when non-empty, and is_delete_code is sent as a
     * boolean.
     */
    public void bindParent(long accountId, String guardianMobile, String countryCode, String verifyCode, boolean isDeleteCode) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/sub_account/bind");
        cr.bindArgument("account_id", accountId);

        Map<String, Object> params = new HashMap<>();
        params.put("session_id", mSessionManager.getSession().getSessionId());
        params.put("guardian_mobile", SecurityUtil.desEncryptNoException(mSessionManager.getSession().getSessionKey(), guardianMobile));
        if(!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }
        params.put("verify_code", verifyCode);
        params.put("is_delete_code", isDeleteCode);
        cr.addField(params);

        addPersonAccountTypeToHeader(cr);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }
}
