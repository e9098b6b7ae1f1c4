/*
 * Provides the SDK's miscellaneous services through IOtherManager. Server time, areas,
 * customer-service tokens, sub-accounts, app info and read-state of agreements are forwarded to
 * the injected OtherApiRepository. Password strength is checked locally as a bit mask. Agreements
 * are fetched through NdUcAgreementManager, and a private cached path stores them in shared
 * preferences under "agreement" plus a sorted type list. The class also holds callbacks supplied
 * by the host app, such as avatar upload, avatar extra-params providers and the
 * current-user-updated handler. Each add method replaces the previous callback, and other classes
 * such as OrgUser read them back through the getters.
 */
package com.nd.uc.account.internal;

import android.text.TextUtils;

import com.nd.sdp.uc.agreement.net.NdUcAgreementManager;
import com.nd.sdp.uc.agreement.net.bean.AgreementNetInternal;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Agreement;
import com.nd.uc.account.bean.AppInfoWithDefaultOrg;
import com.nd.uc.account.bean.Area;
import com.nd.uc.account.bean.CsToken;
import com.nd.uc.account.bean.PswCheckResult;
import com.nd.uc.account.bean.SubAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.bean.UserAccessed;
import com.nd.uc.account.interfaces.IConverter;
import com.nd.uc.account.interfaces.IOtherManager;
import com.nd.uc.account.internal.bean.entity.AgreementInternal;
import com.nd.uc.account.internal.bean.response.other.ResponseAgreementDetailList;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerOtherCmp;
import com.nd.uc.account.internal.helper.PasswordRules;
import com.nd.uc.account.internal.net.OtherApiRepository;
import com.nd.uc.account.internal.util.DeviceInfoUtil;
import com.nd.uc.account.internal.util.JsonUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.RegexUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 其它管理
 */
public class OtherManager implements IOtherManager {

    private static final String TAG = OtherManager.class.getSimpleName();

    /**
     * Host-supplied callbacks start as null until the matching add method is called. Each add call
     * overwrites the earlier one, so only one callback of each kind is kept.
     */
    private Func1<String, String> uploadAvatarFunc;
    private Func0<String> avatarExtParamsProviderFunction;
    private Func2<Long, Integer, String> avatarExtParamsProviderFunctionAsync;
    private Func0<String> currentUserUpdatedHandler;
    private Func1<UserAccessed, User> modifyUserFunc;

    @Inject
    OtherApiRepository mOtherApiRepository;

