/*
 * Wraps the organisation, node, user, search, tag and institution network calls behind one
 * repository that turns a loose otherParams map into typed arguments. Most methods read flags from
 * the map through ParamUtil with a per-call default, call one injected API object, and copy the
 * returned items into a new list through loadResult. Calls that need the institution go through
 * getInstId, which looks the institution up by app id and keeps a found id in mInstId for later
 * calls. Id lists longer than PAGE_SIZE are split into pages by morePageRequestData or by an
 * inline loop of the same shape. Several user-returning methods send the current session id and
 * stamp the session key onto each returned user. A few calls build ClientResource requests
 * directly and turn ResourceException into NdUcSdkException.
 */
package com.nd.uc.account.internal.net;

import android.util.Pair;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ISession;
import com.nd.uc.account.internal.bean.entity.CountWithNodeIdInternal;
import com.nd.uc.account.internal.bean.entity.CountWithOrgIdInternal;
import com.nd.uc.account.internal.bean.entity.IdentityInternal;
import com.nd.uc.account.internal.bean.entity.InstTagInternal;
import com.nd.uc.account.internal.bean.entity.InstitutionInternal;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.response.org.IListResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseBizAttributeConfigList;
import com.nd.uc.account.internal.bean.response.org.ResponseCount;
import com.nd.uc.account.internal.bean.response.org.ResponseIdentityList;
import com.nd.uc.account.internal.bean.response.org.ResponseIncreaseStrategy;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerOrgApiCmp;
import com.nd.uc.account.internal.net.request.institution.InstitutionApi;
import com.nd.uc.account.internal.net.request.node.NodeApi;
import com.nd.uc.account.internal.net.request.organization.OrganizationApi;
import com.nd.uc.account.internal.net.request.search.SearchApi;
import com.nd.uc.account.internal.net.request.tag.TagApi;
import com.nd.uc.account.internal.net.request.user.IdentityListDao;
import com.nd.uc.account.internal.net.request.user.UserApi;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Holds no shared state other than the injected API objects and the cached institution id, so one
 * instance can serve many calls once that id is known.
 */
public class OrgApiRepository {

    private static final String TAG = OrgApiRepository.class.getSimpleName();

    /**
     * Marks "not resolved yet" for the institution id; any negative value fails the cache check in
     * getInstId.
     */
    private static final int DEFAULT_VALUE_INT = -1;
    private static final long ID_NONE = DEFAULT_VALUE_INT;
    private static final String STRING_EMPTY = "";
    /**
     * Page size for batched id requests. It is public and not final, so other code can change it.
     * The pagination loops read it on every pass, while count takes a copy when the loop starts.
     */
    public static int PAGE_SIZE = 50;

    /**
     * The six injected API fields stay null until the constructor runs the Dagger component's
     * inject, so every method relies on that injection having happened.
     */
    @Inject
    InstitutionApi mInstitutionApi;
    @Inject
    NodeApi mNodeApi;
    @Inject
    OrganizationApi mOrganizationApi;
    @Inject
    SearchApi mSearchApi;
    @Inject
    TagApi mTagApi;
    @Inject
    UserApi mUserApi;

    /**
     * Cached institution id shared by every method that calls getInstId; it starts at ID_NONE
     * (-1).
     */
    private long mInstId = ID_NONE;

    public OrgApiRepository() {
        // Fills the @Inject fields. Without this call each API field is still null when the first
        // request is made.
        DaggerOrgApiCmp.create().inject(this);
    }

    public Long getInstId() throws NdUcSdkException {
        // Only a non-negative cached id skips the lookup. Values of zero and above come straight
        // from the field.
        if (mInstId >= 0) {
            return mInstId;
        }

        // Resolves the institution from the app id held by the common Dagger component. This is a
        // network call through mInstitutionApi.
        InstitutionInternal institutionInfo = getInstitutionInfo(NdUcDagger.instance.getCommonCmp().getAppId());

        // Stores the id only when institution info came back. A null result returns ID_NONE
        // without caching, so the next call tries the lookup again; a failed lookup throws instead
        // and leaves the cache unchanged.
        return institutionInfo == null ? ID_NONE : (mInstId = institutionInfo.getInstId());
    }


    public InstitutionInternal getInstitutionInfo(String ucAppId) throws NdUcSdkException {
        // Both extra arguments are passed as empty strings, so only the app id picks the
        // institution.
        return mInstitutionApi.getInstitutionInfo(ucAppId, STRING_EMPTY, STRING_EMPTY);
    }


