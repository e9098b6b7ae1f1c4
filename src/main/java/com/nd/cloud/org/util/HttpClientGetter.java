/*
 * Lazily builds the module's JsonHttpClient and hands it out through the single enum constant. On
 * first use, or after the weak reference has been cleared, it sets the global domain host from the
 * configured work address, registers OrgHttpInterceptor and the org and company cache rules, and
 * then keeps the client only weakly.
 */
package com.nd.cloud.org.util;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.CompanyCacheRule;
import com.nd.cloud.org.OrgCacheRule;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;

import java.lang.ref.WeakReference;

public enum HttpClientGetter {

    INSTANCE;

    /**
     * Starts out empty so that the first getInstance call always runs the setup branch.
     */
    private WeakReference<JsonHttpClient> mJsonHttpClient = new WeakReference<>(null);

    public JsonHttpClient getInstance(){
        JsonHttpClient instance = mJsonHttpClient.get();
        if(instance == null){
            String work = CloudConfigManager.getInstance().getwork();
            // Only one trailing slash is dropped, so "host/api/" becomes "host/api" before it is
            // stored as the domain host.
            if(work.endsWith("/")){
                work = work.substring(0, work.length() - 1);
            }
            GlobalVariables.setDomainHost(work);
            instance = JsonHttpClient.getInstance();
            instance.registerInterceptor(OrgHttpInterceptor.getInstance());
            instance.addCacheRule(new OrgCacheRule());
            instance.addCacheRule(new CompanyCacheRule());
            mJsonHttpClient = new WeakReference<JsonHttpClient>(instance);
        }
        return instance;
    }
}
