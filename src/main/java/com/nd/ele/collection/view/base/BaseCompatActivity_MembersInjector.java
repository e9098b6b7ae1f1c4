/*
 * Fills the injected fields of a BaseCompatActivity. The supertype injector first handles
 * BaseEleCompatActivity members, then mDataLayer is assigned from the provider; the component
 * obtains this injector through create.
 */
package com.nd.ele.collection.view.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.collection.service.protocol.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompatActivity_MembersInjector
    implements MembersInjector<BaseCompatActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseCompatActivity_MembersInjector(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseCompatActivity instance) {
    // A null activity is rejected at once with a NullPointerException, before either injection
    // step can run on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection. Whether activities share one DataLayer depends on
    // the provider passed in, and the component passes a caching one.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseCompatActivity> create(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
