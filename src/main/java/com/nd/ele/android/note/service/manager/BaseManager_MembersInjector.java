/*
 * Dagger members injector that fills BaseManager's package-visible noteApi and gateWayApi fields
 * from two providers; create builds it from those providers.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseManager_MembersInjector
    implements MembersInjector<BaseManager> {
  private final Provider<NoteApi> noteApiProvider;
  private final Provider<GateWayApi> gateWayApiProvider;

  public BaseManager_MembersInjector(Provider<NoteApi> noteApiProvider, Provider<GateWayApi> gateWayApiProvider) {
    this.noteApiProvider = noteApiProvider;
    this.gateWayApiProvider = gateWayApiProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether managers share one API object depends on
    // how the provider is scoped.
    instance.noteApi = noteApiProvider.get();
    instance.gateWayApi = gateWayApiProvider.get();
  }

  public static MembersInjector<BaseManager> create(Provider<NoteApi> noteApiProvider, Provider<GateWayApi> gateWayApiProvider) {
    return new BaseManager_MembersInjector(noteApiProvider, gateWayApiProvider);
  }
}
