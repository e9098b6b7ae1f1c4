/*
 * Wraps provideErrorHandler as a Dagger Factory, and every get() returns a fresh
 * BasicErrorHandler. If the module returned null, the call would fail at once with
 * NullPointerException rather than pass null to the API factories that consume it.
 */
package com.nd.ele.android.note.inject.module;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class NoteDataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final NoteDataClientModule module;

  public NoteDataClientModule_ProvideErrorHandlerFactory(NoteDataClientModule module) {
    this.module = module;
  }

  @Override
  public ErrorHandler get() {  
    ErrorHandler provided = module.provideErrorHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler> create(NoteDataClientModule module) {  
    return new NoteDataClientModule_ProvideErrorHandlerFactory(module);
  }
}
