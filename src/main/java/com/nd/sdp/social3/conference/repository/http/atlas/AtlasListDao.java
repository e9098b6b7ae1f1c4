/*
 * Reads one page of an activity's image albums by GET, with offset and limit in the query string,
 * and returns the reply's items wrapped in Result.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看图集 的dao层
 *
 */
public class AtlasListDao extends BasicRestDao<AtlasListDao.Result> {

    @Override
    protected String getPath() {
        return "/activities/${id}/images?$offset=${offset}&$limit=${limit}";
    }

    /**
     * 查看图集
     *
     * @param tag 用来标识是否属于同一业务
     * @param offset 偏移值(第几条记录开始返回)
     * @param limit 返回几条记录
     * @param id 活动id
     * @throws DaoException dao层的异常
     */
    public Result queryAtlasList(String tag, int offset, int limit,String id) throws DaoException {
        //path
        Map<String, Object> pathVar = new HashMap<>();
        // offset is the index of the first record to return and limit is how many to return;
        // offset 0 and limit 20 ask for the first twenty albums, and offset 20 asks for the next
        // twenty.
        pathVar.put("offset", offset);
        pathVar.put("limit", limit);
        pathVar.put("id",id);
        //tag
        Map<String, Object> options = getOptions(tag);
        //request
        Result result = get(getResourceUri(), pathVar, Result.class, options);

        // The Result is returned as it is, so it or its items may be null.
        return result;
    }

    /**
     * 查看图集列表 返回值
     */
    public static class Result {
        /**
         * Jackson fills this from the reply's items array.
         */
        @JsonProperty("items")
        private List<CofAtlas> items;

        public List<CofAtlas> getItems() {
            return items;
        }

        public void setItems(List<CofAtlas> items) {
            this.items = items;
        }
    }
}