    public ResponseIdentityList getIdentitiesWithinInstitution(final long userId,
                                                               Map<String, Object> otherParams) throws NdUcSdkException {
        // Builds the request by hand from a URL template whose ${...} placeholders are filled by
        // bindArgument before get runs.
        ClientResource cr = new ClientResource("${NdUCAdminHost}/identities?inst_id=${inst_id}");
        cr.bindArgument("inst_id", userId);
        try {
            return cr.get(ResponseIdentityList.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            // Logs the message and rethrows as NdUcSdkException, so callers only have to handle
            // the SDK's own exception type.
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public OrgInternal getOrgInfo(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        // Every flag falls back to false when it is missing from otherParams, so a null or empty
        // map asks for the plain cached lookup with no relation or tag data.
        return mOrganizationApi.getOrgInfo(orgId,
                ParamUtil.getBoolean(otherParams, "with_relation", false),
                ParamUtil.getBoolean(otherParams, "with_tag", false),
                ParamUtil.getBoolean(otherParams, "force_net", false),
                ParamUtil.getBoolean(otherParams, "allow_degrade", false)
        );
    }

    public List<OrgInternal> getOrgInfos(List<Long> orgIds, final Map<String, Object> otherParams) throws NdUcSdkException {
        List<OrgInternal> list = new ArrayList<>();
        // Splits orgIds into PAGE_SIZE pages and appends each page's items in order. Unlike most
        // other calls here, with_ext defaults to true.
        morePageRequestData(list, orgIds, new OnePageRequest<OrgInternal>() {
            @Override
            public IListResponse<OrgInternal> request(List<Long> ids) throws NdUcSdkException {
                return mOrganizationApi.getOrgInfos(ids,
                        ParamUtil.getBoolean(otherParams, "with_ext", true),
                        ParamUtil.getBoolean(otherParams, "with_relation", false));
            }
        });
        return list;
    }


    public List<OrgInternal> getChildOrgInfos(long orgId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<OrgInternal> list = new ArrayList<>();
        // The seventh argument is hard-coded to true, so callers cannot switch it off through
        // otherParams. The institution comes from getInstId, which may trigger a lookup on first
        // use.
        IListResponse<OrgInternal> response = mOrganizationApi.getChildOrgInfos(getInstId(), orgId, offset, limit,
                ParamUtil.getBoolean(otherParams, "with_tag", false),
                ParamUtil.getBoolean(otherParams, "with_relation", false),
                true,
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "force_net", false)
        );

        return loadResult(list, response);
    }

    public List<OrgInternal> getChildOrgPublicInfos(long orgId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<OrgInternal> list = new ArrayList<>();
        // Passes 0L as the institution id instead of resolving it through getInstId, so this
        // public-info query needs no institution lookup.
        IListResponse<OrgInternal> response = mOrganizationApi.getChildOrgPublicInfos(0L, orgId, offset, limit,
                ParamUtil.getBoolean(otherParams, "with_relation", false),
                true,
                ParamUtil.getBoolean(otherParams, "force_net", false)
        );

        return loadResult(list, response);
    }

    public List<Long> getAncestorOrgIds(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        List<Long> list = new ArrayList<>();
        // Returns a fresh list. If the response is null or has no items, the result is empty
        // rather than null.
        IListResponse<Long> response = mOrganizationApi.getAncestorOrgIds(getInstId(), orgId,
                ParamUtil.getBoolean(otherParams, "force_net", false));

        return loadResult(list, response);
    }


    public List<List<OrgInternal>> getAncestorOrgInfos(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        List<List<OrgInternal>> list = new ArrayList<>();
        // Each item is itself a list of organisations, and loadResult copies those inner lists as
        // they come.
        IListResponse<List<OrgInternal>> response = mOrganizationApi.getAncestorOrgInfos(getInstId(), orgId,
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "force_net", false));

        return loadResult(list, response);
    }


    public int getCountOfNodesWithinInst(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        // descendant defaults to true, so the count includes nested levels unless the caller sets
        // it to false.
        ResponseCount responseCount = mOrganizationApi.getCountOfNodesWithinInst(getInstId(), orgId,
                ParamUtil.getBoolean(otherParams, "descendant", true),
                ParamUtil.getBoolean(otherParams, "force_net", false));
        // A null response is reported as a count of 0, so callers cannot tell "no data" apart from
        // an empty organisation.
        if (responseCount == null) {
            return 0;
        }
        return responseCount.getCount();
    }

    public int getCountOfUsersWithinOrg(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        ResponseCount responseCount = mOrganizationApi.getCountOfUsersWithinOrg(getInstId(), orgId,
                ParamUtil.getBoolean(otherParams, "descendant", true),
                ParamUtil.getBoolean(otherParams, "force_net", false));
        if (responseCount == null) {
            return 0;
        }
        return responseCount.getCount();
    }

    public List<CountWithOrgIdInternal> getCountsOfUserWithinOrg(List<Long> orgIds, Map<String, Object> otherParams) throws NdUcSdkException {
        List<CountWithOrgIdInternal> list = new ArrayList<>();
        // orgIds goes out in a single request with no paging, unlike getOrgInfos. descendant again
        // defaults to true.
        IListResponse<CountWithOrgIdInternal> response = mOrganizationApi.getCountsOfUserWithinOrg(getInstId(), orgIds,
                ParamUtil.getBoolean(otherParams, "descendant", true));
        return loadResult(list, response);
    }

    public NodeInternal getNodeInfo(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        // Unlike the list calls, a single node comes straight back from NodeApi, including null if
        // the API returns none.
        return mNodeApi.getNodeInfo(orgId, nodeId,
                ParamUtil.getBoolean(otherParams, "with_tag", false),
                ParamUtil.getBoolean(otherParams, "force_net", false),
                ParamUtil.getBoolean(otherParams, "allow_degrade", false));
    }

    public List<NodeInternal> getNodeInfos(final long orgId, List<Long> nodeIds, final Map<String, Object> otherParams) throws NdUcSdkException {
        List<NodeInternal> list = new ArrayList<>();
        // Pages nodeIds the same way as getOrgInfos. All pages go to the same orgId, and with_ext
        // defaults to true.
        morePageRequestData(list, nodeIds, new OnePageRequest<NodeInternal>() {
            @Override
            public IListResponse<NodeInternal> request(List<Long> ids) throws NdUcSdkException {
                return mNodeApi.getNodeInfos(orgId, ids, ParamUtil.getBoolean(otherParams, "with_ext", true));
            }
        });

        return list;
    }

    /**
     * Returns organisations and nodes for a mixed id list as a Pair of two lists that are filled
     * in page order.
     */
    public Pair<List<OrgInternal>, List<NodeInternal>> getOrgInfosAndNodeInfos(List<Long> nodeIds, Map<String, Object> otherParams) throws NdUcSdkException {
        List<OrgInternal> orgList = new ArrayList<>();
        List<NodeInternal> nodeList = new ArrayList<NodeInternal>();
        // The Pair holds references to orgList and nodeList, so filling those lists below fills
        // the returned Pair too.
        Pair<List<OrgInternal>, List<NodeInternal>> results = new Pair<>(orgList, nodeList);

        int skip = 0;
        int count = PAGE_SIZE;
        // Same paging as morePageRequestData. With 120 ids and PAGE_SIZE 50, the loop sends [0,50)
        // and [50,100); then 150 < 120 fails, and the final request sends [100,120).
        while (skip + PAGE_SIZE < nodeIds.size()) {
            List<Long> sublist = nodeIds.subList(skip, skip + count);
            // getInstId runs for every page, but after the first successful lookup it returns the
            // cached id.
            Pair<List<OrgInternal>, List<NodeInternal>> response = mNodeApi.getOrgInfosAndNodeInfos(getInstId(), sublist,
                    ParamUtil.getBoolean(otherParams, "with_ext", true));
            // A null page stops the whole batch and returns what earlier pages collected, so later
            // pages are never requested.
            if (response == null) {
                return results;
            }
            // Either half of a page may be null on its own; only the non-null halves are merged.
            if (response.first != null) {
                orgList.addAll(response.first);
            }
            if (response.second != null) {
                nodeList.addAll(response.second);
            }

            skip += PAGE_SIZE;
        }

        //最后一次的请求
        List<Long> sublist = nodeIds.subList(skip, nodeIds.size());
        Pair<List<OrgInternal>, List<NodeInternal>> response = mNodeApi.getOrgInfosAndNodeInfos(getInstId(), sublist,
                ParamUtil.getBoolean(otherParams, "with_ext", true));
        // Unlike the loop, a null final response does not return early, but the result is the
        // same: whatever was already collected.
        if (response != null) {
            if (response.first != null) {
                orgList.addAll(response.first);
            }
            if (response.second != null) {
                nodeList.addAll(response.second);
            }
        }

        return results;
    }


    public List<NodeInternal> getChildNodeInfos(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<NodeInternal> list = new ArrayList<>();
        // Tags come through as a string defaulting to ""; the fifth flag is fixed at true.
        IListResponse<NodeInternal> response = mNodeApi.getChildNodes(orgId, nodeId, offset, limit,
                ParamUtil.getBoolean(otherParams, "user_amount", false),
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getString(otherParams, "tags", ""),
                ParamUtil.getBoolean(otherParams, "with_tag", false),
                true,
                ParamUtil.getBoolean(otherParams, "force_net", false)
        );

        return loadResult(list, response);
    }


    public List<UserInternal> getUserInfosWithinNode(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<UserInternal> list = new ArrayList<>();
        // tags is a string defaulting to ""; the second-to-last flag is fixed at true, as in
        // getChildNodeInfos.
        IListResponse<UserInternal> response = mNodeApi.getUserInfosWithinNode(orgId, nodeId, offset, limit,
                ParamUtil.getString(otherParams, "tags", ""),
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "with_tag", false),
                true,
                ParamUtil.getBoolean(otherParams, "force_net", false)
        );

        return loadResult(list, response);
    }


