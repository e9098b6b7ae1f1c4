package com.nd.uc.account.internal;

import com.nd.smartcan.core.adapter.ICrInterceptor;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.http.ClientResponse;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.interfaces.ISessionManager;
import com.nd.uc.account.internal.bean.response.auth.Session;
import com.nd.uc.account.internal.net.SessionApiRepository;

import java.util.Map;

/**
 * Keeps the device's UC session: opened on first use, replaced by refreshSession, and dropped when
 * the server answers that it has expired, so that the next call opens a new one.
 */
public class SessionManager implements ISessionManager {

    private final SessionApiRepository mSessionApiRepository = new SessionApiRepository();
    private Session mSession;

    @Override
    public synchronized Session getSession() throws NdUcSdkException {
        if (mSession == null) {
            mSession = mSessionApiRepository.getSession();
        }
        return mSession;
    }

    @Override
    public synchronized void refreshSession() throws NdUcSdkException {
        mSession = mSession == null ? mSessionApiRepository.getSession()
                : mSessionApiRepository.refreshSessionByOldSessionId(mSession.getSessionId());
    }

    @Override
    public String getIdentifyCodeUri() throws NdUcSdkException {
        return mSessionApiRepository.getIdentifyCodeUri(getSession().getSessionId());
    }

    @Override
    public void sendSmsCode(int opType, String mobile, String identifyCode, Map<String, Object> extInfo) throws NdUcSdkException {
        mSessionApiRepository.sendSmsCode(opType, mobile, identifyCode, getSession(), extInfo);
    }

    @Override
    public void sendEmailCode(int opType, String email, String identifyCode) throws NdUcSdkException {
        mSessionApiRepository.sendEmailCode(opType, email, identifyCode, getSession().getSessionId());
    }

    @Override
    public void checkSmsCode(String mobile, String smsCode, int opType, Map<String, Object> extInfo) throws NdUcSdkException {
        mSessionApiRepository.checkSmsCode(mobile, smsCode, opType, extInfo);
    }

    @Override
    public void checkEmailCode(String email, String emailCode, int opType, Map<String, Object> extInfo) throws NdUcSdkException {
        mSessionApiRepository.checkEmailCode(email, emailCode, opType, extInfo);
    }

    /**
     * With autoRefresh, a request that the server refuses because the session is unknown or has
     * expired drops the kept session, so that the next call opens a new one.
     */
    public void addSessionInterceptorToClientResource(ClientResource resource, boolean autoRefresh) {
        if (!autoRefresh) {
            return;
        }
        resource.getCrInterceptors().add(new ICrInterceptor() {
            @Override
            public ClientResponse intercept(Chain chain) throws ResourceException {
                try {
                    return chain.proceed(chain.getNetworkRequest());
                } catch (ResourceException e) {
                    ExtraErrorInfo info = e.getExtraErrorInfo();
                    if (info != null && info.getCode() != null && info.getCode().startsWith("UC/SESSION_")) {
                        synchronized (SessionManager.this) {
                            mSession = null;
                        }
                    }
                    throw e;
                }
            }
        });
    }
}
