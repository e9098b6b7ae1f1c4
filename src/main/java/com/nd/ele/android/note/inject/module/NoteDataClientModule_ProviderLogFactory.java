/*
 * Turns providerLog into a Factory for RestAdapter.Log. Each get() yields a new anonymous logger
 * that forwards to NoteLog with the tag http, and a null from the module throws
 * NullPointerException.
 */
package com.nd.ele.android.note.inject.module;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class NoteDataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
  private final NoteDataClientModule module;

  public NoteDataClientModule_ProviderLogFactory(NoteDataClientModule module) {
    this.module = module;
  }

  @Override
  public RestAdapter.Log get() {  
    RestAdapter.Log provided = module.providerLog();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Log> create(NoteDataClientModule module) {  
    return new NoteDataClientModule_ProviderLogFactory(module);
  }
}