    public int getCountOfNodesWithinOrg(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        // Counts nodes under nodeId inside orgId, descendants included by default, and returns 0
        // for a null response.
        ResponseCount response = mNodeApi.getCountOfNodesWithinOrg(orgId, nodeId,
                ParamUtil.getBoolean(otherParams, "descendant", true),
                ParamUtil.getBoolean(otherParams, "force_net", false));
        if (response == null) {
            return 0;
        }
        return response.getCount();
    }


    public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        List<Long> list = new ArrayList<>();
        // Ancestor ids come back as a flat list; order is whatever the API returns.
        IListResponse<Long> response = mNodeApi.getAncestorNodeIdsWithinOrg(orgId, nodeId,
                ParamUtil.getBoolean(otherParams, "force_net", false));

        return loadResult(list, response);
    }


    public List<NodeInternal> getAncestorNodeInfosWithinOrg(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        List<NodeInternal> list = new ArrayList<>();
        IListResponse<NodeInternal> response = mNodeApi.getAncestorOrgNodeInfosWithinOrg(orgId, nodeId,
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "force_net", false));

        return loadResult(list, response);
    }

    public int getCountOfUserWithinNode(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        // Same null-to-zero rule as the other count methods.
        ResponseCount response = mNodeApi.GetCountOfUsersWithinNode(orgId, nodeId,
                ParamUtil.getBoolean(otherParams, "descendant", true),
                ParamUtil.getBoolean(otherParams, "force_net", false));

        if (response == null) {
            return 0;
        }

        return response.getCount();
    }

    public List<CountWithNodeIdInternal> getCountsOfUserWithinNode(long orgId, List<Long> nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        List<CountWithNodeIdInternal> list = new ArrayList<>();
        // descendant defaults to false here, unlike the single-node count above, which defaults to
        // true.
        IListResponse<CountWithNodeIdInternal> response = mNodeApi.getCountsOfUserWithinNode(orgId, nodeId,
                ParamUtil.getBoolean(otherParams, "descendant", false));

        return loadResult(list, response);
    }

    public UserInternal getUserInfo(long userId, Map<String, Object> otherParams) throws NdUcSdkException {
        // The session is read before the request. When no user is signed in it is null, and the
        // request goes out without session data.
        ISession session = NdUc.getISessionManager().getSession();
        if(otherParams == null){
            // A null map is replaced so that session_id can be added. A map passed in by the
            // caller is changed in place and keeps the session_id entry.
            otherParams = new HashMap<String, Object>();
        }
        if(session != null){
            otherParams.put("session_id", session.getSessionId());
        }

        // The second argument is fixed at true. The full otherParams map, including session_id, is
        // also forwarded so the API can read extra keys.
        UserInternal response = mUserApi.getUserInfo(userId,
                true,
                ParamUtil.getBoolean(otherParams, "with_tag", false),
                ParamUtil.getBoolean(otherParams, "force_net", false),
                ParamUtil.getBoolean(otherParams, "allow_degrade", false),
                otherParams
        );
        // The session key is attached to the returned user only when both a session and a user
        // exist.
        if(session != null && response != null){
            response.setSessionKey(session.getSessionKey());
        }
        return response;
    }


    public List<UserInternal> getUserInfos(List<Long> userIds, Map<String, Object> otherParams) throws NdUcSdkException {
        if(otherParams == null){
            otherParams = new HashMap<String, Object>();
        }
        // Same session handling as getUserInfo: a map passed in gains a session_id entry.
        ISession session = NdUc.getISessionManager().getSession();
        if(session != null){
            otherParams.put("session_id", session.getSessionId());
        }

        List<UserInternal> list = new ArrayList<>();
        // Copies the map into a final local so the anonymous page request can capture it; every
        // page sends the same parameters.
        final Map<String, Object> requestParams = otherParams;
        morePageRequestData(list, userIds, new OnePageRequest<UserInternal>() {
            @Override
            public IListResponse<UserInternal> request(List<Long> ids) throws NdUcSdkException {
                return mUserApi.getUserInfos(ids, true, requestParams);
            }
        });

        // Runs after all pages have been collected, so every returned user carries the same
        // session key.
        if(session != null){
            for(UserInternal internal : list){
                internal.setSessionKey(session.getSessionKey());
            }
        }
        return list;
    }

    /**
     * 请求每页多个ID的数据时，如果id的数量超过了每页上限的话，该如何请求后续的信息直到运行结束返回所有数据
     */
    private  <T> void morePageRequestData(List<T> list, List<Long> ids, OnePageRequest<T> request) throws NdUcSdkException {
        // With ids.size() of 100 and PAGE_SIZE 50, the loop sends only [0,50), because 50 + 50 <
        // 100 fails; the final request then sends [50,100). A full last page therefore always goes
        // through the final request.
        int skip = 0;
        int count = PAGE_SIZE;
        while (skip + PAGE_SIZE < ids.size()) {
            // subList gives a view of ids, so ids must not change while pages are being requested.
            List<Long> sublist = ids.subList(skip, skip + count);
            IListResponse<T> response = request.request(sublist);
            // loadResult appends into the caller's list, so items build up across pages in request
            // order.
            loadResult(list, response);
            skip += PAGE_SIZE;
        }

        //最后一次的请求
        List<Long> sublist = ids.subList(skip, ids.size());
        IListResponse<T> response = request.request(sublist);
        loadResult(list, response);
    }


    public List<OrgInternal> searchOrgWithinInst(String keyword, String code, Map<String, Object> otherParams) throws NdUcSdkException {
        List<OrgInternal> list = new ArrayList<>();
        // Passes 0L as the institution id. Paging comes from the offset and limit keys in
        // otherParams, defaulting to 0 and 20, and list filters are read with getList.
        IListResponse<OrgInternal> response = mSearchApi.searchOrgWithinInst(0L, keyword, code,
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "force_net", false),
                ParamUtil.getString(otherParams, "org_path", ""),
                ParamUtil.getLong(otherParams, "org_id", 0L),
                ParamUtil.getInt(otherParams, "offset", 0),
                ParamUtil.getInt(otherParams, "limit", 20),
                ParamUtil.getString(otherParams, "tag_filter", ""),
                ParamUtil.getBoolean(otherParams, "method_post", false),
                ParamUtil.getList(otherParams, "org_path_list"),
                ParamUtil.getList(otherParams, "ext_filter"),
                ParamUtil.getString(otherParams, "person_join_type", ""),
                ParamUtil.getString(otherParams, "area_code_level2", ""),
                ParamUtil.getString(otherParams, "area_code_level3", ""),
                ParamUtil.getString(otherParams, "area_code_level4", "")
                );

        return loadResult(list, response);
    }

    public List<NodeInternal> searchNodeWithinOrg(long orgId, long nodeId, String keyword, Map<String, Object> otherParams) throws NdUcSdkException {
        List<NodeInternal> list = new ArrayList<>();
        // descendant defaults to true, so the search covers the whole subtree under nodeId.
        IListResponse<NodeInternal> response = mSearchApi.searchNodeWithinOrg(orgId, nodeId, keyword,
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "descendant", true),
                ParamUtil.getBoolean(otherParams, "force_net", false)
        );

        return loadResult(list, response);
    }



    public List<UserInternal> searchUserWithinNode(long orgId, long nodeId, String keyword, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<UserInternal> list = new ArrayList<>();
        ISession session = NdUc.getISessionManager().getSession();
        // A null map is replaced; a map passed in gains session_id in place.
        otherParams = otherParams == null ? new HashMap<String, Object>() : otherParams;
        if(session != null){
            otherParams.put("session_id", session.getSessionId());
        }

        // Calls the institution-wide user search scoped to orgId and nodeId. The path, post-method
        // and list-filter arguments are fixed at "", false and null here, while the map is still
        // forwarded whole.
        ResponseUserList response = mSearchApi.searchUserWithinInst(getInstId(), orgId, nodeId, keyword,
                ParamUtil.getString(otherParams, "org_code", ""),
                ParamUtil.getString(otherParams, "tag_filter", ""),
                offset, limit,
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "force_net", false),
                "",
                ParamUtil.getString(otherParams, "role_code_filter", ""), "", false, null, null,otherParams
                );

        // Stamps the session key on each item in the response before loadResult copies them. The
        // stamped objects are the ones that end up in the result.
        if(session != null){
            for(UserInternal internal: response.getItems()){
                internal.setSessionKey(session.getSessionKey());
            }
        }

        return loadResult(list, response);
    }

    public List<InstTagInternal> getTagInfos(Map<String, Object> params) throws NdUcSdkException {
        List<InstTagInternal> list = new ArrayList<>();
        // The filter keys here are upper-case, and each missing key falls back to -1. force_net
        // defaults to true, unlike almost every other call in this class.
        IListResponse<InstTagInternal> response = mTagApi.getTags(getInstId(),
                ParamUtil.getInt(params, "TAG_DIMENSION_ID", -1),
                ParamUtil.getInt(params, "TAG_TYPE", -1),
                ParamUtil.getInt(params, "QUERY_STATUS", -1),
                ParamUtil.getInt(params, "VISIBLE_STATUS", -1),
                ParamUtil.getBoolean(params, "force_net", true)
        );

        return loadResult(list, response);
    }

    public List<ResponseIncreaseStrategy> getIncreaseStrategy(List<Long> userIds, long tagId) throws NdUcSdkException {
        List<ResponseIncreaseStrategy> list = new ArrayList<>();
        // Sends userIds in one request with no paging.
        IListResponse<ResponseIncreaseStrategy> response = mTagApi.getIncreaseStrategy(getInstId(), userIds, tagId);
        return loadResult(list, response);
    }

    public Pair<List<OrgInternal>, List<NodeInternal>> searchNodeWithinInst(String keyword, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        // The Pair from the search API is returned as it is, with no copying or null handling.
        return mSearchApi.searchNodeWithinInst(getInstId(), keyword,
                ParamUtil.getString(otherParams, "tag_filter", ""),
                offset, limit, ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "force_net", false),
                ParamUtil.getString(otherParams, "org_path", ""),
                ParamUtil.getLong(otherParams, "org_id", 0L),
                ParamUtil.getString(otherParams, "node_path", ""),
                ParamUtil.getBoolean(otherParams, "method_post", false),
                ParamUtil.getList(otherParams, "path_list"),
                ParamUtil.getList(otherParams, "ext_filter")
        );

    }

    public List<UserInternal> searchUserWithinInst(String keyword, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<UserInternal> list = new ArrayList<>();

        ISession session = NdUc.getISessionManager().getSession();
        // Same session handling as searchUserWithinNode: a map passed in is changed in place.
        otherParams = otherParams == null ? new HashMap<String, Object>() : otherParams;
        if(session != null){
            otherParams.put("session_id", session.getSessionId());
        }

        // Unlike searchUserWithinNode, org_id and node_id are read from otherParams, defaulting to
        // 0, and every filter key can be set by the caller.
        ResponseUserList response = mSearchApi.searchUserWithinInst(getInstId(),
                ParamUtil.getLong(otherParams, "org_id", 0L),
                ParamUtil.getLong(otherParams, "node_id", 0L),
                keyword,
                ParamUtil.getString(otherParams, "org_code", ""),
                ParamUtil.getString(otherParams, "tag_filter", ""),
                offset, limit,
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getBoolean(otherParams, "force_net", false),
                ParamUtil.getString(otherParams, "org_path", ""),
                ParamUtil.getString(otherParams, "role_code_filter", ""),
                ParamUtil.getString(otherParams, "node_path", ""),
                ParamUtil.getBoolean(otherParams, "method_post", false),
                ParamUtil.getList(otherParams, "path_list"),
                ParamUtil.getList(otherParams, "ext_filter"),
                otherParams
        );
        if(session != null){
            for(UserInternal internal : response.getItems()){
                internal.setSessionKey(session.getSessionKey());
            }
        }

        return loadResult(list, response);

    }

    public List<UserInternal> searchUserWithinOrg(String keyword, long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<UserInternal> list = new ArrayList<>();

        ISession session = NdUc.getISessionManager().getSession();

        // This search gets the session id as its own argument instead of through otherParams, so
        // the caller's map is not changed.
        ResponseUserList response = mSearchApi.searchUserWithinOrg(keyword, orgId, nodeId, offset, limit,
                ParamUtil.getBoolean(otherParams, "with_ext", false),
                ParamUtil.getList(otherParams, "path_list"),
                ParamUtil.getList(otherParams, "ext_filter"),
                session == null ? null : session.getSessionId()
        );
        // Marks each returned user with the session key, as the other user searches do.
        if(session != null){
            for(UserInternal internal : response.getItems()){
                internal.setSessionKey(session.getSessionKey());
            }
        }

        return loadResult(list, response);

    }


    public List<OrgInternal> getOrgPublicInfos(String appId, List<String> orgIds) throws NdUcSdkException {
        List<OrgInternal> list = new ArrayList<>();
        // Organisation ids here are strings and are sent in one request, scoped by the given appId
        // instead of the cached institution.
        IListResponse<OrgInternal> response = mOrganizationApi.getOrgPublicInfos(appId, orgIds);

        return loadResult(list, response);
    }


    public List<OrgInternal> getOrgInfosByInstitution() throws NdUcSdkException {
        List<OrgInternal> list = new ArrayList<>();
        // Uses 0L as the institution id, as the other public institution-wide calls do.
        IListResponse<OrgInternal> response = mInstitutionApi.getOrgInfosByInstitution(0L);
        return loadResult(list, response);
    }


    public UserInternal updateUserInfo(long userId, Map<String, Object> otherParams) throws NdUcSdkException {
        // An empty or null map skips the request. After the warning the method returns null and
        // sends nothing.
        if (CollectionsUtil.isEmpty(otherParams)) {
            Logger.w(TAG, "params 是空的！");
            return null;
        }
        // Nick-name content is checked first; a hit throws before any field is encrypted or sent.
        if (NdUcDagger.instance.getCommonCmp().getSensitiveLooker().checkNickName(otherParams)) {
            throw new NdUcSdkException("NDUC/CONTAIN_SENSITIVE_WORD", "contains sensitive word!");
        } else {
            //修改其他个人信息
            ISession session = NdUc.getISessionManager().getSession();
            if(session != null){
                // With a session, each sensitive field that is present is encrypted in place with
                // the session key through SecurityUtil.desEncryptNoException. The values must be
                // Strings because of the cast. Without a session, these fields are sent as given.
                if(otherParams.containsKey("mobile")){
                    otherParams.put("mobile", SecurityUtil.desEncryptNoException(session.getSessionKey(),(String)otherParams.get("mobile")));
                }
                if(otherParams.containsKey("email")){
                    otherParams.put("email", SecurityUtil.desEncryptNoException(session.getSessionKey(),(String)otherParams.get("email")));
                }
                if(otherParams.containsKey("telephone")){
                    otherParams.put("telephone", SecurityUtil.desEncryptNoException(session.getSessionKey(),(String)otherParams.get("telephone")));
                }
                if(otherParams.containsKey("passport")){
                    otherParams.put("passport", SecurityUtil.desEncryptNoException(session.getSessionKey(),(String)otherParams.get("passport")));
                }
                if(otherParams.containsKey("id_card")){
                    otherParams.put("id_card", SecurityUtil.desEncryptNoException(session.getSessionKey(),(String)otherParams.get("id_card")));
                }
                if(otherParams.containsKey("real_name")){
                    otherParams.put("real_name", SecurityUtil.desEncryptNoException(session.getSessionKey(),(String)otherParams.get("real_name")));
                }
                // Tells the server that the fields above are encrypted and names the session whose
                // key was used; both keys are added only when a session exists.
                otherParams.put("data_encrypted", "true");
                otherParams.put("session_id", session.getSessionId());
            }

            ClientResource clientResource = new ClientResource("${BaseUrl}/users/${user_id}");
            clientResource.bindArgument("user_id", userId);
            // The whole parameter map, now possibly with encrypted values, becomes the PATCH body
            // for ${BaseUrl}/users/${user_id}.
            clientResource.addField((Object) otherParams);

            try {
                UserInternal user = clientResource.patch(UserInternal.class);
                // The updated user gets the session key only when the server returned one and a
                // session exists.
                if(user != null && session != null){
                    user.setSessionKey(session.getSessionKey());
                }
                return user;
            } catch (ResourceException e) {
                Logger.w(TAG, e.getMessage());
                throw ExceptionUtil.resourceException2NdUcSdkException(e);
            }
        }
    }

    public ResponseBizAttributeConfigList getAttributeConfigs(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource clientResource = new ClientResource("${BaseUrl}/biz/${biz_code}/attributes?tenant_id=${tenant_id}&tenant_type=${tenant_type}");
        // biz_code and tenant_type are fixed, so only orgId, as tenant_id, changes between calls.
        // otherParams is not read.
        clientResource.bindArgument("biz_code", "join_org");
        clientResource.bindArgument("tenant_type", "1");
        clientResource.bindArgument("tenant_id", orgId);
        try {
            return clientResource.get(ResponseBizAttributeConfigList.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public List<OrgInternal> getOrgInfosWithinInstitution(Map<String, Object> otherParams) throws NdUcSdkException {
        List<OrgInternal> list = new ArrayList<>();
        // person_join_type is read as an int with -1 as the fallback; the last flag is fixed at
        // false.
        IListResponse<OrgInternal> response = mInstitutionApi.getOrgInfosWithinInstitution(0L,
                ParamUtil.getInt(otherParams, "person_join_type", -1),
                false
        );
        return loadResult(list, response);
    }

    /**
     * 获取CDN的头像
     */
    public String getCDNAvatarUrl(long userId, int size) throws NdUcSdkException {
        // is_send_redirect=false asks for the URL in a JSON body instead of a redirect, which is
        // why the result is read as a Map.
        ClientResource clientResource = new ClientResource("${BaseUrl}/users/${user_id}/avatar_url?size=${size}&is_send_redirect=false");
        clientResource.bindArgument("user_id", "" + userId);
        clientResource.bindArgument("size", "" + size);
        // Uses the no-auth options from AuthUtil, so the request is made without the usual
        // authentication.
        clientResource.setOptions(AuthUtil.getNoAuthOption());
        try {
            Map result = clientResource.get(Map.class);
            if (result == null) {
                return null;
            }
            // Only a value whose class is exactly String is returned; a missing url or a url of
            // any other type gives null.
            if (result.get("url") != null && result.get("url").getClass() == String.class) {
                return (String) result.get("url");
            }
            return null;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public List<IdentityInternal> getUserIdentities (long userId, Map<String, Object> otherParams) throws NdUcSdkException {
        // Reads through a DAO instead of an injected API. force_net defaults to false, which lets
        // a cached copy answer.
        IdentityListDao dao = new IdentityListDao();
        try {
            ResponseIdentityList response = dao.get(userId, ParamUtil.getBoolean(otherParams, "force_net", false));
            if(response != null){
                return response.getItems();
            }
            // Returns null, not an empty list, when the DAO gives no response.
            return null;
        } catch (DaoException e) {
            e.printStackTrace();
            // The stack trace is printed before the DaoException is converted, so callers still
            // get NdUcSdkException.
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    public List<NodeInternal> getChildNodePublicInfos(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException{
        // Unlike the other list methods, this one returns the response's items directly without
        // loadResult.
        IListResponse<NodeInternal> response = mNodeApi.getChildNodePublicInfos(orgId, nodeId, offset, limit,
                ParamUtil.getBoolean(otherParams, "force_net", false));

        return response.getItems();

    }

    public  void clearInstitutionDataCache(Map<String, Object> otherParams) throws NdUcSdkException{
        // Clears the node, organisation and search caches in that order. If one call throws, the
        // later ones do not run.
        mNodeApi.clearInstitutionDataCache(otherParams);
        mOrganizationApi.clearInstitutionDataCache(otherParams);
        mSearchApi.clearInstitutionDataCache(otherParams);
    }

    /**
     * Appends the response's items to results and returns that same list. A null response or empty
     * items leave it unchanged, which is how callers get an empty list instead of null.
     */
    private <R> List<R> loadResult(List<R> results, IListResponse<R> response) {
        if (response != null && !CollectionsUtil.isEmpty(response.getItems())) {
            results.addAll(response.getItems());
        }

        return results;
    }

    /**
     * One page of an id-batched request. morePageRequestData calls it once per sublist of at most
     * PAGE_SIZE ids.
     */
    private interface OnePageRequest<T> {
        IListResponse<T> request(List<Long> ids) throws NdUcSdkException;
    }
}
