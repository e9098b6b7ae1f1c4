/*
 * Reads one page of an activity's registration records by GET, filtered by status. Paging and
 * status go in as query parameters of the path template, and the reply's items array is read into
 * Result.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取报名信息列表
 *
 */

public class ApplyInfoListDao extends ApplyBasicRestDao<ApplyInfoListDao.Result> {

    @Override
    protected String getPath() {
        return "/applies/${id}/applyinfos?$offset=${offset}&$limit=${limit}&status=${status}";
    }

    /**
     * 查看报名信息列表
     *
     * @param tag    标识
     * @param id     活动id
     * @param status 报名状态
     * @param offset 偏移值
     * @param limit  请求数量
     * @return 报名信息列表
     * @throws DaoException 异常
     */
    public Result queryApplyInfoList(String tag, String id, int status, int offset,
                                     int limit) throws DaoException {
        // offset, limit and status go in as Integer values for the query part of the template; for
        // id a1, offset 20, limit 10 and status 1 the query reads $offset=20&$limit=10&status=1.
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("offset", offset);
        pathVar.put("limit", limit);
        pathVar.put("id", id);
        pathVar.put("status", status);
        Map<String, Object> options = getOptions(tag);
        return get(getResourceUri(), pathVar, Result.class, options);
    }

    /**
     * 返回值
     */
    public static class Result {
        /**
         * Jackson fills this private field from the reply's items array; it has no setter.
         */
        @JsonProperty("items")
        private List<ApplyInfo> items;

        /**
         * Null when the reply has no items field.
         */
        public List<ApplyInfo> getItems() {
            return items;
        }
    }
}
