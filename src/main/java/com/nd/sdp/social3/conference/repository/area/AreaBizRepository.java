/*
 * Gives callers the nation list and area tree nodes by forwarding each call unchanged to an
 * AreaHttpService held in a field, on top of the Repository base class; results and DaoExceptions
 * come straight from the HTTP layer.
 */
package com.nd.sdp.social3.conference.repository.area;

import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class AreaBizRepository extends Repository implements IAreaBiz {
    private IAreaBiz mIArea = new AreaHttpService();

    @Override
    public List<AreaTreeNode> getNations(String token) throws DaoException {
        return mIArea.getNations(token);
    }

    @Override
    public AreaTreeNode getAreaTreeNode(String token, long areaId) throws DaoException {
        return mIArea.getAreaTreeNode(token, areaId);
    }

    @Override
    public AreaTreeNode getAreaTreeNode(String token, long areaId, List<Long> typeList) throws DaoException {
        return mIArea.getAreaTreeNode(token, areaId, typeList);
    }
}
