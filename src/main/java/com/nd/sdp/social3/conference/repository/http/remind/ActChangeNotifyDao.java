/*
 * Sends a GET to the remind action of one activity, with the id filling the ${id} placeholder and
 * the request options taken from the named business context. The reply is not used.
 */
package com.nd.sdp.social3.conference.repository.http.remind;

import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动变更通知接口
 */
public class ActChangeNotifyDao extends BasicRestDao<Object> {
    public void notify(String bizContextName, String id) throws DaoException {
        Map pathParam = new HashMap();
        pathParam.put("id", id);

        Map optionalParam = getOptions(bizContextName);

        get(getResourceUri(), pathParam, Object.class, optionalParam);
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/remind";
    }
}
