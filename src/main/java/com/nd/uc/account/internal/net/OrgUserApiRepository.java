package com.nd.uc.account.internal.net;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.GuardianInternal;
import com.nd.uc.account.internal.bean.entity.RealNameAuthenInternal;
import com.nd.uc.account.internal.bean.entity.ThirdAccountInternal;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.bean.response.auth.Session;
import com.nd.uc.account.internal.bean.response.person.PersonAccountInternal;
import com.nd.uc.account.internal.bean.response.person.ThirdAccountsResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UC server's calls about one organisation user (/users/${user_id}): password, mobile, e-mail,
 * third-party accounts, guardian, real-name check and the personal account bound to it. They go
 * out with the app's Authorization header, that is as the signed-in organisation account.
 */
public class OrgUserApiRepository {

    private static final String TAG = OrgUserApiRepository.class.getSimpleName();

    private Session session() throws NdUcSdkException {
        return NdUcDagger.instance.getNdUcCmp().getSessionManager().getSession();
    }

    private String password(String plain) throws NdUcSdkException {
        return SecurityUtil.encryptByDesAndMd5(plain, session().getSessionKey());
    }

    private String encrypt(String plain) throws NdUcSdkException {
        return SecurityUtil.desEncryptNoException(session().getSessionKey(), plain);
    }

