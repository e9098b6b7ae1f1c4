/*
 * Fills UploadingActivity's injected fields for Dagger. It first runs
 * NetdiskBaseTranslucentActivity's injector so the base-class members are set, then takes a
 * NetDiskSdk and a presenter from their providers. Each injectMembers call asks the providers
 * again, so whether instances are shared depends on their bindings. create is a static factory
 * equivalent to the constructor.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseTranslucentActivity;
import com.nd.android.sdp.netdisk.ui.presenter.UploadingActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadingActivity_MembersInjector implements MembersInjector<UploadingActivity> {
  private final MembersInjector<NetdiskBaseTranslucentActivity> supertypeInjector;
  private final Provider<NetDiskSdk> mNetDiskSdkProvider;
  private final Provider<UploadingActivityPresenter> mPresenterProvider;

  public UploadingActivity_MembersInjector(
      MembersInjector<NetdiskBaseTranslucentActivity> supertypeInjector,
      Provider<NetDiskSdk> mNetDiskSdkProvider,
      Provider<UploadingActivityPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(UploadingActivity instance) {
    // A null activity is refused with a NullPointerException before any provider or the supertype
    // injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<UploadingActivity> create(
      MembersInjector<NetdiskBaseTranslucentActivity> supertypeInjector,
      Provider<NetDiskSdk> mNetDiskSdkProvider,
      Provider<UploadingActivityPresenter> mPresenterProvider) {
    return new UploadingActivity_MembersInjector(
        supertypeInjector, mNetDiskSdkProvider, mPresenterProvider);
  }
}
