/*
 * Declares the lookups behind the facade's transaction methods: affairs by argument string or by
 * id, the department tree, duties by id, affairs for a duty within a department, and to-do affairs
 * filtered by user, time range, name and type, each as an Observable.
 */
package com.nd.erp.projectpool.sdk.business;

import com.nd.erp.projectpool.sdk.dao.resp.AffairRootBean;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairsBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;

import rx.Observable;

public interface ITransactionBusiness {

    Observable<TransAffairsBean> getAffairs(final String args);

    Observable<DeparmentEntity> getDepartmentsTree();

    Observable<TransDutyEntity> getDutys(final long Id);

    Observable<TransAffairEntity> getDutysAffairs(final long dutyId, final long departmentId);

    Observable<TransDepartmentBean> getAffairById(final String Id);

    Observable<AffairRootBean> getNewTodoAffairs(final String userId, final String startTime, final String endTime, final String affairName, final int affairType);

}
