/*
 * Forwards each department service call unchanged to a DepartmentDbDaoImpl created just for that
 * call. The service has no fields, so calls share no state through it, and every result or
 * exception comes straight from the DAO.
 */
package com.nd.cloud.org.service.impl;

import com.nd.cloud.org.dao.impl.DepartmentDbDaoImpl;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.service.IDepartmentDbService;

import java.util.List;

public class DepartmentDbServiceImpl implements IDepartmentDbService
{
    public DepartmentDbServiceImpl(){
    }

    @Override
    public void batchCreateOrUpdate(List<OrgDepartment> oList)
    {
        new DepartmentDbDaoImpl().batchCreateOrUpdate(oList);
    }

    @Override
    public List<OrgDepartment> queryDepartments(long companyId)
    {
        return new DepartmentDbDaoImpl().queryDepartments(companyId);
    }

    @Override
    public List<OrgDepartment> queryChildDepartments(long companyId, List<Long> parentDepartmentId)
    {
        // The parent id list is passed on as given, and no check for a null or empty list happens
        // here.
        return new DepartmentDbDaoImpl().queryChildDepartments(companyId, parentDepartmentId);
    }

    @Override
    public String getLastDate(long companyId)
    {
        return new DepartmentDbDaoImpl().getLastDate(companyId);
    }

    @Override
    public List<OrgDepartment> queryDepartmentsWithPId(long companyId, long parentDepartmentId) {
        return new DepartmentDbDaoImpl().queryDepartmentsWithPId(companyId, parentDepartmentId);
    }
}
