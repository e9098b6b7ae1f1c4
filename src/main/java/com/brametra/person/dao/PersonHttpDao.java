/*
 * Posts a list of UC ids to one fixed endpoint under the work base address and returns the parsed
 * PersonBean. Any DaoException from the post goes on to the caller.
 */
package com.brametra.person.dao;

import com.brametra.person.bean.PersonBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class PersonHttpDao extends BaseIoaDao<PersonBean> {
    // 远程接口，根据 UC id 获取人员 id
    private static final String SAVE_UCIDS_REASOURCE = "api/brametra/OrganizationWithoutLoginApi/PostPersonIdsByUCIDs.ashx";
    public PersonBean getPersonInfo(List<Long> ucids)throws DaoException{
        String resourceUrl = getResourceUri() + SAVE_UCIDS_REASOURCE;
        PersonBean prl =  post(resourceUrl,ucids,null, PersonBean.class);
        return prl;

    }
}
