package com.brametra.person.service;

import com.brametra.person.bean.PersonBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The persons behind UC user ids, from the server.
 */
public interface IHttpPersonService {

    PersonBean getPersonId(List<Long> ids) throws DaoException;
}
