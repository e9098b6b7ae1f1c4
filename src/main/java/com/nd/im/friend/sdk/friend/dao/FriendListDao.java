/*
 * Builds query URIs for the friends resource under FriendFactory's base URL and fetches a
 * ResultGetFriends through the inherited BaseDao.get. One overload pages the list by offset, with
 * an optional limit and tag id; the other sends a single uri as a query parameter.
 */
package com.nd.im.friend.sdk.friend.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.model.ResultGetFriends;
import com.nd.sdp.android.proxylayer.ProxyException;

public class FriendListDao extends BaseDao<ResultGetFriends> {

    public ResultGetFriends get(int offset, int limit, long tagId) throws ProxyException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("?$offset=").append(offset);
        builder.append("&show_remark=").append(false);
        // A limit of zero or below leaves out $limit. For example, offset 20, limit 0 and tag 0
        // request .../friends?$offset=20&show_remark=false.
        if (limit > 0) {
            builder.append("&$limit=").append(limit);
        }
        if (tagId > 0) {
            return super.get(builder.append("&tag_id=").append(tagId).toString(), null, getEntityClass());
        } else {
            return super.get(builder.toString(), null, getEntityClass());
        }
    }

    public ResultGetFriends get(String uri) throws ProxyException {
        String resourceUri = getResourceUri();
        resourceUri = resourceUri + "?uri=" + uri;
        return super.get(resourceUri, null, getEntityClass());
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/friends";
    }
}
