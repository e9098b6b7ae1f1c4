/*
 * Answers area lookups by building a fresh NationDao or AreaDao for each call and returning its
 * result, so no state is shared between calls.
 */
package com.nd.sdp.social3.conference.repository.area;

import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.http.area.AreaDao;
import com.nd.sdp.social3.conference.repository.http.area.NationDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class AreaHttpService implements IAreaBiz {
    @Override
    public List<AreaTreeNode> getNations(String token) throws DaoException {
        NationDao dao = new NationDao();
        return dao.query(token);
    }

    @Override
    public AreaTreeNode getAreaTreeNode(String token, long areaId) throws DaoException {
        AreaDao dao = new AreaDao();
        return dao.query(token, areaId);
    }

    @Override
    public AreaTreeNode getAreaTreeNode(String token, long areaId, List<Long> typeList) throws DaoException {
        AreaDao dao = new AreaDao();
        // With a type list the lookup goes through the DAO's getAreaTreeNode rather than query,
        // and the list is passed on unchanged.
        return dao.getAreaTreeNode(token, areaId, typeList);
    }

}
