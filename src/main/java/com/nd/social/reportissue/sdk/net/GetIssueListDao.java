/*
 * Fetches the tip types for one business type with a GET request and maps the JSON reply onto
 * TipTypeList.
 */
package com.nd.social.reportissue.sdk.net;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.reportissue.sdk.net.entity.TipTypeList;

public class GetIssueListDao extends RestDao<TipTypeList> {

    String url;
    String biz_type;

    public GetIssueListDao(String url, String biz_type) {
        this.url = url;
        this.biz_type = biz_type;
    }

    public TipTypeList get() throws DaoException {
        return get(getResourceUri(), null, TipTypeList.class);
    }

    @Override
    protected String getResourceUri() {
        // %1s only sets a minimum width of one, so biz_type goes in unchanged: url "A" and
        // biz_type "b" give "A/tips/types/b".
        return url + String.format("/tips/types/%1s", biz_type);
    }
}
