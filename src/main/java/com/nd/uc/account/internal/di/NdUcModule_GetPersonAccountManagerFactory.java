/*
 * Adapts NdUcModule.getPersonAccountManager to Dagger's Factory interface. Every get calls the
 * module method anew, so caching comes only from the ScopedProvider around it in DaggerNdUcCmp,
 * and a null result throws with the message shown.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.internal.PersonAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NdUcModule_GetPersonAccountManagerFactory implements Factory<PersonAccountManager> {
  private final NdUcModule module;

  public NdUcModule_GetPersonAccountManagerFactory(NdUcModule module) {
    this.module = module;
  }

  @Override
  public PersonAccountManager get() {
    return Preconditions.checkNotNull(
        module.getPersonAccountManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonAccountManager> create(NdUcModule module) {
    return new NdUcModule_GetPersonAccountManagerFactory(module);
  }
}
