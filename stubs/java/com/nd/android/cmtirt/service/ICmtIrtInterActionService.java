// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: the
// interaction operations (praise, tread, mentions) that the microblog screens call.
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface ICmtIrtInterActionService {
    CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String objectId, int limit, int page,
                                              boolean count, long orgId, long vOrgId, String cursor, String filter)
            throws DaoException;

    CmtIrtInterCurUserObjectList getCmtIrtInterCurUserObjectList(String bizType, String irtType, List<String> objectTypes,
                                                                 long before, int limit, long orgId, long vOrgId)
            throws DaoException;

    CmtIrtInterAction praiseObject(CmtIrtPostInterAction action, long orgId, long vOrgId, String bizContextId) throws DaoException;

    CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction action, long orgId, long vOrgId, String bizContextId)
            throws DaoException;

    CmtIrtInterAction shareObject(CmtIrtPostInterAction action, long orgId, long vOrgId, String bizContextId) throws DaoException;

    CmtIrtInterAction treadObject(CmtIrtPostInterAction action, long orgId, long vOrgId, String bizContextId) throws DaoException;

    CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, long orgId, long vOrgId,
                                         String bizContextId) throws DaoException;

    CmtIrtInterAction cancelTreadObject(String bizType, String objectType, String objectId, long orgId, long vOrgId,
                                        String bizContextId) throws DaoException;

    CmtIrtInterActionList getAtMeObjectList(String bizType, List<String> objectTypes, long before, int limit, boolean count,
                                            long orgId, long vOrgId) throws DaoException;

    Map<String, Object> getCmtIrtPraiseInfoList(String bizType, String irtType, List<String> objectIds, boolean full,
                                                String order, boolean desc, int maxTimestamp, int count, long orgId,
                                                long vOrgId) throws DaoException;

    default CmtIrtInterAction praiseObject(CmtIrtPostInterAction action, String bizContextId) throws DaoException {
        return praiseObject(action, 0, 0, bizContextId);
    }

    default CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, String bizContextId)
            throws DaoException {
        return cancelPraiseObject(bizType, objectType, objectId, 0, 0, bizContextId);
    }
}
