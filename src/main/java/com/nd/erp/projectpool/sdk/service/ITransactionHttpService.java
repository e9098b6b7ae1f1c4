/*
 * Declares lookups for affairs, the department tree, duties of a department, affairs of a duty and
 * affairs by user, each returning a response bean or throwing DaoException.
 */
package com.nd.erp.projectpool.sdk.service;

import com.nd.erp.projectpool.sdk.dao.resp.AffairRootBean;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairsBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.smartcan.frame.exception.DaoException;

public interface ITransactionHttpService {

    //获取事务列表
    public TransAffairsBean getAffairs(String desc) throws DaoException;

    public DeparmentEntity getDepartmentsTree() throws DaoException;

    public TransDutyEntity getDutys(long departmentId) throws DaoException;

    /**
     * dutyId comes before departmentId; both are primitive longs and so can never be null.
     */
    public TransAffairEntity getDutysAffairs(long dutyId,long departmentId) throws DaoException;

    public TransDepartmentBean getAffairById(String userId) throws DaoException;

    //获取新的任务的数据
    public AffairRootBean getNewTodoAffairs(String projectId, String filter, String sort,String order,int pageSize) throws DaoException;
}
