/*
 * Performs one synchronous GET for agreement data and turns the reply into an AgreementNetInternal
 * or an NdUcSdkException. The request URL is filled from a format template. A failed status is
 * mapped to an error code by getAgreementCode, with the response body as the message, and I/O
 * failures become exceptions with fixed codes.
 */
package com.nd.sdp.uc.agreement.net;

import android.util.Log;

import com.nd.sdp.uc.agreement.net.bean.AgreementNetInternal;
import com.nd.sdp.uc.agreement.net.utils.NdUcJsonUtil;
import com.nd.uc.account.NdUcSdkException;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NdUcAgreementRepository {

    private static final String TAG = NdUcAgreementRepository.class.getSimpleName();

    /**
     * Slots in order: base url, appId, language, comma-joined types; e.g. base B, app A, language
     * en and types "1,3" give B/v2.1/agreement/A/language/en?ag_type=1,3&client_type=a.
     */
    private String agreementUrl = "%s/v2.1/agreement/%s/language/%s?ag_type=%s&client_type=a";

    /**
     * 请求隐私协议
     * @param url - 协议请求地址
     * @param appId - appId
     * @param language - 语言
     * @param agType - 用,分割的多个协议类型
     * @return AgreementNetInternal
     * @throws NdUcSdkException  NdUcSdkException
     */
    public AgreementNetInternal getAgreement(String url, String appId, String language, String agType) throws NdUcSdkException {
        String requestUrl = String.format(agreementUrl, url, appId, language, agType);
        Log.i(TAG, "getAgreement url = " + requestUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        try {
            // execute() blocks the calling thread until the reply arrives, so the whole
            // getAgreement chain must run off the Android main thread.
            Response response = call.execute();
            if (response == null) {
                Log.w(TAG, "getAgreement response is null");
                return null;
            } else {
                String responseBody;
                if (!response.isSuccessful()) {
                    responseBody = "response code = " + response.code();
                    if (response.body() != null) {
                        // A non-null body replaces the default "response code = N" text as the
                        // exception message.
                        responseBody = response.body().string();
                    }
                    throw new NdUcSdkException(getAgreementCode(response.code()), responseBody);
                } else {
                    return NdUcJsonUtil.jsonToObject(response.body().string(), AgreementNetInternal.class);
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            Log.e(TAG, "getAgreement UnknownHostException e =" + e.getMessage());
            throw new NdUcSdkException("UC/NETWORK_ERROR", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getAgreement IOException e =" + e.getMessage());
            // Also reached when a successful body is not valid JSON, since Jackson's parse errors
            // extend IOException.
            throw new NdUcSdkException("UC_AGREE/OTHER_ERROR", e.getMessage());
        }
    }

    /**
     * Example: 503 gives NDUC/SERVICE_INTERNAL_ERROR, 429 and 404 give their named codes, and any
     * other code such as 401 comes back as its decimal text "401".
     */
    private String getAgreementCode(int httpCode) {
        Log.i(TAG, "getAgreementCode httpCode =" + httpCode);
        String errorCode = String.valueOf(httpCode);
        if (httpCode >= 1000 && httpCode <= 1099) {
            errorCode = "UC/NETWORK_ERROR";
        } else if (httpCode >= 500 && httpCode <= 599) {
            errorCode = "NDUC/SERVICE_INTERNAL_ERROR";
        } else if (httpCode == 429) {
            errorCode = "NDUC/TOO_MANY_REQUEST_ERROR";
        } else if (httpCode == 404) {
            errorCode = "UC/USER_NOT_FOUND";
        }
        return errorCode;
    }
}
