/*
 * Fetches agreement data for one or more agreement types, either from a local cache keyed by the
 * sorted type list or from the network through NdUcAgreementRepository. getAgreement checks url
 * and appId, builds the type key, and tries the cached JSON only when config holds force_net as a
 * Boolean false, accepting the cached copy if its language matches. Otherwise it requests fresh
 * data, writes it back as JSON through NdUcPreferencesConfig and returns it. The short overload
 * takes url and appId from the generated app configuration.
 */
package com.nd.sdp.uc.agreement.net;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.uc.agreement.net.bean.AgreementNetInternal;
import com.nd.sdp.uc.agreement.net.utils.NdUcAgreementConfigUtils;
import com.nd.sdp.uc.agreement.net.utils.NdUcJsonUtil;
import com.nd.sdp.uc.agreement.net.utils.NdUcPreferencesConfig;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Agreement;

import java.io.IOException;
import java.util.Map;

public class NdUcAgreementManager {

    private static final String TAG = NdUcAgreementManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile NdUcAgreementManager mInstance = null;

    private NdUcAgreementRepository agreementRepository;

    public NdUcAgreementManager() {
        if (agreementRepository == null) {
            agreementRepository = new NdUcAgreementRepository();
        }
    }

    public static NdUcAgreementManager getInstance() {
        if (mInstance == null) {
            synchronized (NdUcAgreementManager.class) {
                if (mInstance == null) {
                    mInstance = new NdUcAgreementManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 隐私协议请求
     *
     * @param url - 协议请求地址
     * @param appId - appId
     * @param language - 语言
     * @param config - 配置，force_net 为 false 时优先使用缓存
     * @param agTypes - 协议类型，可传多个
     * @return  agreementNet
     * @throws NdUcSdkException NdUcSdkException
     */
    public Agreement getAgreement(String url, String appId, String language, Map<String, Object> config, int... agTypes) throws NdUcSdkException {
        // An empty or null url or appId returns null with no request and no exception; the short
        // overload lands here when the configuration lacks ProtocolUpdateUrl or appid.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "getAgreement url is null");
            return null;
        }
        if (TextUtils.isEmpty(appId)) {
            Log.w(TAG, "getAgreement appId is null");
            return null;
        }
        String requestParamAgTypes = getRequestParamAgTypes(agTypes);
        Agreement agreementNetInternal = null;
        // Defaults to true, so the cache is read only when force_net is present and is a real
        // Boolean false.
        boolean forceNet = NdUcAgreementConfigUtils.getBoolean(config, "force_net", true);
        if (!forceNet) {
            Log.i(TAG, "getAgreement 使用缓存的协议");
            // 先调用缓存
            try {
                // A parse failure is only logged and then handled like a miss, so the network
                // request still runs.
                agreementNetInternal = readAgreementListFromCache(requestParamAgTypes);
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "getAgreement IOException e :" + e.getMessage());
            }
            // Language must match exactly, with two nulls counting as equal; since each type key
            // has one cache slot, switching language always fetches and then overwrites that slot.
            if (agreementNetInternal != null) {
                // 判断语言是否一致
                if (TextUtils.equals(agreementNetInternal.getLanguage(), language)) {
                    // 返回缓存数据
                    return agreementNetInternal;
                }
            }
        }
        agreementNetInternal = agreementRepository.getAgreement(url, appId, language, requestParamAgTypes);
        if (agreementNetInternal == null) {
            Log.w(TAG, "getAgreement agreementNetInternal 请求数据为空");
            return null;
        }
        try {
            // If serialization fails, only the cache write is skipped; the fetched result is still
            // returned.
            String json = NdUcJsonUtil.objectToJson(agreementNetInternal);
            NdUcPreferencesConfig.getInstance().setAgreementListFromCache(requestParamAgTypes, json);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
            Log.w(TAG, "getAgreement JsonProcessingException " + e.getMessage());
        }
        return agreementNetInternal;
    }


    /**
     * 引导页面隐私协议请求
     *
     * @param language - 语言
     * @param config - 配置
     * @param agTypes - 协议类型，可传多个
     * @throws NdUcSdkException NdUcSdkException
     */
    public Agreement getAgreement(String language,  Map<String, Object> config, int... agTypes) throws NdUcSdkException {
        Log.i(TAG, "getAgreement 引导页面隐私协议请求");
        return getAgreement(NdUcAgreementConfigUtils.getAgreementUrl(), NdUcAgreementConfigUtils.getAppId(), language, config, agTypes);
    }

    /**
     * Sorts agTypes ascending in place, so the caller's array is reordered and the key does not
     * depend on argument order. Trace {3,1,2}: i=0 swaps to {1,3,2} and appends "1,", i=1 swaps to
     * {1,2,3} and appends "2,", then the last element adds "3", giving "1,2,3". Duplicates stay
     * ({2,2} gives "2,2"), and null or empty input gives "".
     */
    private String getRequestParamAgTypes(int[] agTypes) {
        if (agTypes == null || agTypes.length == 0) {
            return "";
        }
        if (agTypes.length == 1) {
            return String.valueOf(agTypes[0]);
        } else {
            StringBuilder pType = new StringBuilder();
            //对数据排序
            int tmp;
            for (int i = 0; i < agTypes.length - 1; i++) {
                for (int j = i + 1; j < agTypes.length; j++) {
                    if (agTypes[i] > agTypes[j]) {
                        tmp = agTypes[i];
                        agTypes[i] = agTypes[j];
                        agTypes[j] = tmp;
                    }
                }
                pType.append(agTypes[i]).append(",");
            }
            pType.append(agTypes[agTypes.length - 1]);
            return pType.toString();
        }
    }


    /**
     * Returns null when nothing is stored, including when no Context is set and the cache returns
     * ""; malformed JSON throws IOException to the caller.
     */
    private AgreementNetInternal readAgreementListFromCache( String agType) throws IOException {
       String json = NdUcPreferencesConfig.getInstance().getAgreementListFromCache(agType);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return NdUcJsonUtil.jsonToObject(json, AgreementNetInternal.class);
    }
}
