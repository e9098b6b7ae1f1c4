/*
 * Fetches an area tree for a nation code, optionally narrowed to given area ids, through the
 * cached data layer of BasicCacheDao. newDetailDefine points that layer at the area service host.
 * query sends an empty id list, and getAreaTreeNode joins the given ids into one comma-separated
 * parameter.
 */
package com.nd.sdp.social3.conference.repository.http.area;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.http.dao.BasicCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对应接口 地点接口
 *
 */

public class AreaDao extends BasicCacheDao<AreaTreeNode> {

    @Override
    protected String getPath() {
        return "/areas/${nation_code}/trees?area_ids=${area_codes}";
    }

    public AreaTreeNode query(String tag, long nationCode) throws DaoException {
        //path
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("nation_code", nationCode);
        // An empty string leaves the area_ids parameter blank, which is the same request
        // getAreaTreeNode makes for a null or empty list.
        pathVar.put("area_codes", "");
        //tag
        Map<String, Object> options = getOptions(tag);
        //get
        AreaTreeNode model = get(getDefaultDetailDataLayer(), pathVar, false, options);

        return model;
    }

    public AreaTreeNode getAreaTreeNode(String tag, long nationCode, List<Long> areaIds) throws DaoException {
        //path
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("nation_code", nationCode);
        StringBuffer sb = new StringBuffer("");
        // The ids are joined with commas and no trailing separator: [11, 1101, 1102] gives
        // 11,1101,1102.
        if (areaIds != null && areaIds.size() > 0) {
            for (int i = 0; i < areaIds.size(); i++) {
                sb.append(areaIds.get(i));
                if (i < areaIds.size() - 1) {
                    sb.append(",");
                }
            }
        }
        pathVar.put("area_codes", sb.toString());
        //tag
        Map<String, Object> options = getOptions(tag);
        //get
        AreaTreeNode model = get(getDefaultDetailDataLayer(), pathVar, false, options);

        return model;
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        // The definition gets the api id, list mode and a URL made of the area host plus
        // appendPath.
        return new DataSourceDefine()
                .withApiId(getApi())
                .withMode("list")
                .withApi(ComponentHostManager.getManager().getResourceUriArea() + appendPath());
    }
}
