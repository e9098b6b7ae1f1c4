/*
 * Injects FileListContent by running the FrameLayout members injector first, then assigning
 * mPresenter and mNetDiskSdk from their providers with a fresh get() on each injection.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.widget.FrameLayout;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListContent_MembersInjector implements MembersInjector<FileListContent> {
  private final MembersInjector<FrameLayout> supertypeInjector;

  private final Provider<FileListViewPresenter> mPresenterProvider;

  private final Provider<NetDiskSdk> mNetDiskSdkProvider;

  public FileListContent_MembersInjector(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<FileListViewPresenter> mPresenterProvider,
      Provider<NetDiskSdk> mNetDiskSdkProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
  }

  @Override
  public void injectMembers(FileListContent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
  }

  /**
   * Factory that keeps the three injectors for later injectMembers calls.
   */
  public static MembersInjector<FileListContent> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<FileListViewPresenter> mPresenterProvider,
      Provider<NetDiskSdk> mNetDiskSdkProvider) {
    return new FileListContent_MembersInjector(
        supertypeInjector, mPresenterProvider, mNetDiskSdkProvider);
  }
}
