/*
 * Passes each person service call, with its arguments in the same order, to a PeropleDbDaoImpl
 * created for that call alone. The class keeps no fields, so nothing carries over between calls,
 * and results and exceptions are the DAO's own.
 */
package com.nd.cloud.org.service.impl;

import com.nd.cloud.org.dao.impl.PeropleDbDaoImpl;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.service.IPerpeoDbService;

import java.util.List;
import java.util.Map;

public class PerpeoDbServiceImpl implements IPerpeoDbService
{
    public PerpeoDbServiceImpl() {
    }

    @Override
    public void batchCreateOrUpdate(List<OrgPeople> oList)
    {
        new PeropleDbDaoImpl().batchCreateOrUpdate(oList);
    }

    @Override
    public void updateDepartment(long count) {
        new PeropleDbDaoImpl().updateDepartment(count);
    }

    @Override
    public Map<String, Long> getDepartmentPersons(long depCode, long persCode)
    {
        return new PeropleDbDaoImpl().getDepartmentPersons(depCode, persCode);
    }

    /**
     * The paging and filter values (lastPersonId, lastNick, nicknameInitial, leaderFlag, order)
     * and the column array cols reach the DAO untouched, with no null or empty checks here.
     */
    @Override
    public List<OrgPeople> queryByDepId(long companyId, String departId, String lastPersonId, String lastNick, String nicknameInitial, String leaderFlag, String order, String[] cols)
    {
        return new PeropleDbDaoImpl().queryByDepId(companyId, departId, lastPersonId, lastNick,nicknameInitial, leaderFlag, order, cols);
    }

    /**
     * lastOrder and cols are forwarded as given, so paging by order value is handled entirely in
     * the DAO.
     */
    @Override
    public List<OrgPeople> queryAll(long companyId, String lastOrder, String[] cols)
    {
        return new PeropleDbDaoImpl().queryAll(companyId, lastOrder, cols);
    }

    @Override
    public OrgPeople getPeopleById(long personId)
    {
        return new PeropleDbDaoImpl().getPeopleById(personId);
    }

    @Override
    public String getLastDate(long companyId)
    {
        return new PeropleDbDaoImpl().getLastDate(companyId);
    }
}
