/*
 * Lazily created singleton that forwards person lookups to one IPersonBusiness, a PersonBusiness
 * made on first use. Each method returns that layer's Observable as is, so scheduling and error
 * handling stay with the business layer and the subscriber.
 */
package com.brametra.person;

import com.brametra.person.bean.PersonData;
import com.brametra.person.bean.WordIdAndId;
import com.brametra.person.domain.IPersonBusiness;
import com.brametra.person.domain.PersonBusiness;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PersonIdManager {

    private static PersonIdManager mInstance;

    private IPersonBusiness mPersonBusiness;

    private PersonIdManager() {
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static PersonIdManager getInstance() {
        if (null == mInstance) {
            synchronized (PersonIdManager.class) {
                if (null == mInstance) {
                    mInstance = new PersonIdManager();
                }
            }
        }
        return mInstance;
    }

    public IPersonBusiness getPersonBusiness() {
        if (null == mPersonBusiness) {
            mPersonBusiness = new PersonBusiness();
        }
        return mPersonBusiness;
    }

    public Observable<List<PersonData>> getPersonByUserId(List<Long> userIds) {
        return getPersonBusiness().getPersonByUserId(userIds);    }

    public Observable<List<WordIdAndId>> getUserIdByCode(List<String> userCode) {
        return getPersonBusiness().getUserId(userCode);
    }

    /**
     * A single code is wrapped in a one-element list and sent through the list overload.
     */
    public Observable<List<WordIdAndId>> getUserIdByCode(String userCode) {
        List<String> codes = new ArrayList<>();
        codes.add(userCode);
        return getUserIdByCode(codes);
    }
}
