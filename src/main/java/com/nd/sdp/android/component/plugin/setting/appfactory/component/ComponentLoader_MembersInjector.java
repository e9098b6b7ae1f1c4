/*
 * Fills ComponentLoader's entry fetcher and component generator from two providers held since
 * creation. injectMembers sets both fields at once, while each static helper sets one field from a
 * provider supplied per call. Each assignment calls get on its provider, so repeated injection may
 * hand out new objects, depending on the providers.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.IComponentEntryFetcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComponentLoader_MembersInjector implements MembersInjector<ComponentLoader> {
  private final Provider<IComponentEntryFetcher> mComponentEntryFetcherProvider;
  private final Provider<IComponentGenerator> mComponentGeneratorProvider;

  public ComponentLoader_MembersInjector(
      Provider<IComponentEntryFetcher> mComponentEntryFetcherProvider,
      Provider<IComponentGenerator> mComponentGeneratorProvider) {
    this.mComponentEntryFetcherProvider = mComponentEntryFetcherProvider;
    this.mComponentGeneratorProvider = mComponentGeneratorProvider;
  }

  public static MembersInjector<ComponentLoader> create(
      Provider<IComponentEntryFetcher> mComponentEntryFetcherProvider,
      Provider<IComponentGenerator> mComponentGeneratorProvider) {
    return new ComponentLoader_MembersInjector(mComponentEntryFetcherProvider, mComponentGeneratorProvider);
  }

  @Override
  public void injectMembers(ComponentLoader instance) {
    // Rejects a null loader before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be assigned before a loadComponent Observable is subscribed, because its
    // subscription body uses them directly.
    instance.mComponentEntryFetcher = mComponentEntryFetcherProvider.get();
    instance.mComponentGenerator = mComponentGeneratorProvider.get();
  }

  public static void injectMComponentEntryFetcher(
      ComponentLoader instance, Provider<IComponentEntryFetcher> mComponentEntryFetcherProvider) {
    instance.mComponentEntryFetcher = mComponentEntryFetcherProvider.get();
  }

  public static void injectMComponentGenerator(
      ComponentLoader instance, Provider<IComponentGenerator> mComponentGeneratorProvider) {
    instance.mComponentGenerator = mComponentGeneratorProvider.get();
  }
}
