package com.brametra.person.domain;

import com.brametra.person.bean.PersonData;
import com.brametra.person.bean.WordIdAndId;

import java.util.List;

import rx.Observable;

/**
 * Person lookups: the group's persons behind UC user ids, and the UC ids behind work codes.
 */
public interface IPersonBusiness {

    Observable<List<PersonData>> getPersonByUserId(List<Long> uids);

    Observable<List<WordIdAndId>> getUserId(List<String> codes);
}
