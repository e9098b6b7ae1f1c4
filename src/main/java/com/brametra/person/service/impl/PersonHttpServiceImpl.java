/*
 * Network side of the person lookup: builds a new PersonHttpDao per call and returns its
 * PersonBean for the given uc ids, passing any DaoException up to the caller.
 */
package com.brametra.person.service.impl;

import com.brametra.person.bean.PersonBean;
import com.brametra.person.dao.PersonHttpDao;
import com.brametra.person.service.IHttpPersonService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class PersonHttpServiceImpl implements IHttpPersonService {
    @Override
    public PersonBean getPersonId(List<Long> ids) throws DaoException {
        return new PersonHttpDao().getPersonInfo(ids);
    }
}
