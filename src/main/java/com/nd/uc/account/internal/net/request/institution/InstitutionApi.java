package com.nd.uc.account.internal.net.request.institution;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.InstitutionInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.response.org.IListResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

/**
 * The UC server's calls about the institution (the tenant of the app) and the organisations in it.
 */
public class InstitutionApi {

    private static final String TAG = InstitutionApi.class.getSimpleName();

    private static <T> T get(ClientResource cr, Class<T> type) throws NdUcSdkException {
        try {
            return cr.get(type);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * The institution of an app, found by the app's UC id (or by its org code or name when given).
     */
    public InstitutionInternal getInstitutionInfo(String ucAppId, String orgCode, String orgName) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/actions/query?app_id=${app_id}&org_code=${org_code}&org_name=${org_name}");
        cr.bindArgument("app_id", ucAppId);
        cr.bindArgument("org_code", orgCode);
        cr.bindArgument("org_name", orgName);
        return get(cr, InstitutionInternal.class);
    }

    public IListResponse<OrgInternal> getOrgInfosByInstitution(long instId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/${inst_id}/organizations");
        cr.bindArgument("inst_id", instId);
        return get(cr, ResponseOrgList.class);
    }

    /**
     * @param personJoinType only organisations that personal accounts may join this way; -1 for all
     */
    public IListResponse<OrgInternal> getOrgInfosWithinInstitution(long instId, int personJoinType, boolean forceNet)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/${inst_id}/organizations?person_join_type=${person_join_type}");
        cr.bindArgument("inst_id", instId);
        cr.bindArgument("person_join_type", personJoinType);
        cr.setNetUseCache(!forceNet);
        return get(cr, ResponseOrgList.class);
    }
}
