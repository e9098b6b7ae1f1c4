/*
 * Fills a BaseCompatActivity's injected field: injectMembers runs the superclass injector first,
 * then assigns a value from the data-layer provider. create is a static factory taking the same
 * two dependencies as the constructor.
 */
package com.nd.ele.android.note.base;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.view.base.BaseEleCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompatActivity_MembersInjector implements MembersInjector<BaseCompatActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<NoteDataLayer> mNoteDataLayerProvider;

  public BaseCompatActivity_MembersInjector(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNoteDataLayerProvider = mNoteDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseCompatActivity instance) {
    // A null instance fails fast before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first so inherited fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call; whether it hands back the same NoteDataLayer
    // depends on its scope.
    instance.mNoteDataLayer = mNoteDataLayerProvider.get();
  }

  public static MembersInjector<BaseCompatActivity> create(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {
    return new BaseCompatActivity_MembersInjector(supertypeInjector, mNoteDataLayerProvider);
  }
}
