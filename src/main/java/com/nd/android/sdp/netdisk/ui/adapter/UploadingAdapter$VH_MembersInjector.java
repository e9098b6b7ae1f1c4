/*
 * Fills the injected field of an UploadingAdapter.VH. The RecyclerView.ViewHolder supertype
 * injector runs first, then netDiskSdk is taken from its provider.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadingAdapter$VH_MembersInjector implements MembersInjector<UploadingAdapter.VH> {
  private final MembersInjector<RecyclerView.ViewHolder> supertypeInjector;

  private final Provider<NetDiskSdk> netDiskSdkProvider;

  public UploadingAdapter$VH_MembersInjector(
      MembersInjector<RecyclerView.ViewHolder> supertypeInjector,
      Provider<NetDiskSdk> netDiskSdkProvider) {
    this.supertypeInjector = supertypeInjector;
    this.netDiskSdkProvider = netDiskSdkProvider;
  }

  @Override
  public void injectMembers(UploadingAdapter.VH instance) {
    // A null holder fails at once with a message instead of further in.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so whether holders share one NetDiskSdk depends on
    // how the provider is bound.
    instance.netDiskSdk = netDiskSdkProvider.get();
  }

  /**
   * Static factory that wraps the constructor with the same two dependencies.
   */
  public static MembersInjector<UploadingAdapter.VH> create(
      MembersInjector<RecyclerView.ViewHolder> supertypeInjector,
      Provider<NetDiskSdk> netDiskSdkProvider) {
    return new UploadingAdapter$VH_MembersInjector(supertypeInjector, netDiskSdkProvider);
  }
}
