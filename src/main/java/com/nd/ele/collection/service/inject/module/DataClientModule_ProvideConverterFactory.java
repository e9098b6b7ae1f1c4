/*
 * Dagger factory for the Retrofit Converter. Every get calls DataClientModule.provideConverter, so
 * each call wraps the shared ObjectMapper in a new JsonConverter.
 */
package com.nd.ele.collection.service.inject.module;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class DataClientModule_ProvideConverterFactory implements Factory<Converter> {
  private final DataClientModule module;

  public DataClientModule_ProvideConverterFactory(DataClientModule module) {
    this.module = module;
  }

  @Override
  public Converter get() {
    Converter provided = module.provideConverter();
    // Fails fast with NullPointerException if the module returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(DataClientModule module) {
    return new DataClientModule_ProvideConverterFactory(module);
  }
}
