/*
 * Hands out the JSON Converter from provideConverter, and each get() builds a new JsonConverter
 * around the mapper from ObjectMapperUtils. A null from the module raises NullPointerException
 * instead of being passed on.
 */
package com.nd.ele.android.note.inject.module;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class NoteDataClientModule_ProvideConverterFactory implements Factory<Converter> {
  private final NoteDataClientModule module;

  public NoteDataClientModule_ProvideConverterFactory(NoteDataClientModule module) {
    this.module = module;
  }

  @Override
  public Converter get() {  
    Converter provided = module.provideConverter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(NoteDataClientModule module) {  
    return new NoteDataClientModule_ProvideConverterFactory(module);
  }
}
