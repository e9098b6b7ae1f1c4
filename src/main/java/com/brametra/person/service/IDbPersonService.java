package com.brametra.person.service;

import com.brametra.person.bean.PersonData;
import com.brametra.person.bean.WordIdAndId;

import java.util.List;

/**
 * The persons and work codes kept in the local database.
 */
public interface IDbPersonService {

    List<PersonData> query(List<Long> ids);

    void inserList(List<PersonData> personData);

    void inserUserCode(List<WordIdAndId> wordIdAndIds);

    List<WordIdAndId> queryUserCode(List<String> wordIds);
}
