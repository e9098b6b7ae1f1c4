/*
 * Wraps the REST calls for server time, agreements, third-party proxy hosts, areas, cs tokens, app
 * info and sub-accounts, and turns each reply into a typed result. Each public method builds a
 * fresh ClientResource, or a DAO for child areas and app info, from a URL template. It fills path
 * placeholders with bindArgument, adds body fields, then sends one GET, POST or PUT. Calls share
 * no state beyond the log tag. Caught library failures are rethrown as NdUcSdkException through
 * ExceptionUtil, so callers handle one exception type.
 */
package com.nd.uc.account.internal.net;

import android.text.TextUtils;

import com.nd.sdp.uc.agreement.net.bean.AgreementNetInternal;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Agreement;
import com.nd.uc.account.bean.AppInfoWithDefaultOrg;
import com.nd.uc.account.bean.Area;
import com.nd.uc.account.bean.CsToken;
import com.nd.uc.account.bean.SubAccount;
import com.nd.uc.account.internal.bean.entity.AgreementInternal;
import com.nd.uc.account.internal.bean.entity.AreaInternal;
import com.nd.uc.account.internal.bean.entity.CsTokenInternal;
import com.nd.uc.account.internal.bean.response.auth.ServerTimeResponse;
import com.nd.uc.account.internal.bean.response.auth.ThirdPlatTypeResponse;
import com.nd.uc.account.internal.bean.response.other.ResponseAgreementDetailList;
import com.nd.uc.account.internal.bean.response.other.ResponseAreaList;
import com.nd.uc.account.internal.bean.response.other.ResponseSubAccountList;
import com.nd.uc.account.internal.net.request.other.AppInfoWithDefaultOrgDao;
import com.nd.uc.account.internal.net.request.other.GetChildAreasDao;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Other接口访问仓库
 */
public class OtherApiRepository {
    private static final String TAG = OtherApiRepository.class.getSimpleName();

