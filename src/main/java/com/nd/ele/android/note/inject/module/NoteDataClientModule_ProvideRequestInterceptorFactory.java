/*
 * Supplies the RequestInterceptor that both RestAdapters built by NoteDataClientModule attach to
 * their requests. Each get() returns a new NoteRequestInterceptor from the module, and a null
 * result stops with NullPointerException.
 */
package com.nd.ele.android.note.inject.module;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class NoteDataClientModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final NoteDataClientModule module;

  public NoteDataClientModule_ProvideRequestInterceptorFactory(NoteDataClientModule module) {
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {  
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(NoteDataClientModule module) {  
    return new NoteDataClientModule_ProvideRequestInterceptorFactory(module);
  }
}
