/*
 * Builds NoteDataLayer by querying the NoteService provider, then the GateWayService provider, and
 * handing both to NoteDataLayerModule.provideDataLayer. The providers are kept from construction
 * and used only when get() runs, so the services are not created until the data layer is
 * requested.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteDataLayerModule_ProvideDataLayerFactory implements Factory<NoteDataLayer> {
  private final NoteDataLayerModule module;
  private final Provider<NoteDataLayer.NoteService> nsProvider;
  private final Provider<NoteDataLayer.GateWayService> gsProvider;

  public NoteDataLayerModule_ProvideDataLayerFactory(
      NoteDataLayerModule module, 
      Provider<NoteDataLayer.NoteService> nsProvider, 
      Provider<NoteDataLayer.GateWayService> gsProvider) {
    this.module = module;
    this.nsProvider = nsProvider;
    this.gsProvider = gsProvider;
  }

  @Override
  public NoteDataLayer get() {  
    // Each get() constructs a new NoteDataLayer from whatever the two providers return. A null
    // result is rejected with NullPointerException.
    NoteDataLayer provided = module.provideDataLayer(nsProvider.get(), gsProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NoteDataLayer> create(
      NoteDataLayerModule module, 
      Provider<NoteDataLayer.NoteService> nsProvider, 
      Provider<NoteDataLayer.GateWayService> gsProvider) {  
    return new NoteDataLayerModule_ProvideDataLayerFactory(module, nsProvider, gsProvider);
  }
}
