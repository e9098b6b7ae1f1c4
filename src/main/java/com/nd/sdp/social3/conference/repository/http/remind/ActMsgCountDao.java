/*
 * Reads the user's activity message counts with a GET to the count path. It sends no path values,
 * only the named business context's options, and maps the reply to ActMsgCount.
 */
package com.nd.sdp.social3.conference.repository.http.remind;

import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户活动消息数查询
 */
public class ActMsgCountDao extends BasicRestDao<ActMsgCount> {
    public ActMsgCount getMsgCount(String bizContextName) throws DaoException {
        Map optional = getOptions(bizContextName);
        return get(getResourceUri(), new HashMap(), ActMsgCount.class, optional);
    }

    @Override
    protected String getPath() {
        return "/activities/message/count";
    }
}
