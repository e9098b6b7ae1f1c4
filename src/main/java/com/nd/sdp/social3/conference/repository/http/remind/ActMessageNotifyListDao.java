/*
 * Fetches one page of activity notification messages, returning a Result whose items hold
 * ActMessageNotify entries. query puts offset, limit and the count flag into the map whose keys
 * match the $offset, $limit and $count placeholders of the path. It then sends a GET with the
 * named business context's options.
 */
package com.nd.sdp.social3.conference.repository.http.remind;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询活动消息通知列表接口
 */
public class ActMessageNotifyListDao extends BasicRestDao<ActMessageNotifyListDao.Result> {
    public static class Result {
        @JsonProperty("items")
        private List<ActMessageNotify> items;

        public List<ActMessageNotify> getItems() {
            return items;
        }

        public void setItems(List<ActMessageNotify> items) {
            this.items = items;
        }
    }

    public Result query(String bizContextName,
                        int offset, int limit, boolean isNeedOnlyOneTime) throws DaoException {
        Map pathParam = new HashMap();
        pathParam.put("offset", offset);
        pathParam.put("limit", limit);
        // isNeedOnlyOneTime is the value that fills the $count placeholder.
        pathParam.put("count", isNeedOnlyOneTime);

        Map optionalParam = getOptions(bizContextName);

        return get(getResourceUri(), pathParam, Result.class, optionalParam);
    }

    @Override
    protected String getPath() {
        return "/activities/message/notify?$offset=${offset}&$limit=${limit}&$count=${count}";
    }
}
