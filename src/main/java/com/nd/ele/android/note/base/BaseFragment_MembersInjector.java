/*
 * Injects a BaseFragment: injectMembers rejects null with a NullPointerException, runs the
 * BaseCoreFragment injector so inherited members are filled first, then sets mNoteDataLayer from
 * its provider.
 */
package com.nd.ele.android.note.base;

import com.nd.ele.android.note.service.NoteDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<NoteDataLayer> mNoteDataLayerProvider;

  public BaseFragment_MembersInjector(MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNoteDataLayerProvider = mNoteDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection; whether instances are shared depends on its
    // scope.
    instance.mNoteDataLayer = mNoteDataLayerProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mNoteDataLayerProvider);
  }
}
