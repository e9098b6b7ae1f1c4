// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: the counts
// of objects (comments, praises, treads, shares) that the microblog screens show.
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface ICmtIrtCounterService {
    CmtIrtObjectCounter getObjectCounter(String bizType, String objectType, String objectId, List<String> types, long orgId,
                                         long vOrgId, String bizContextId) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds, List<String> types,
                                                 long orgId, long vOrgId, String bizContextId) throws DaoException;

    /** The praise counts of the objects. */
    default CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds)
            throws DaoException {
        return getObjectCounterList(bizType, objectType, objectIds, java.util.Collections.singletonList("PRAISE"), 0, 0,
                null);
    }
}
