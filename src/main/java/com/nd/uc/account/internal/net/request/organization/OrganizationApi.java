package com.nd.uc.account.internal.net.request.organization;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.CountWithOrgIdInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;
import com.nd.uc.account.internal.bean.response.org.IListResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseCount;
import com.nd.uc.account.internal.bean.response.org.ResponseIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;
import com.nd.uc.account.internal.net.degrade.DegradeWrapper;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UC server's calls about organisations: one or several, their children and ancestors, and
 * how many nodes and users they hold.
 */
public class OrganizationApi {

    private static final String TAG = OrganizationApi.class.getSimpleName();

    private static <T> T get(ClientResource cr, Class<T> type) throws NdUcSdkException {
        try {
            return cr.get(type);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    private static <T> T post(ClientResource cr, Object body, Class<T> type) throws NdUcSdkException {
        try {
            return cr.post(body, type);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public OrgInternal getOrgInfo(final long orgId, boolean withRelation, boolean withTag, boolean forceNet,
                                  boolean allowDegrade) throws NdUcSdkException {
        final ClientResource cr = new ClientResource("${BaseUrl}/organizations/${org_id}?with_relation=${with_relation}&with_tag=${with_tag}");
        cr.bindArgument("org_id", orgId);
        cr.bindArgument("with_relation", String.valueOf(withRelation));
        cr.bindArgument("with_tag", String.valueOf(withTag));
        cr.setNetUseCache(!forceNet);
        return NdUcDagger.instance.getDegradeCmp().getDegradeHelper().wrapperDegradeRequest(allowDegrade, 5,
                new DegradeWrapper.OnDegradeRequestListener<OrgInternal>() {
                    @Override
                    public OrgInternal request() throws NdUcSdkException {
                        return get(cr, OrgInternal.class);
                    }

                    @Override
                    public OrgInternal mockData() {
                        return new OrgInternal(orgId);
                    }
                });
    }

    public IListResponse<OrgInternal> getOrgInfos(List<Long> orgIds, boolean withExt, boolean withRelation)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/organizations/actions/query?with_ext=${with_ext}&with_relation=${with_relation}");
        cr.bindArgument("with_ext", String.valueOf(withExt));
        cr.bindArgument("with_relation", String.valueOf(withRelation));
        Map<String, Object> body = new HashMap<>();
        body.put("org_ids", orgIds);
        return post(cr, body, ResponseOrgList.class);
    }

    public IListResponse<OrgInternal> getChildOrgInfos(long instId, long orgId, int offset, int limit, boolean withTag,
                                                       boolean withRelation, boolean descendant, boolean withExt,
                                                       boolean forceNet) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/${inst_id}/organizations/${org_id}/organizations"
                + "?$offset=${offset}&$limit=${limit}&with_tag=${with_tag}&with_relation=${with_relation}&descendant=${descendant}&with_ext=${with_ext}");
        cr.bindArgument("inst_id", instId);
        cr.bindArgument("org_id", orgId);
        cr.bindArgument("offset", offset);
        cr.bindArgument("limit", limit);
        cr.bindArgument("with_tag", String.valueOf(withTag));
        cr.bindArgument("with_relation", String.valueOf(withRelation));
        cr.bindArgument("descendant", String.valueOf(descendant));
        cr.bindArgument("with_ext", String.valueOf(withExt));
        cr.setNetUseCache(!forceNet);
        return get(cr, ResponseOrgList.class);
    }

    public IListResponse<OrgInternal> getChildOrgPublicInfos(long instId, long orgId, int offset, int limit,
                                                             boolean withRelation, boolean descendant, boolean forceNet)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/public/organizations/${org_id}/organizations"
                + "?inst_id=${inst_id}&$offset=${offset}&$limit=${limit}&with_relation=${with_relation}&descendant=${descendant}");
        cr.bindArgument("inst_id", instId);
        cr.bindArgument("org_id", orgId);
        cr.bindArgument("offset", offset);
        cr.bindArgument("limit", limit);
        cr.bindArgument("with_relation", String.valueOf(withRelation));
        cr.bindArgument("descendant", String.valueOf(descendant));
        cr.setNetUseCache(!forceNet);
        return get(cr, ResponseOrgList.class);
    }

    public IListResponse<Long> getAncestorOrgIds(long instId, long orgId, boolean forceNet) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/${inst_id}/organizations/${org_id}/ancestors/ids");
        cr.bindArgument("inst_id", instId);
        cr.bindArgument("org_id", orgId);
        cr.setNetUseCache(!forceNet);
        return get(cr, ResponseIdList.class);
    }

    public IListResponse<List<OrgInternal>> getAncestorOrgInfos(long instId, long orgId, boolean withExt, boolean forceNet)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/${inst_id}/organizations/${org_id}/ancestors?with_ext=${with_ext}");
        cr.bindArgument("inst_id", instId);
        cr.bindArgument("org_id", orgId);
        cr.bindArgument("with_ext", String.valueOf(withExt));
        cr.setNetUseCache(!forceNet);
        return get(cr, AncestorOrgList.class);
    }

    public ResponseCount getCountOfNodesWithinInst(long instId, long orgId, boolean descendant, boolean forceNet)
            throws NdUcSdkException {
        return count("nodes", instId, orgId, descendant, forceNet);
    }

    public ResponseCount getCountOfUsersWithinOrg(long instId, long orgId, boolean descendant, boolean forceNet)
            throws NdUcSdkException {
        return count("users", instId, orgId, descendant, forceNet);
    }

    private ResponseCount count(String what, long instId, long orgId, boolean descendant, boolean forceNet)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/${inst_id}/organizations/${org_id}/" + what
                + "/actions/count?descendant=${descendant}");
        cr.bindArgument("inst_id", instId);
        cr.bindArgument("org_id", orgId);
        cr.bindArgument("descendant", String.valueOf(descendant));
        cr.setNetUseCache(!forceNet);
        return get(cr, ResponseCount.class);
    }

    public IListResponse<CountWithOrgIdInternal> getCountsOfUserWithinOrg(long instId, List<Long> orgIds, boolean descendant)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/${inst_id}/organizations/users/actions/count?descendant=${descendant}");
        cr.bindArgument("inst_id", instId);
        cr.bindArgument("descendant", String.valueOf(descendant));
        Map<String, Object> body = new HashMap<>();
        body.put("org_ids", orgIds);
        return post(cr, body, CountWithOrgIdList.class);
    }

    public IListResponse<OrgInternal> getOrgPublicInfos(String appId, List<String> orgIds) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/public/organizations/actions/query?app_id=${app_id}");
        cr.bindArgument("app_id", appId);
        Map<String, Object> body = new HashMap<>();
        body.put("org_ids", orgIds);
        return post(cr, body, ResponseOrgList.class);
    }

    /**
     * Organisation answers are kept only in the HTTP cache, which forceNet bypasses; there is no
     * data cache of theirs to clear.
     */
    public void clearInstitutionDataCache(Map<String, Object> extras) {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AncestorOrgList extends BaseListResponse<List<OrgInternal>> {
        @JsonProperty("items")
        private List<List<OrgInternal>> mItems;

        @Override
        public List<List<OrgInternal>> getItems() {
            return mItems;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CountWithOrgIdList extends BaseListResponse<CountWithOrgIdInternal> {
        @JsonProperty("items")
        private List<CountWithOrgIdInternal> mItems;

        @Override
        public List<CountWithOrgIdInternal> getItems() {
            return mItems;
        }
    }
}
