package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Agreement;
import com.nd.uc.account.bean.AppInfoWithDefaultOrg;
import com.nd.uc.account.bean.Area;
import com.nd.uc.account.bean.CsToken;
import com.nd.uc.account.bean.SubAccount;

import java.util.List;
import java.util.Map;

import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The account SDK's other services: server time, agreements, password rules, areas, avatars.
 */
public interface IOtherManager {
    long getServerTime() throws NdUcSdkException;

    String getBaseUrl();

    Agreement getAgreement(String bizName, Map<String, Object> params, int... ags) throws NdUcSdkException;

    IConverter getConverter();

    int checkPsw(String psw, Map<String, Object> params);

    int checkPswStrong(String psw, Map<String, Object> params);

    List<? extends Area> getAreaList(List<String> areaCodes, Map<String, Object> params) throws NdUcSdkException;

    List<Area> getChildAreas(String parentAreaCode, int pageIndex, int pageSize, Map<String, Object> params) throws NdUcSdkException;

    CsToken getCsToken(String appKey, String uid, String uname, String token, String eid) throws NdUcSdkException;

    List<? extends Agreement.AgreementDetail> getHaveReadAgreementDetailList(String language, int... ags) throws NdUcSdkException;

    void setAgreementDetailListHaveRead(List<Agreement.AgreementDetail> detailList) throws NdUcSdkException;

    String getDefaultAvatarUrl();

    String getUcDeviceId();

    void addUploadAvatarFunction(Func1<String, String> func);

    String uploadAvatarWithUrl(String url) throws NdUcSdkException;

    void addAvatarExtParamsFunction(Func0<String> func);

    void addAvatarExtParamsFunctionAsync(Func2<Long, Integer, String> func);

    Func2<Long, Integer, String> getAvatarExtParamsProviderFunctionAsync();

    AppInfoWithDefaultOrg getAppInfoWithDefaultOrg(String appKey, Map<String, Object> params) throws NdUcSdkException;

    void addCurrentUserUpdatedHandler(Func0<String> handler);

    List<? extends SubAccount> getSubAccountList(long userId) throws NdUcSdkException;
}