    public ServerTimeResponse getServerTime()throws NdUcSdkException {

        ClientResource timeClientResource = new ClientResource("${BaseUrl}/time");

        try {
            return timeClientResource.get(ServerTimeResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    @Deprecated
    public AgreementInternal getAgreement(String appId, String language, String agType) throws NdUcSdkException {
        // The query string fixes client_type to a. Only ag_type is URL-encoded, because it sits in
        // the query, while the path values are bound as given.
        ClientResource cr = new ClientResource("${AgreementBaseUrl}/v2.1/agreement/${app_id}/language/${language}?ag_type=${ag_type}&client_type=a");

        cr.bindArgument("app_id", appId);
        cr.bindArgument("language", language);
        // The one-argument URLEncoder.encode uses the platform default charset, and a null agType
        // throws NullPointerException before any request is built.
        cr.bindArgument("ag_type", URLEncoder.encode(agType));
        Map<String, Object> options = new HashMap<String, Object>();
        // Sets an option flag whose key asks the client to skip authorization for this request
        // only; the map replaces the resource's options.
        options.put("_maf_no_authorization", true);
        cr.setOptions(options);

        try {
            return cr.get(AgreementInternal.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public String getThirdProxyHost(String platType) throws NdUcSdkException {

        ClientResource cr = new ClientResource("${BaseUrl}/third_plat_type/${third_plat_type}");
        // Exception is caught rather than only ResourceException. A null response, which would
        // throw NullPointerException at getProxyHost, is therefore also rethrown as
        // NdUcSdkException.
        try {
            cr.setOptions(AuthUtil.getNoAuthOption());
            cr.bindArgument("third_plat_type", platType);
            ThirdPlatTypeResponse response = cr.get(ThirdPlatTypeResponse.class);
            return response.getProxyHost();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public List<? extends Area> getAreaList(List<String> areaIds, Map<String, Object> params) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/areas/actions/batch");
        // The ids are posted as a JSON-style body of the form {"items": [ids...]} on the batch
        // endpoint.
        Map<String, Object> ids = new HashMap<String, Object>();
        ids.put("items", areaIds);
        cr.addField((Object) ids);

        try {
            ResponseAreaList response = cr.post(ResponseAreaList.class);

            // A null response yields null here, not an empty list as in getChildAreas, so callers
            // must null-check the result.
            if (null == response) {
                return null;
            }
            return response.getItems();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public List<AreaInternal> getChildAreas(String parentId, int offset, int limit, Map<String, Object> params) throws NdUcSdkException {
        // Paging is delegated to the DAO, which receives parentId, offset and limit directly.
        GetChildAreasDao cr = new GetChildAreasDao();

        try {
            ResponseAreaList list = cr.get(parentId, offset, limit);

            if (null == list) {
                return Collections.emptyList();
            }

            return list.getItems();
        } catch (DaoException e) {
            // The stack trace is printed and a warning logged before the DaoException is
            // converted.
            e.printStackTrace();
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public CsToken getCsToken(String tokenType, String path, String dentryId, String expiresAt, String params)throws NdUcSdkException {

        ClientResource csTokenClientResource = new ClientResource("${BaseUrl}/cs_token");
        // token_type and params are always sent, even when null. path, dentry_id and expires_at
        // are added only when non-empty, so null and "" both leave the field out.
        csTokenClientResource.addField("token_type", tokenType);

        if (!TextUtils.isEmpty(path)) {
            csTokenClientResource.addField("path", path);
        }

        if (!TextUtils.isEmpty(dentryId)) {
            csTokenClientResource.addField("dentry_id", dentryId);
        }

        if (!TextUtils.isEmpty(expiresAt)) {
            csTokenClientResource.addField("expires_at", expiresAt);
        }

        csTokenClientResource.addField("params", params);

        try {
            // The server reply is parsed as CsTokenInternal and returned as the public CsToken
            // type. Failures are rethrown without logging.
            return csTokenClientResource.post(CsTokenInternal.class);
        } catch (ResourceException e) {
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public ResponseAgreementDetailList getHaveReadAgreementDetailList(String language, String agType) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${AgreementBaseUrl}/v2.1/agreement/actions/ag_lang/${ag_lang}/last_read?ag_type=${ag_type}");

        cr.bindArgument("ag_lang", language);
        cr.bindArgument("ag_type", URLEncoder.encode(agType));

        // The header value "org" selects the org authentication type for this request.
        cr.addHeader("UCMafAuthenticationTypeKey", "org");

        try {
            return cr.get(ResponseAgreementDetailList.class);
        } catch (ResourceException e) {
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public void setAgreementDetailListHaveRead(String language, List<Agreement.AgreementDetail> items) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${AgreementBaseUrl}/v2.1/agreement/actions/client_type/a/ag_lang/${ag_lang}/read");

        cr.bindArgument("ag_lang", language);

        ResponseAgreementDetailList responseAgreementDetailList = new ResponseAgreementDetailList();
        // A null items list throws NullPointerException at size(). An empty list sends an empty
        // items array.
        List<AgreementNetInternal.AgreementDetailInternal> internalList = new ArrayList<>(items.size());
        cr.addHeader("UCMafAuthenticationTypeKey", "org");
        for (Agreement.AgreementDetail agreementDetail : items) {
            // Every element must actually be an AgreementDetailInternal; any other implementation
            // throws ClassCastException, which this method does not catch.
            AgreementNetInternal.AgreementDetailInternal agreementDetailInternal = (AgreementNetInternal.AgreementDetailInternal) agreementDetail;
            internalList.add(agreementDetailInternal);
        }

        responseAgreementDetailList.setItems(internalList);
        // The list is wrapped in ResponseAgreementDetailList, so the PUT body has the same items
        // shape as the list read by getHaveReadAgreementDetailList.
        cr.addField(responseAgreementDetailList);

        try {
            cr.put();
        } catch (ResourceException e) {
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public AppInfoWithDefaultOrg getAppInfoWithDefaultOrg(String appId, Map<String, Object> params) throws NdUcSdkException {
        AppInfoWithDefaultOrgDao cr = new AppInfoWithDefaultOrgDao();
        try {
            AppInfoWithDefaultOrg appInfo = cr.get(appId, params);
            return appInfo;
        } catch (DaoException e) {
            // DAO failures go through daoException2NdUcSdkException, not the resource-exception
            // converter.
            throw  ExceptionUtil.daoException2NdUcSdkException(e);
        }

    }

    public List<? extends SubAccount> getSubAccountList(long personAcc) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/sub_account_infos");

        // The primitive id is boxed to Long for binding. A null response below becomes an empty
        // list.
        cr.bindArgument("account_id", Long.valueOf(personAcc));

        try {
            ResponseSubAccountList response = cr.get(ResponseSubAccountList.class);
            if (null == response) {
                return Collections.emptyList();
            }
            return response.getItems();
        } catch (ResourceException e) {
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }
}
