/*
 * Dagger members injector for EleCertificateServiceManager. It sets the mClientApi field from a
 * provider and asks the provider once per injected instance.
 */
package com.nd.hy.elearnig.certificate.sdk.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleCertificateServiceManager_MembersInjector
    implements MembersInjector<EleCertificateServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;

  public EleCertificateServiceManager_MembersInjector(Provider<ClientApi> mClientApiProvider) {  
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(EleCertificateServiceManager instance) {  
    // A null target fails here with a clear message instead of a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<EleCertificateServiceManager> create(Provider<ClientApi> mClientApiProvider) {  
      return new EleCertificateServiceManager_MembersInjector(mClientApiProvider);
  }
}
