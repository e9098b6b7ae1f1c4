/*
 * Returns the module's application context on each get(), throwing NullPointerException if the
 * module hands back null. DaggerProEleShareComponent never creates this factory.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;

import dagger.internal.Factory;

public final class EleShareDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final EleShareDataModule module;

  public EleShareDataModule_ProvideGlobalContextFactory(EleShareDataModule module) {  
    this.module = module;
  }

  @Override
  public Context get() {  
    Context result = module.provideGlobalContext();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Context> create(EleShareDataModule module) {  
    return new EleShareDataModule_ProvideGlobalContextFactory(module);
  }
}
