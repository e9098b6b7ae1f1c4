package nd.sdp.android.im.sdk.group.roles.http.dao;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesResult;

/**
 * Asks the group server for the roles of several groups at once.
 */
public class QueryMultiGroupRolesDao extends BaseGroupDao<QueryMultiGroupRolesResult> {
    public QueryMultiGroupRolesResult post(QueryMultiGroupRolesRequest request) throws GroupException {
        return post(getResourceUri() + "/groups/actions/query_roles", request, null, QueryMultiGroupRolesResult.class);
    }
}