    public OtherManager() {
        // Same injection pattern as the other managers, so NdUcDagger.instance must be initialised
        // before construction.
        DaggerOtherCmp.builder()
                .apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp())
                .build().inject(this);
    }

    @Override
    public long getServerTime() throws NdUcSdkException {
        return mOtherApiRepository.getServerTime().getSysTime();
    }

    @Override
    public String getBaseUrl() {
        return NdUcDagger.instance.getCommonCmp().getConfigurationParams().getBaseUrl();
    }

    @Override
    public Agreement getAgreement(String bizName, Map<String, Object> params, int... ags) throws NdUcSdkException {
        // The agreement host comes from a GlobalHttpConfig argument keyed "AgreementBaseUrl" and
        // is cast to String. The app id comes from the common component.
        String agreementHostUrl = (String) GlobalHttpConfig.getArgument("AgreementBaseUrl");
        String appId = NdUcDagger.instance.getCommonCmp().getAppId();
        return NdUcAgreementManager.getInstance().getAgreement(agreementHostUrl, appId, bizName, params, ags);
    }

    /**
     * Returns null when the base URL or app id is empty. force_net defaults to true here, so the
     * cache is consulted only when the caller passes false. A network result is written back to
     * preferences; a serialisation failure is only logged, and the fetched agreement is still
     * returned.
     */
    @Deprecated
    private Agreement getAgreementOld(String bizName, Map<String, Object> params, int... ags) throws NdUcSdkException {
        String baseUrl = (String) GlobalHttpConfig.getArgument("AgreementBaseUrl");
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        String appId = NdUcDagger.instance.getCommonCmp().getAppId();
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        String agTypes = getRequestParamAgTypes(ags);
        boolean forceNet = ParamUtil.getBoolean(params, "force_net", true);
        if (!forceNet) {
            AgreementInternal agreementInternal = readAgreementListFromCache(agTypes);
            // A cached entry is reused only when its stored language equals bizName. Any other
            // entry falls through to a network fetch.
            if ((agreementInternal != null) && TextUtils.equals(agreementInternal.getLanguage(), bizName)) {
                return agreementInternal;
            }
        }
        AgreementInternal agreement = mOtherApiRepository.getAgreement(appId, bizName, agTypes);
        if (agreement == null) {
            return null;
        }
        try {
            // The key "agreement" plus the sorted type string matches the one
            // readAgreementListFromCache reads.
            NdUcDagger.instance.getCommonCmp().getSharedPreferencesUtil().putString("agreement" + agTypes, JsonUtil.obj2json(agreement));
        } catch (IOException e) {
            e.printStackTrace();
            Logger.w(TAG, e.getMessage());
        }
        return agreement;
    }

    /**
     * Sorts the caller's array in place and joins it with commas, so the same set in any order
     * gives the same request parameter and cache key. Tracing {3,1,2}: pass 0 swaps to {1,3,2} and
     * appends "1,"; pass 1 swaps to {1,2,3} and appends "2,"; then "3" is appended, giving
     * "1,2,3". A null or empty array gives "", and duplicates are kept, so {2,2} gives "2,2".
     */
    private String getRequestParamAgTypes(int[] ags) {
        if ((ags == null) || (ags.length == 0)) {
            return "";
        }
        if (ags.length == 1) {
            return String.valueOf(ags[0]);
        }
        StringBuilder builder = new StringBuilder();
        // After each inner loop ags[i] holds the smallest remaining value. That is why it can be
        // appended straight away, and why the last slot ends up holding the largest value.
        for (int i = 0; i < (ags.length - 1); i++) {
            for (int j = i + 1; j < ags.length; j++) {
                if (ags[i] > ags[j]) {
                    int tmp = ags[i];
                    ags[i] = ags[j];
                    ags[j] = tmp;
                }
            }
            builder.append(ags[i]).append(",");
        }
        builder.append(ags[ags.length - 1]);
        return builder.toString();
    }

    /**
     * Returns null for a missing entry or JSON that fails to parse. Either case sends the caller
     * to the network.
     */
    private AgreementInternal readAgreementListFromCache(String agTypes) {
        String json = NdUcDagger.instance.getCommonCmp().getSharedPreferencesUtil().getString("agreement" + agTypes);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtil.json2pojo(json, AgreementInternal.class);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public IConverter getConverter() {
        // Each call returns a new Converter instance.
        return new Converter();
    }

    @Override
    public int checkPsw(String psw, Map<String, Object> params) {
        // Starts from PASS's code and ORs in one bit per failed rule, so a single result can
        // report several problems. The rules are length 8 to 16 inclusive, at least two character
        // types, and no space. A 5-character password fails on at least LENGTH_ERROR. psw must be
        // non-null, because its length is read first.
        int result = PswCheckResult.PASS.getCode();

        int len = psw.length();
        if ((len < 8) || (len > 16)) {
            result |= PswCheckResult.LENGTH_ERROR.getCode();
        }
        if (!PasswordRules.containCharTypes(psw, 2)) {
            result |= PswCheckResult.CHAT_RANGER_ERROR.getCode();
        }
        if (RegexUtil.containSpace(psw)) {
            result |= PswCheckResult.CONTAIN_SPACE_ERROR.getCode();
        }

        return result;
    }

    @Override
    public int checkPswStrong(String psw, Map<String, Object> params) {
        // Same scheme as checkPsw but stricter. It requires three character types instead of two
        // and adds the REPEAT_CHATS_ERROR bit whenever PasswordRules.isRepeat reports a repeat.
        int result = PswCheckResult.PASS.getCode();

        int len = psw.length();
        if ((len < 8) || (len > 16)) {
            result |= PswCheckResult.LENGTH_ERROR.getCode();
        }
        if (!PasswordRules.containCharTypes(psw, 3)) {
            result |= PswCheckResult.CHAT_RANGER_ERROR.getCode();
        }
        if (RegexUtil.containSpace(psw)) {
            result |= PswCheckResult.CONTAIN_SPACE_ERROR.getCode();
        }
        if (PasswordRules.isRepeat(psw)) {
            result |= PswCheckResult.REPEAT_CHATS_ERROR.getCode();
        }

        return result;
    }

    @Override
    public List<? extends Area> getAreaList(List<String> areaCodes, Map<String, Object> params) throws NdUcSdkException {
        return mOtherApiRepository.getAreaList(areaCodes, params);
    }

    @Override
    public List<Area> getChildAreas(String parentAreaCode, int pageIndex, int pageSize, Map<String, Object> params) throws NdUcSdkException {
        return new ArrayList<>(mOtherApiRepository.getChildAreas(parentAreaCode, pageIndex, pageSize, params));
    }

    @Override
    public CsToken getCsToken(String appKey, String uid, String uname, String token, String eid) throws NdUcSdkException {
        return mOtherApiRepository.getCsToken(appKey, uid, uname, token, eid);
    }

    @Override
    public List<? extends Agreement.AgreementDetail> getHaveReadAgreementDetailList(String language, int... ags) throws NdUcSdkException {
        // The type list is normalised by the same sorting helper used for agreement lookups. A
        // null response returns null rather than an empty list.
        String agTypes = getRequestParamAgTypes(ags);
        ResponseAgreementDetailList details = mOtherApiRepository.getHaveReadAgreementDetailList(language, agTypes);
        if (details != null) {
            List<Agreement.AgreementDetail> detailList = new ArrayList<>();
            for (AgreementNetInternal.AgreementDetailInternal d : details.getItems()) {
                // 只保留通用及 app 端的协议
                if ("common".equals(d.getClientType()) || "a".equals(d.getClientType())) {
                    detailList.add(d);
                }
            }
            return detailList;
        }
        return null;
    }

    @Override
    public void setAgreementDetailListHaveRead(List<Agreement.AgreementDetail> detailList) throws NdUcSdkException {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        // Every detail is sent under the language of the first item. The empty check above
        // guarantees that get(0) exists.
        String language = detailList.get(0).getLanguage();
        mOtherApiRepository.setAgreementDetailListHaveRead(language, detailList);
    }

    @Override
    public String getDefaultAvatarUrl() {
        return NdUcDagger.instance.getCommonCmp().getConfigurationParams().getDefaultAvatarUrl();
    }

    @Override
    public String getUcDeviceId() {
        return DeviceInfoUtil.getUcDeviceId();
    }

    @Override
    public void addUploadAvatarFunction(Func1<String, String> func) {
        uploadAvatarFunc = func;
    }

    @Override
    public String uploadAvatarWithUrl(String url) throws NdUcSdkException {
        // The field is read once into a local, so the null check and the call use the same
        // function even if another thread replaces it in between. If no upload function is
        // registered, an exception is thrown.
        Func1<String, String> func = uploadAvatarFunc;
        if (func == null) {
            throw new NdUcSdkException("未插入上传方法");
        }
        return func.call(url);
    }

    @Override
    public void addAvatarExtParamsFunction(Func0<String> func) {
        avatarExtParamsProviderFunction = func;
    }

    @Override
    public void addAvatarExtParamsFunctionAsync(Func2<Long, Integer, String> func) {
        avatarExtParamsProviderFunctionAsync = func;
    }

    public Func0<String> getAvatarExtParamsProviderFunction() {
        return avatarExtParamsProviderFunction;
    }

    @Override
    public Func2<Long, Integer, String> getAvatarExtParamsProviderFunctionAsync() {
        return avatarExtParamsProviderFunctionAsync;
    }

    @Override
    public AppInfoWithDefaultOrg getAppInfoWithDefaultOrg(String appKey, Map<String, Object> params) throws NdUcSdkException {
        return mOtherApiRepository.getAppInfoWithDefaultOrg(appKey, params);
    }

    @Override
    public void addCurrentUserUpdatedHandler(Func0<String> handler) {
        // OrgUser.triggerEvent reads this handler through getCurrentUserUpdatedHandler after each
        // profile update.
        currentUserUpdatedHandler = handler;
    }

    @Override
    public List<? extends SubAccount> getSubAccountList(long userId) throws NdUcSdkException {
        return mOtherApiRepository.getSubAccountList(userId);
    }

    public Func0<String> getCurrentUserUpdatedHandler() {
        return currentUserUpdatedHandler;
    }
}
