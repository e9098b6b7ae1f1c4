package com.brametra.person.dao;

import com.brametra.person.bean.PersonData;

import java.util.List;

/**
 * The persons table of the local database.
 */
public interface PersonDbDao {

    void inserList(List<PersonData> personBeans);

    List<PersonData> query(List<Long> ucids);
}
