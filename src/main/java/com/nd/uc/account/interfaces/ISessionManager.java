package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ISession;

import java.util.Map;

/**
 * The UC session of this device, and the SMS, e-mail and picture codes that are sent under it.
 */
public interface ISessionManager {

    ISession getSession() throws NdUcSdkException;

    void refreshSession() throws NdUcSdkException;

    String getIdentifyCodeUri() throws NdUcSdkException;

    void sendSmsCode(int opType, String mobile, String identifyCode, Map<String, Object> extInfo) throws NdUcSdkException;

    void sendEmailCode(int opType, String email, String identifyCode) throws NdUcSdkException;

    void checkSmsCode(String mobile, String smsCode, int opType, Map<String, Object> extInfo) throws NdUcSdkException;

    void checkEmailCode(String email, String emailCode, int opType, Map<String, Object> extInfo) throws NdUcSdkException;
}
