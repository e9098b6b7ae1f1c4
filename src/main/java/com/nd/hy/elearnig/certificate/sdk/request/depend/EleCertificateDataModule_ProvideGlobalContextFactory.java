package com.nd.hy.elearnig.certificate.sdk.request.depend;

import android.content.Context;

import dagger.internal.Factory;

/**
 * This class should be private. Visibility is only an issue because Dagger needs to access
 * it from generated code in a different package. This class should therefore not be directly
 * referenced in your code! (See the generated "DaggerProEleCertificateComponent" class for
 * implementation details.)
 * @see EleCertificateDataModule#provideGlobalContext()
 */

public final class EleCertificateDataModule_ProvideGlobalContextFactory
    implements Factory<Context> {
  private final EleCertificateDataModule module;

  public EleCertificateDataModule_ProvideGlobalContextFactory(EleCertificateDataModule module) {
    this.module = module;
  }

  /**
   * The module hands back the application context it stored. A null there becomes an immediate NPE
   * here, not a later failure.
   */
  @Override
  public Context get() {
    Context provided = module.provideGlobalContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The component wraps this factory in a ScopedProvider, so get() runs at most once per
   * component.
   */
  public static Factory<Context> create(EleCertificateDataModule module) {
    return new EleCertificateDataModule_ProvideGlobalContextFactory(module);
  }
}
