/*
 * Runs the session-based verification flow: it creates or refreshes a session, sends SMS or email
 * codes, checks image identify codes and verifies submitted codes. getSession or
 * refreshSessionByOldSessionId supplies the session id and key that the later calls take as
 * parameters or read from NdUc's session manager. Most calls bind the session id into the URL
 * path. The two SMS calls DES-encrypt the mobile number with the session key when a session is at
 * hand. Each send or check request first passes through addSessionInterceptor with auto-refresh
 * on, which hands it to the shared session manager.
 */
package com.nd.uc.account.internal.net;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ISession;
import com.nd.uc.account.internal.bean.response.auth.Session;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.DeviceInfoUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.Map;

/**
 * 获取Session接口访问仓库
 */
public class SessionApiRepository {
    private static final String TAG = SessionApiRepository.class.getSimpleName();

    /**
     * 获取Session
     * @return Session
     * @throws NdUcSdkException
     */
    public Session getSession() throws NdUcSdkException {

        ClientResource sessionClientResource = new ClientResource("${BaseUrl}/sessions");

        // The UC device id is the only body field of the new-session request.
        sessionClientResource.addField("device_id", DeviceInfoUtil.getUcDeviceId());

        try {
            return sessionClientResource.post(Session.class);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw  ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public Session refreshSessionByOldSessionId(String oldSessionId) throws NdUcSdkException {
        ClientResource refreshSessionClientResource = new ClientResource("${BaseUrl}/sessions/${session_id}/refresh");
        // The old session id goes only into the path; the refresh POST has no body fields.
        refreshSessionClientResource.bindArgument("session_id", oldSessionId);
        try {
            return refreshSessionClientResource.post(Session.class);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw  ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public void sendEmailCode(int opType, String email, String imgCodeRespCode, String sessionId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/sessions/${session_id}/actions/send_email_code");
        cr.bindArgument("session_id", sessionId);
        cr.addField("op_type", String.valueOf(opType));
        cr.addField("email", email);
        // The image code is sent only when non-empty, so null and "" both leave out identify_code.
        if (!TextUtils.isEmpty(imgCodeRespCode)) {
            cr.addField("identify_code", imgCodeRespCode);
        }
        // The interceptor is attached after all fields are set and before the post, so the session
        // manager sees the finished request.
        addSessionInterceptor(cr, true);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public void sendSmsCode(int opType, String mobile, String imgCodeRespCode, Session session, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/sessions/${session_id}/actions/send_sms_code");
        // The session must be non-null, since its id and key are read directly.
        cr.bindArgument("session_id", session.getSessionId());
        cr.addField("op_type", String.valueOf(opType));

        String encryptMobile = SecurityUtil.desEncryptNoException(session.getSessionKey(), mobile);
        cr.addField("mobile", encryptMobile);
        // data_encrypted=true marks mobile as the DES-encrypted value produced with the session
        // key, not plain digits.
        cr.addField("data_encrypted", "true");

        String countryCode = ParamUtil.getString(params, "country_code", "+86");
        // An empty value, as well as a missing key, becomes "+86". For example, params
        // {"country_code": ""} sends "+86"; checkSmsCode applies only the missing-key default.
        countryCode = TextUtils.isEmpty(countryCode) ? "+86" : countryCode;

        cr.addField("country_code", countryCode);
        // sms_type defaults to 0 when params lacks it and is sent as a string.
        cr.addField("sms_type", String.valueOf(ParamUtil.getInt(params, "sms_type", 0)));
        if (!TextUtils.isEmpty(imgCodeRespCode)) {
            cr.addField("identify_code", imgCodeRespCode);
        }
        addSessionInterceptor(cr, true);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public void validIdentifyCode(String code, String sessionId) throws NdUcSdkException {
        ClientResource vcrClientResource = new ClientResource("${BaseUrl}/sessions/${session_id}/identify_code/actions/valid");
        vcrClientResource.bindArgument("session_id", sessionId);
        vcrClientResource.addField("identify_code", code);
        addSessionInterceptor(vcrClientResource, true);
        try {
            vcrClientResource.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public String getIdentifyCodeUri(String sessionId) {
        ClientResource ccrClientResource = new ClientResource("${BaseUrl}/sessions/${session_id}/identify_code");
        ccrClientResource.bindArgument("session_id", sessionId);

        // No request is made here; only the filled-in identify-code URI string is returned for the
        // caller to fetch.
        return ccrClientResource.getURI();
    }

    public void checkSmsCode(String mobile, String smsCode, int opType, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/mobile/actions/check_sms_code");

        // The session comes from the global session manager rather than a parameter. With no
        // session, the mobile goes in plain text and no session_id field is added.
        ISession session = NdUc.getISessionManager().getSession();
        if (session != null) {
            String encryptMobile = SecurityUtil.desEncryptNoException(session.getSessionKey(), mobile);
            cr.addField("mobile", encryptMobile);
            cr.addField("data_encrypted", "true");
            cr.addField("session_id", session.getSessionId());
        } else {
            cr.addField("mobile", mobile);
        }

        cr.addField("sms_code", smsCode);
        cr.addField("op_type", String.valueOf(opType));

        cr.addField("country_code", ParamUtil.getString(params, "country_code", "+86"));
        // The boolean is concatenated with "" to send "true" or "false"; it defaults to false.
        cr.addField("is_delete", ParamUtil.getBoolean(params, "is_delete", false) + "");
        addSessionInterceptor(cr, true);

        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public void checkEmailCode(String email, String emailCode, int opType, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/email/actions/check_email_code");

        // Unlike checkSmsCode, the email is sent as given and no session_id field is added.
        cr.addField("email", email);
        cr.addField("email_code", emailCode);
        cr.addField("op_type", String.valueOf(opType));
        cr.addField("is_delete", ParamUtil.getBoolean(params, "is_delete", false) + "");
        addSessionInterceptor(cr, true);

        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    private void addSessionInterceptor(ClientResource resource, boolean autoRefresh) {
        // Delegates to the session manager held by the shared NdUcDagger component; every caller
        // in this class passes autoRefresh as true.
        NdUcDagger.instance.getNdUcCmp().getSessionManager().addSessionInterceptorToClientResource(resource, autoRefresh);
    }

}
