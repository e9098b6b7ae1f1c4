/*
 * Sets the engine's two injected fields, the fetcher-and-installer and the plugin info service,
 * from their providers. injectMembers rejects a null instance and then sets both fields; each
 * static helper sets a single field on a given instance with no null check.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.IPluginFetcherAndInstaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadAndInstallGateWayEngine_MembersInjector implements MembersInjector<DownloadAndInstallGateWayEngine> {
    private final Provider<IPluginFetcherAndInstaller> mFetcherAndInstallerProvider;
    private final Provider<IPluginInfoService> infoServiceProvider;

    public DownloadAndInstallGateWayEngine_MembersInjector(
            Provider<IPluginFetcherAndInstaller> mFetcherAndInstallerProvider,
            Provider<IPluginInfoService> infoServiceProvider) {
        this.mFetcherAndInstallerProvider = mFetcherAndInstallerProvider;
        this.infoServiceProvider = infoServiceProvider;
    }

    public static MembersInjector<DownloadAndInstallGateWayEngine> create(
            Provider<IPluginFetcherAndInstaller> mFetcherAndInstallerProvider,
            Provider<IPluginInfoService> infoServiceProvider) {
        return new DownloadAndInstallGateWayEngine_MembersInjector(
                mFetcherAndInstallerProvider, infoServiceProvider);
    }

    @Override
    public void injectMembers(DownloadAndInstallGateWayEngine instance) {
        // Checked first, so a null instance fails with a clear message before any provider is
        // asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks each provider once, so whether engines share these objects depends
        // on how the providers are scoped.
        instance.mFetcherAndInstaller = mFetcherAndInstallerProvider.get();
        instance.infoService = infoServiceProvider.get();
    }

    public static void injectMFetcherAndInstaller(
            DownloadAndInstallGateWayEngine instance,
            Provider<IPluginFetcherAndInstaller> mFetcherAndInstallerProvider) {
        // Changes only this field; the info service keeps its current value.
        instance.mFetcherAndInstaller = mFetcherAndInstallerProvider.get();
    }

    public static void injectInfoService(
            DownloadAndInstallGateWayEngine instance,
            Provider<IPluginInfoService> infoServiceProvider) {
        // Like the helper above, sets one field and leaves the other untouched.
        instance.infoService = infoServiceProvider.get();
    }
}