    private static ClientResource user(String path, long userId) {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}" + path);
        cr.bindArgument("user_id", userId);
        return cr;
    }

    private <T> T call(String method, ClientResource cr, Map<String, Object> body, Class<T> type) throws NdUcSdkException {
        NdUcDagger.instance.getNdUcCmp().getSessionManager().addSessionInterceptorToClientResource(cr, true);
        if (body != null) {
            cr.addField(body);
        }
        try {
            switch (method) {
                case "POST":
                    return cr.post(type);
                case "PUT":
                    return cr.put(type);
                case "PATCH":
                    return cr.patch(type);
                case "DELETE":
                    return cr.delete(type);
                default:
                    return cr.get(type);
            }
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    private Map<String, Object> withSession() throws NdUcSdkException {
        Map<String, Object> body = new HashMap<>();
        body.put("session_id", session().getSessionId());
        return body;
    }

    public LoginResponse updatePassword(boolean isSecurity, long userId, String oldPassword, String newPassword)
            throws NdUcSdkException {
        Map<String, Object> body = withSession();
        body.put("old_password", password(oldPassword));
        body.put("new_password", password(newPassword));
        return call("PUT", user((isSecurity ? "/security" : "") + "/password/actions/modify", userId), body, LoginResponse.class);
    }

    public void sendSmsCodeToMobile(long userId, String mobile, int opType) throws NdUcSdkException {
        Map<String, Object> body = withSession();
        body.put("mobile", encrypt(mobile));
        body.put("data_encrypted", true);
        body.put("op_type", opType);
        call("POST", user("/mobile/actions/send_sms_code", userId), body, String.class);
    }

    public void checkMobile(long userId, String mobile, int opType) throws NdUcSdkException {
        Map<String, Object> body = withSession();
        body.put("mobile", encrypt(mobile));
        body.put("data_encrypted", true);
        body.put("op_type", opType);
        call("POST", user("/mobile/actions/valid", userId), body, String.class);
    }

    public void updateMobile(long userId, String oldMobile, String oldSmsCode, String newMobile, String newSmsCode)
            throws NdUcSdkException {
        Map<String, Object> body = withSession();
        body.put("old_mobile", encrypt(oldMobile));
        body.put("old_sms_code", oldSmsCode);
        body.put("mobile", encrypt(newMobile));
        body.put("sms_code", newSmsCode);
        body.put("data_encrypted", true);
        call("PUT", user("/mobile", userId), body, String.class);
    }

    public void unbindEmail(long userId) throws NdUcSdkException {
        call("DELETE", user("/email", userId), null, String.class);
    }

    public void updateEmail(long userId, int emailType, String newEmail, String emailCode, Map<String, Object> params)
            throws NdUcSdkException {
        Map<String, Object> body = withSession();
        body.put("email_type", emailType);
        body.put("email", newEmail);
        body.put("email_code", emailCode);
        call("PUT", user("/email", userId), body, String.class);
    }

    public void bindThirdAccount(long userId, String platName, String platType, String token, String secret)
            throws NdUcSdkException {
        Map<String, Object> body = new HashMap<>();
        body.put("third_plat_name", platName);
        body.put("third_plat_type", platType);
        body.put("third_access_token", token);
        body.put("third_secret", secret);
        call("POST", user("/third_accounts/actions/bind", userId), body, String.class);
    }

    public List<ThirdAccountInternal> getBoundThirdAccounts(long userId) throws NdUcSdkException {
        ThirdAccountsResponse response = call("GET", user("/third_accounts", userId), null, ThirdAccountsResponse.class);
        return response == null || response.getItems() == null ? new ArrayList<ThirdAccountInternal>() : response.getItems();
    }

    public boolean isInitialPassword(long userId) throws NdUcSdkException {
        Map<?, ?> response = call("GET", user("/password/actions/is_initial", userId), null, HashMap.class);
        return response != null && Boolean.TRUE.equals(response.get("is_initial"));
    }

    public LoginResponse resetInitialPassword(boolean isSecurity, long userId, String newPassword) throws NdUcSdkException {
        Map<String, Object> body = withSession();
        body.put("new_password", password(newPassword));
        return call("PUT", user((isSecurity ? "/security" : "") + "/password/actions/reset_initial", userId), body,
                LoginResponse.class);
    }

    public GuardianInternal getGuardian(long userId) throws NdUcSdkException {
        return call("GET", user("/guardian", userId), null, GuardianInternal.class);
    }

    public void checkGuardian(long userId) throws NdUcSdkException {
        call("POST", user("/guardian/actions/check", userId), null, String.class);
    }

    private Map<String, Object> guardianBody(int type, int relationship, String name, String idCardNum, String mobile)
            throws NdUcSdkException {
        Map<String, Object> body = withSession();
        body.put("guardian_type", type);
        body.put("relationship", relationship);
        body.put("name", encrypt(name));
        body.put("id_card", encrypt(idCardNum));
        body.put("mobile", encrypt(mobile));
        body.put("data_encrypted", true);
        return body;
    }

    public void updateGuardian(long userId, int type, int relationship, String name, String idCardNum, String mobile)
            throws NdUcSdkException {
        call("PUT", user("/guardian", userId), guardianBody(type, relationship, name, idCardNum, mobile), String.class);
    }

    public void bindGuardian(long userId, int type, int relationship, String name, String idCardNum, String mobile)
            throws NdUcSdkException {
        call("POST", user("/guardian", userId), guardianBody(type, relationship, name, idCardNum, mobile), String.class);
    }

    public void copyGuardian(long userId, long otherAccountId) throws NdUcSdkException {
        Map<String, Object> body = new HashMap<>();
        body.put("from_account_id", otherAccountId);
        call("POST", user("/guardian/actions/copy", userId), body, String.class);
    }

    public GuardianInternal getOrgUserGuardian(long userId) throws NdUcSdkException {
        return call("GET", user("/account_guardian", userId), null, GuardianInternal.class);
    }

    public PersonAccountInternal getPersonAccountWithOrgUser(long userId) throws NdUcSdkException {
        return call("GET", user("/person_account", userId), null, PersonAccountInternal.class);
    }

    public void authRealNameByMobile(long userId, String realName, String idCardNum, String mobile) throws NdUcSdkException {
        Map<String, Object> body = withSession();
        body.put("real_name", encrypt(realName));
        body.put("id_card", encrypt(idCardNum));
        body.put("mobile", encrypt(mobile));
        body.put("data_encrypted", true);
        call("POST", user("/real_name_authentication", userId), body, String.class);
    }

    public void bindPersonAccount(long userId, long accountId, String personAccessToken) throws NdUcSdkException {
        Map<String, Object> body = new HashMap<>();
        body.put("account_id", accountId);
        body.put("person_access_token", personAccessToken);
        call("POST", user("/person_account/actions/bind", userId), body, String.class);
    }

    public RealNameAuthenInternal getRealNameAuthenResult(long userId, Map<String, Object> params) throws NdUcSdkException {
        return call("GET", user("/real_name_authentication", userId), null, RealNameAuthenInternal.class);
    }

    public void unbindPersonAccount(long userId, long accountId, String personAccessToken, Map<String, Object> params)
            throws NdUcSdkException {
        Map<String, Object> body = new HashMap<>();
        body.put("account_id", accountId);
        body.put("person_access_token", personAccessToken);
        call("POST", user("/person_account/actions/unbind", userId), body, String.class);
    }
}
