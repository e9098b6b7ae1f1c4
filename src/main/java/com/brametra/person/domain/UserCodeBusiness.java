/*
 * Implements IUserCodeBusiness for the work-code lookup; getPersonByUserId returns null, so
 * callers receive no Observable.
 */
package com.brametra.person.domain;

import com.brametra.person.bean.WordIdAndId;

import java.util.List;

import rx.Observable;

/**
 * 功能描述：从员工号中取uc
 */
public class UserCodeBusiness implements IUserCodeBusiness {
    @Override
    public Observable<List<WordIdAndId>> getPersonByUserId(List<String> workCodes) {
        return null;
    }
}
