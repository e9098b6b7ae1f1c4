/*
 * Supplies NoteDataLayer.NoteService by calling provideNoteService, which creates a new
 * NoteManager on every get(). If the module returned null, get() would throw NullPointerException
 * instead of passing it to the data layer.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;

import dagger.internal.Factory;

public final class NoteDataLayerModule_ProvideNoteServiceFactory implements Factory<NoteDataLayer.NoteService> {
  private final NoteDataLayerModule module;

  public NoteDataLayerModule_ProvideNoteServiceFactory(NoteDataLayerModule module) {
    this.module = module;
  }

  @Override
  public NoteDataLayer.NoteService get() {  
    NoteDataLayer.NoteService provided = module.provideNoteService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NoteDataLayer.NoteService> create(NoteDataLayerModule module) {  
    return new NoteDataLayerModule_ProvideNoteServiceFactory(module);
  }
}
