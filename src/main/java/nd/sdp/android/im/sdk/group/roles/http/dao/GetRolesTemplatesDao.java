/*
 * Pages through role templates from the group service by building $offset and $limit query
 * strings, with an optional tag filter. Responses are parsed as RoleTemplatesList by
 * BaseGroupDao's get.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;

/**
 * 获取群角色模版
 */
public class GetRolesTemplatesDao extends BaseGroupDao<RoleTemplatesList> {

    public GetRolesTemplatesDao() {
    }

    /**
     * For example, skip 20 and pageSize 10 request "/role_templates?$offset=20&$limit=10".
     */
    public RoleTemplatesList get(int skip, int pageSize) throws GroupException {
        return get(new StringBuilder(getResourceUri())
                .append("/role_templates")
                .append("?$offset=")
                .append(skip)
                .append("&$limit=")
                .append(pageSize)
                .toString(), null, RoleTemplatesList.class);
    }

    public RoleTemplatesList getByTag(int tag, int skip, int pageSize) throws GroupException {
        StringBuilder sb = new StringBuilder(getResourceUri());

        sb.append("/role_templates");
        sb.append("?$offset=");
        sb.append(skip);
        sb.append("&$limit=");
        sb.append(pageSize);

        // A tag of zero or below adds no tag_id, so getByTag(0, s, p) sends the same URL as get(s,
        // p).
        if (tag > 0) {
            sb.append("&tag_id=").append(tag);
        }
        return get(sb.toString(), null, RoleTemplatesList.class);
    }
}
