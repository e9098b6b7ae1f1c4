/*
 * Requests the certificates the user has applied for, through the client API, as raw Observables.
 * The fixed-size methods differ only in the page size they pass.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;

public class GetApplyCertificateStore extends BaseCertificateStore {
    public GetApplyCertificateStore(){
    }
    public static GetApplyCertificateStore get() {
        return new GetApplyCertificateStore();
    }
   /**
    * Always page index 0 with size 10.
    */
   public Observable getApplyCertificate(){
       return getClientApi().getApplyCertificate(0,10);
   }

    /**
     * Page index 0 with size 3.
     */
    public Observable getApplyCertificateForMyApply(){
        return getClientApi().getApplyCertificate(0,3);
    }

    /**
     * Passes page and size through unchecked.
     */
    public Observable getApplyCertificate(int page,int size){
        return getClientApi().getApplyCertificate(page,size);
    }
}
