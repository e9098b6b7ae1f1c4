/*
 * Fills the two injected fields of RemotePluginFetcherInstaller from providers. The download
 * service is wrapped in DoubleCheckLazy, so its provider is asked only on the first get() and the
 * result is kept for later calls. The install service provider is asked immediately, during
 * injection. The static injectX helpers each set one field in the same way.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch;

import com.nd.sdp.replugin.host.wrapper.internal.download.IDownloadService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.IPluginInstallService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class RemotePluginFetcherInstaller_MembersInjector
    implements MembersInjector<RemotePluginFetcherInstaller> {
  private final Provider<IDownloadService> mDownloadAndInstallServiceProvider;

  private final Provider<IPluginInstallService> mPluginInstallServiceProvider;

  public RemotePluginFetcherInstaller_MembersInjector(
      Provider<IDownloadService> mDownloadAndInstallServiceProvider,
      Provider<IPluginInstallService> mPluginInstallServiceProvider) {
    this.mDownloadAndInstallServiceProvider = mDownloadAndInstallServiceProvider;
    this.mPluginInstallServiceProvider = mPluginInstallServiceProvider;
  }

  @Override
  public void injectMembers(RemotePluginFetcherInstaller instance) {
    // A null instance is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection creates a fresh Lazy. Two instances therefore share a download service only
    // if the provider itself returns the same object.
    instance.mDownloadAndInstallService =
        DoubleCheckLazy.create(mDownloadAndInstallServiceProvider);
    instance.mPluginInstallService = mPluginInstallServiceProvider.get();
  }

  public static MembersInjector<RemotePluginFetcherInstaller> create(
      Provider<IDownloadService> mDownloadAndInstallServiceProvider,
      Provider<IPluginInstallService> mPluginInstallServiceProvider) {
    return new RemotePluginFetcherInstaller_MembersInjector(
        mDownloadAndInstallServiceProvider, mPluginInstallServiceProvider);
  }

  public static void injectMDownloadAndInstallService(
      RemotePluginFetcherInstaller instance,
      Provider<IDownloadService> mDownloadAndInstallServiceProvider) {
    instance.mDownloadAndInstallService =
        DoubleCheckLazy.create(mDownloadAndInstallServiceProvider);
  }

  public static void injectMPluginInstallService(
      RemotePluginFetcherInstaller instance,
      Provider<IPluginInstallService> mPluginInstallServiceProvider) {
    instance.mPluginInstallService = mPluginInstallServiceProvider.get();
  }
}
