package com.brametra.person.domain;

import com.brametra.person.bean.WordIdAndId;

import java.util.List;

import rx.Observable;

/**
 * The UC ids behind work codes.
 */
public interface IUserCodeBusiness {

    Observable<List<WordIdAndId>> getPersonByUserId(List<String> workCodes);
}
