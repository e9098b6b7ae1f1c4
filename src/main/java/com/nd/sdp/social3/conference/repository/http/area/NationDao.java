/*
 * Fetches the list of nations from the area service through BasicCacheDao's cached data layer and
 * unwraps the items of the reply. getDefaultDetailDefine keeps the base definition but points its
 * URL at the area host.
 */
package com.nd.sdp.social3.conference.repository.http.area;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.http.dao.BasicCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址代码接口dao
 */

public class NationDao extends BasicCacheDao<NationDao.Result> {

    @Override
    protected String getPath() {
        return "/areas/nations";
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Only the api URL is replaced; the rest of the base definition stays as it is.
        return super.getDefaultDetailDefine().withApi(ComponentHostManager.getManager().getResourceUriArea() + appendPath());
    }

    /**
     * 获取国家代码信息
     *
     * @param tag 用来标识是否属于同一业务
     * @return 国家代码集合
     * @throws DaoException dao层的异常
     */
    public List<AreaTreeNode> query(String tag) throws DaoException {
        Map<String, Object> options = getOptions(tag);
        // An empty map is passed because /areas/nations has no placeholders.
        Result result = get(getDefaultDetailDataLayer(), new HashMap<String, Object>(), false, options);
        // Null comes back when there is no Result; the list itself can still be null if the reply
        // lacks items.
        if (result != null) {
            return result.getItems();
        }

        return null;
    }

    /**
     * 国家代码请求返回值
     */
    public static class Result {
        @JsonProperty("items")
        private List<AreaTreeNode> items;

        public List<AreaTreeNode> getItems() {
            return items;
        }

        public void setItems(List<AreaTreeNode> items) {
            this.items = items;
        }
    }
}
