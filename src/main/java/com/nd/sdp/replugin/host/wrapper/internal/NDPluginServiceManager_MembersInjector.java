/*
 * Fills the three service fields of an NDPluginServiceManager from Dagger providers. The
 * constructor stores one provider per field. injectMembers then asks each provider for a value and
 * writes it directly into the instance, which requires those fields to be visible from this
 * package. The static inject methods each set one field from a given provider, for callers that
 * inject a single member at a time.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.ITransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.IPreloadService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NDPluginServiceManager_MembersInjector implements MembersInjector<NDPluginServiceManager> {
  /**
   * There is one provider per field of NDPluginServiceManager. Whether get() returns a shared or a
   * new object is decided by each provider, not here.
   */
  private final Provider<IPreloadService> mPreloadServiceProvider;
  private final Provider<ITransactionService> mTransactionServiceProvider;
  private final Provider<IPluginInfoService> mPluginInfoServiceProvider;

  public NDPluginServiceManager_MembersInjector(Provider<IPreloadService> mPreloadServiceProvider, Provider<ITransactionService> mTransactionServiceProvider, Provider<IPluginInfoService> mPluginInfoServiceProvider) {  
    this.mPreloadServiceProvider = mPreloadServiceProvider;
    this.mTransactionServiceProvider = mTransactionServiceProvider;
    this.mPluginInfoServiceProvider = mPluginInfoServiceProvider;
  }

  public static MembersInjector<NDPluginServiceManager> create(Provider<IPreloadService> mPreloadServiceProvider, Provider<ITransactionService> mTransactionServiceProvider, Provider<IPluginInfoService> mPluginInfoServiceProvider) {  
      return new NDPluginServiceManager_MembersInjector(mPreloadServiceProvider, mTransactionServiceProvider, mPluginInfoServiceProvider);
  }

  @Override
  public void injectMembers(NDPluginServiceManager instance) {  
    // A null target fails at once with this NullPointerException, before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in a fixed order: preload, then transaction, then plugin info. If a
    // provider throws, the fields after it keep their previous values.
    instance.mPreloadService = mPreloadServiceProvider.get();
    instance.mTransactionService = mTransactionServiceProvider.get();
    instance.mPluginInfoService = mPluginInfoServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field injectors do no null check, so a null instance fails
   * with a plain NullPointerException at the assignment.
   */
  public static void injectMPreloadService(NDPluginServiceManager instance, Provider<IPreloadService> mPreloadServiceProvider) {  
    instance.mPreloadService = mPreloadServiceProvider.get();
  }

  public static void injectMTransactionService(NDPluginServiceManager instance, Provider<ITransactionService> mTransactionServiceProvider) {  
    instance.mTransactionService = mTransactionServiceProvider.get();
  }

  public static void injectMPluginInfoService(NDPluginServiceManager instance, Provider<IPluginInfoService> mPluginInfoServiceProvider) {  
    instance.mPluginInfoService = mPluginInfoServiceProvider.get();
  }
}
