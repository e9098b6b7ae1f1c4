package com.nd.cloud.org.dao;

import com.nd.cloud.org.entity.OrgPeople;
import java.util.List;
import java.util.Map;

/**
 * What PeropleDbDaoImpl does for its callers.
 */
public interface PeropleDbDao{
    void batchCreateOrUpdate(List<OrgPeople> orgPeoples);

    void updateDepartment(long depId);

    Map<String, Long> getDepartmentPersons(long comId, long depId);

    List<OrgPeople> queryByDepId(long comId, String DepId, String queryType, String state, String query, String orderBy, String order, String[] args);

    List<OrgPeople> queryAll(long comId, String state, String[] args);

    OrgPeople getPeopleById(long userid);

    String getLastDate(long ComId);
}
