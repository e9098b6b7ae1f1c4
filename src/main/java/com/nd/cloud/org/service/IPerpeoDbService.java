package com.nd.cloud.org.service;

import com.nd.cloud.org.entity.OrgPeople;
import java.util.List;
import java.util.Map;

/**
 * What PerpeoDbServiceImpl does for its callers.
 */
public interface IPerpeoDbService{
    void batchCreateOrUpdate(List<OrgPeople> oList);

    void updateDepartment(long count);

    Map<String, Long> getDepartmentPersons(long depCode, long persCode);

    List<OrgPeople> queryByDepId(long companyId, String departId, String lastPersonId, String lastNick, String nicknameInitial, String leaderFlag, String order, String[] cols);

    List<OrgPeople> queryAll(long companyId, String lastOrder, String[] cols);

    OrgPeople getPeopleById(long personId);

    String getLastDate(long companyId);
}
