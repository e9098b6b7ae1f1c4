/*
 * Process-wide holder that hands out one shared instance of each service interface, building each
 * implementation lazily on its first request.
 */
package com.nd.erp.projectpool.sdk.service;

import com.nd.erp.projectpool.sdk.service.impl.SessionHttpServiceImpl;
import com.nd.erp.projectpool.sdk.service.impl.TaskHttpServiceImpl;
import com.nd.erp.projectpool.sdk.service.impl.TransactionHttpService;

public class TaskServiceFactory {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static TaskServiceFactory ourInstance = new TaskServiceFactory();

    private ITaskHttpService mTaskHttpService = null;
    private ISessionHttpService mSessionHttpService = null;
    private ITransactionHttpService mTransactionHttpService = null;

    public static TaskServiceFactory getInstance() {
        return ourInstance;
    }

    public ITaskHttpService getTaskHttpService() {
        // The first call stores the new instance; later calls return that same object without
        // building another. The other two getters follow the same pattern.
        if(mTaskHttpService==null){
            mTaskHttpService = new TaskHttpServiceImpl();
        }
        return mTaskHttpService;
    }

    public ISessionHttpService getSessionHttpService() {
        if(mSessionHttpService==null){
            mSessionHttpService = new SessionHttpServiceImpl();
        }
        return mSessionHttpService;
    }

    public ITransactionHttpService getTransactionHttpService() {
        if(mTransactionHttpService == null){
            mTransactionHttpService = new TransactionHttpService();
        }
        return mTransactionHttpService;
    }
}
