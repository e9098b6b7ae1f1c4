/*
 * Declares the area lookups shared by the HTTP service and the repository: the nation list, and an
 * area tree node by id, with or without a list of type values.
 */
package com.nd.sdp.social3.conference.repository.area;

import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IAreaBiz {
    /**
     * 获取国家信息
     * @param token 用户的token
     * @return List<AreaTreeNode>
     * @throws DaoException exception
     */
    List<AreaTreeNode> getNations(String token) throws DaoException;

    AreaTreeNode getAreaTreeNode(String token, long areaId) throws DaoException;

    AreaTreeNode getAreaTreeNode(String token, long areaId, List<Long> typeList) throws DaoException;
}
