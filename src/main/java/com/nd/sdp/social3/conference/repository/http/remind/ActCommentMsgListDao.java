/*
 * Fetches comment messages as a Result whose items are CmtIrtComment objects. query fills the
 * $limit and $count placeholders, adds a max_cmt_id filter when one is given, and sends a GET with
 * the named business context's options.
 */
package com.nd.sdp.social3.conference.repository.http.remind;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询活动评论消息接口
 */
public class ActCommentMsgListDao extends BasicRestDao<ActCommentMsgListDao.Result> {
    public static class Result {
        @JsonProperty("items")
        private List<CmtIrtComment> items;

        public List<CmtIrtComment> getItems() {
            return items;
        }

        public void setItems(List<CmtIrtComment> items) {
            this.items = items;
        }
    }

    public Result query(String bizContextName, long maxCmtId, int limit, boolean isNeedOnlyOneTime) throws DaoException {
        Map pathParam = new HashMap();
        pathParam.put("limit", limit);
        pathParam.put("count", isNeedOnlyOneTime);

        String url = getResourceUri();
        // Zero leaves the filter off. With 57 the URL gains &max_cmt_id=57, joined with '&'
        // because the path already carries a query string.
        if(maxCmtId != 0) {
            url += "&max_cmt_id=" + maxCmtId;
        }

        Map optionalParam = getOptions(bizContextName);

        return get(url, pathParam, Result.class, optionalParam);
    }

    @Override
    protected String getPath() {
        return "/comment?$limit=${limit}&$count=${count}";
    }
}
