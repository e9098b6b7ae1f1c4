/*
 * Database side of the person lookups. Each call creates a new DAO and forwards to it:
 * PersonDbDaoImpl for uc-id person rows and UserCodeDbDaoImpl for work-code rows. The service
 * holds no state of its own, so a DAO lives only for one call.
 */
package com.brametra.person.service.impl;

import com.brametra.person.bean.PersonData;
import com.brametra.person.bean.WordIdAndId;
import com.brametra.person.dao.impl.PersonDbDaoImpl;
import com.brametra.person.dao.impl.UserCodeDbDaoImpl;
import com.brametra.person.service.IDbPersonService;

import java.util.List;

public class DbPersonServiceImpl implements IDbPersonService {

    @Override
    public List<PersonData> query(List<Long> ids) {
        return new PersonDbDaoImpl().query(ids);
    }

    @Override
    public void inserList(List<PersonData> personData) {
        new PersonDbDaoImpl().inserList(personData);
    }

    @Override
    public void inserUserCode(List<WordIdAndId> wordIdAndIds) {
        new UserCodeDbDaoImpl().inserUserCode(wordIdAndIds);
    }

    @Override
    public List<WordIdAndId> queryUserCode(List<String> wordIds) {
        return new UserCodeDbDaoImpl().queryUserCode(wordIds);
    }

}
