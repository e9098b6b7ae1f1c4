package com.nd.uc.account.internal.di;

import com.nd.uc.account.internal.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NdUcModule_GetAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final NdUcModule module;

  public NdUcModule_GetAuthenticationManagerFactory(NdUcModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationManager get() {
    return Preconditions.checkNotNull(
        module.getAuthenticationManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationManager> create(NdUcModule module) {
    return new NdUcModule_GetAuthenticationManagerFactory(module);
  }
}
