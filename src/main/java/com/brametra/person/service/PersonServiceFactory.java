/*
 * Holds one process-wide factory that gives PersonBusiness its database and HTTP person services.
 * Each service is created on first request and then reused.
 */
package com.brametra.person.service;

import com.brametra.person.service.impl.DbPersonServiceImpl;
import com.brametra.person.service.impl.PersonHttpServiceImpl;

public class PersonServiceFactory {

    private IDbPersonService mDbPersonService;
    private IHttpPersonService mHttpPersonService;

    public static PersonServiceFactory getInstance(){
        return  ourInstance;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static  PersonServiceFactory ourInstance = new PersonServiceFactory();


    public IDbPersonService getDbPersonService(){
        // The first call creates the service, and later calls return that same object.
        if(mDbPersonService==null){
            mDbPersonService = new DbPersonServiceImpl();
        }
        return  mDbPersonService;
    }

    public IHttpPersonService getHttpPersonService(){
        if(mHttpPersonService==null){
            mHttpPersonService = new PersonHttpServiceImpl();
        }
        return mHttpPersonService;
    }

}
