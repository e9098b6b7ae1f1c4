/*
 * Dagger factory for the download-and-install engine. Each get() constructs a new engine through
 * the no-argument constructor, runs the members injector to set the fetcher-and-installer and
 * info-service fields, and returns that instance. Nothing is cached, so every call yields a
 * separate engine.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DownloadAndInstallGateWayEngine_Factory implements Factory<DownloadAndInstallGateWayEngine> {
    private final MembersInjector<DownloadAndInstallGateWayEngine> downloadAndInstallGateWayEngineMembersInjector;

    public DownloadAndInstallGateWayEngine_Factory(MembersInjector<DownloadAndInstallGateWayEngine> downloadAndInstallGateWayEngineMembersInjector) {
        this.downloadAndInstallGateWayEngineMembersInjector = downloadAndInstallGateWayEngineMembersInjector;
    }

    @Override
    public DownloadAndInstallGateWayEngine get() {
        return MembersInjectors.injectMembers(downloadAndInstallGateWayEngineMembersInjector, new DownloadAndInstallGateWayEngine());
    }

    /**
     * Static entry point that only wraps the given injector.
     */
    public static Factory<DownloadAndInstallGateWayEngine> create(MembersInjector<DownloadAndInstallGateWayEngine> downloadAndInstallGateWayEngineMembersInjector) {
        return new DownloadAndInstallGateWayEngine_Factory(downloadAndInstallGateWayEngineMembersInjector);
    }
}
