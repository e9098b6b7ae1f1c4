package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.ITransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.NDPluginTransactionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvideTransactionServiceFactory implements Factory<ITransactionService> {
  private final PluginLoadModule module;

  /**
   * Queried on each get(), so whether callers share one service depends on this provider's
   * scoping, not on this factory.
   */
  private final Provider<NDPluginTransactionService> transactionServiceProvider;

  public PluginLoadModule_ProvideTransactionServiceFactory(
      PluginLoadModule module, Provider<NDPluginTransactionService> transactionServiceProvider) {
    this.module = module;
    this.transactionServiceProvider = transactionServiceProvider;
  }

  @Override
  public ITransactionService get() {
    // The module's result is checked before it is returned, and null triggers a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideTransactionService(transactionServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the public constructor.
   */
  public static Factory<ITransactionService> create(PluginLoadModule module, Provider<NDPluginTransactionService> transactionServiceProvider) {
    return new PluginLoadModule_ProvideTransactionServiceFactory(module, transactionServiceProvider);
  }
}
