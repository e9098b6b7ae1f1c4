/*
 * Implements ITransactionHttpService by forwarding each call to a newly created DAO and returning
 * its result, with DaoException passing through to the caller. Five of the six methods use
 * TransactionDao, while the to-do list query goes to TaskListDao instead. Nothing is cached or
 * shared between calls.
 */
package com.nd.erp.projectpool.sdk.service.impl;

import com.nd.erp.projectpool.sdk.dao.TaskListDao;
import com.nd.erp.projectpool.sdk.dao.TransactionDao;
import com.nd.erp.projectpool.sdk.dao.resp.AffairRootBean;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairsBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.erp.projectpool.sdk.service.ITransactionHttpService;
import com.nd.smartcan.frame.exception.DaoException;

public class TransactionHttpService implements ITransactionHttpService {

    @Override
    public TransAffairsBean getAffairs(String desc) throws DaoException {

        TransactionDao dao = new TransactionDao();
        return dao.getAffairs(desc);
    }

    @Override
    public DeparmentEntity getDepartmentsTree() throws DaoException {
        TransactionDao dao = new TransactionDao();
        return dao.getDepartmentsTree();
    }

    /**
     * departmentId is a primitive long, so no null can reach the DAO; any value, including 0 or a
     * negative one, is forwarded unchanged.
     */
    @Override
    public TransDutyEntity getDutys(long departmentId) throws DaoException {

        TransactionDao dao = new TransactionDao();
        return dao.getDutys(departmentId);
    }

    @Override
    public TransAffairEntity getDutysAffairs(long dutyId, long departmentId) throws DaoException {

        TransactionDao dao = new TransactionDao();
        return dao.getDutysAffairs(dutyId, departmentId);
    }

    @Override
    public TransDepartmentBean getAffairById(String userId) throws DaoException {
        TransactionDao dao = new TransactionDao();
        return dao.getAffairById(userId);
    }

    /**
     * The only method served by TaskListDao; the paging and sorting arguments pass through
     * unchecked and in their declared order, so a pageSize of 0 or less reaches the DAO as it is.
     */
    @Override
    public AffairRootBean getNewTodoAffairs(String projectId, String filter, String sort,String order,int pageSize) throws DaoException {
        TaskListDao dao = new TaskListDao();
        return dao.getNewTodoAffairs(projectId,filter,sort,order,pageSize);
    }

}
