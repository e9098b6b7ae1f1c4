/*
 * Supplies NoteDataLayer.GateWayService from provideGateWayService, and each get() returns a newly
 * built GateWayManager. A null from the module ends in a NullPointerException, so consumers such
 * as the data layer factory never receive null.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;

import dagger.internal.Factory;

public final class NoteDataLayerModule_ProvideGateWayServiceFactory implements Factory<NoteDataLayer.GateWayService> {
  private final NoteDataLayerModule module;

  public NoteDataLayerModule_ProvideGateWayServiceFactory(NoteDataLayerModule module) {
    this.module = module;
  }

  @Override
  public NoteDataLayer.GateWayService get() {  
    NoteDataLayer.GateWayService provided = module.provideGateWayService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NoteDataLayer.GateWayService> create(NoteDataLayerModule module) {  
    return new NoteDataLayerModule_ProvideGateWayServiceFactory(module);
  }
}
