package com.nd.cloud.org.service;

import com.nd.cloud.org.entity.OrgDepartment;
import java.util.List;

/**
 * What DepartmentDbServiceImpl does for its callers.
 */
public interface IDepartmentDbService{
    void batchCreateOrUpdate(List<OrgDepartment> oList);

    List<OrgDepartment> queryDepartments(long companyId);

    List<OrgDepartment> queryChildDepartments(long companyId, List<Long> parentDepartmentId);

    String getLastDate(long companyId);

    List<OrgDepartment> queryDepartmentsWithPId(long companyId, long parentDepartmentId);
}
