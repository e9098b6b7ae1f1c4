package com.nd.cloud.org.dao;

import com.nd.cloud.org.entity.OrgDepartment;
import java.util.List;

/**
 * What DepartmentDbDaoImpl does for its callers.
 */
public interface DepartmentDbDao{
    void batchCreateOrUpdate(List<OrgDepartment> departments);

    List<OrgDepartment> queryDepartments(long comId);

    List<OrgDepartment> queryChildDepartments(long comId, List<Long> parentIds);

    String getLastDate(long comId);

    List<OrgDepartment> queryDepartmentsWithPId(long comId, long parentId);
}
