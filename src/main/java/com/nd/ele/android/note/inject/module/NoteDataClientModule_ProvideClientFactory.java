/*
 * Supplies the HTTP Client by calling NoteDataClientModule.provideClient on each get(), which
 * makes a new UcClient every time. A null result is turned into a NullPointerException, so null is
 * never handed on.
 */
package com.nd.ele.android.note.inject.module;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class NoteDataClientModule_ProvideClientFactory implements Factory<Client> {
  private final NoteDataClientModule module;

  public NoteDataClientModule_ProvideClientFactory(NoteDataClientModule module) {
    this.module = module;
  }

  @Override
  public Client get() {  
    Client provided = module.provideClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(NoteDataClientModule module) {  
    return new NoteDataClientModule_ProvideClientFactory(module);
  }
}
