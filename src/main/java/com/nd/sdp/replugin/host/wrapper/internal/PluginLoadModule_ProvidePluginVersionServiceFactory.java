package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPackageInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.PackageInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginLoadModule_ProvidePluginVersionServiceFactory implements Factory<IPackageInfoService> {
  private final PluginLoadModule module;

  private final Provider<PackageInfoService> packageInfoServiceProvider;

  public PluginLoadModule_ProvidePluginVersionServiceFactory(
      PluginLoadModule module, Provider<PackageInfoService> packageInfoServiceProvider) {
    this.module = module;
    this.packageInfoServiceProvider = packageInfoServiceProvider;
  }

  @Override
  public IPackageInfoService get() {
    // If providePluginVersionService returns null, checkNotNull throws a NullPointerException with
    // this message instead of letting null reach injection sites.
    return Preconditions.checkNotNull(module.providePluginVersionService(packageInfoServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPackageInfoService> create(PluginLoadModule module, Provider<PackageInfoService> packageInfoServiceProvider) {
    return new PluginLoadModule_ProvidePluginVersionServiceFactory(module, packageInfoServiceProvider);
  }
}
