/*
 * Base class for the service managers. The constructor has the shared DataComponent inject the
 * REST client interfaces and the Retrofit log, and subclasses then reach them through the getters
 * and log().
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {
    @Inject
    protected ClientApi mApi;

    @Inject
    protected RestAdapter.Log mLog;

    @Inject
    protected WebClientApi mWebApi;

    @Inject
    protected MyStudyClientApi myStudyClientApi;

    /**
     * Injection runs in this constructor, so the fields are already set by the time a subclass
     * constructor body runs.
     */
    public BaseManager() {
        DataComponent.Instance.get().inject(this);
    }

    public WebClientApi getWebApi(){
        return mWebApi;
    }

    public MyStudyClientApi getMyStudyApi() {
        return myStudyClientApi;
    }

    public ClientApi getApi() {
        return mApi;
    }

    public void log(String msg) {
        mLog.log(msg);
    }
}
