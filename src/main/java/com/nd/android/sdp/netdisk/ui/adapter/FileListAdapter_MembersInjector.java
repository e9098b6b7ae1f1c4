/*
 * Fills a FileListAdapter's injected fields by running the SelectableAdapter injector on it first
 * and then taking mDownloadUploadUtil from its provider. create is a static factory for the same
 * injector.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListAdapter_MembersInjector implements MembersInjector<FileListAdapter> {
  private final MembersInjector<SelectableAdapter> supertypeInjector;
  private final Provider<DownloadUploadUtil> mDownloadUploadUtilProvider;

  public FileListAdapter_MembersInjector(
      MembersInjector<SelectableAdapter> supertypeInjector,
      Provider<DownloadUploadUtil> mDownloadUploadUtilProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDownloadUploadUtilProvider = mDownloadUploadUtilProvider;
  }

  @Override
  public void injectMembers(FileListAdapter instance) {
    if (instance == null) {
      // A null instance fails at once, before either injection step runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get on the provider once per injected instance; whether that value is shared is up to
    // the provider.
    instance.mDownloadUploadUtil = mDownloadUploadUtilProvider.get();
  }

  public static MembersInjector<FileListAdapter> create(
      MembersInjector<SelectableAdapter> supertypeInjector,
      Provider<DownloadUploadUtil> mDownloadUploadUtilProvider) {
    return new FileListAdapter_MembersInjector(supertypeInjector, mDownloadUploadUtilProvider);
  }
}
