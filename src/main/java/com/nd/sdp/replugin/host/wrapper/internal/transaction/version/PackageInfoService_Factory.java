/*
 * Its single enum constant serves as the factory, and each get builds a new PackageInfoService
 * with no members injected.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.version;

import dagger.internal.Factory;

public enum PackageInfoService_Factory implements Factory<PackageInfoService> {
  INSTANCE;

  @Override
  public PackageInfoService get() {
    return new PackageInfoService();
  }

  public static Factory<PackageInfoService> create() {
    return INSTANCE;
  }
}
