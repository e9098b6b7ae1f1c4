/*
 * Obtains a ClientApi through Dagger field injection in its constructor, so getClientApi returns
 * the component's instance once the object exists.
 */
package com.nd.hy.elearnig.certificate.sdk.request;

import com.nd.hy.elearnig.certificate.sdk.request.depend.EleCertificateManagerComponent;

import javax.inject.Inject;

public class EleCertificateServiceManager {
    @Inject
    ClientApi mClientApi;

    public EleCertificateServiceManager(){
        EleCertificateManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi(){
        return mClientApi;
    }
}
