/*
 * Fetches a page of activities with their duration details between two times. get puts the paging,
 * count and time values into the path map and sends a GET with the named business context's
 * options. It then records the requested offset and limit on the returned Result, so the Result
 * carries the page it was asked for.
 */
package com.nd.sdp.social3.conference.repository.http.statistics;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计会议时间明细信息接口
 */
public class GetStatisticsActivityListDao extends BasicRestDao<GetStatisticsActivityListDao.Result> {
    /**
     * count and items come from the reply, while get overwrites offset and limit with the
     * requested values after the call.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;

        @JsonProperty("items")
        private List<ActivityEntity> items;

        private int offset;

        private int limit;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ActivityEntity> getItems() {
            return items;
        }

        public void setItems(List<ActivityEntity> items) {
            this.items = items;
        }
    }

    /**
     * This seven-argument get is an overload, and the four-argument call inside it goes to the
     * inherited request method, not back to this one.
     */
    public Result get(String bizContextName, String bizType,
                      int offset, int limit,
                      long beginTime, long endTime, boolean isNeedOnlyOneTime) throws DaoException {
        Map<String, Object> pathParam = new HashMap<>();
        pathParam.put("biz_type", bizType);
        pathParam.put("begin_time", beginTime);
        pathParam.put("end_time", endTime);
        pathParam.put("offset", offset);
        pathParam.put("limit", limit);
        pathParam.put("count", isNeedOnlyOneTime);

        Map optional = getOptions(bizContextName);

        Result result = get(getResourceUri(), pathParam, Result.class, optional);
        // A null reply is returned as it is, without offset or limit.
        if (result != null) {
            result.setOffset(offset);
            result.setLimit(limit);
        }

        return result;
    }

    @Override
    protected String getPath() {
        return "/activity/duration/detail?$offset=${offset}&$limit=${limit}&$count=${count}&begin_time=${begin_time}&end_time=${end_time}";
    }
}
