/*
 * Dagger factory for AppCapability. get() calls the package-private constructor and then runs the
 * members injector to fill its Context.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings("unchecked")
public final class AppCapability_Factory implements Factory<AppCapability> {
    private final MembersInjector<AppCapability> appCapabilityMembersInjector;

    public AppCapability_Factory(MembersInjector<AppCapability> appCapabilityMembersInjector) {
        this.appCapabilityMembersInjector = appCapabilityMembersInjector;
    }

    @Override
    public AppCapability get() {
        // Each call builds a new instance, injects it, and returns that same instance.
        return MembersInjectors.injectMembers(
                appCapabilityMembersInjector, new AppCapability());
    }

    public static Factory<AppCapability> create(
            MembersInjector<AppCapability> appCapabilityMembersInjector) {
        return new AppCapability_Factory(appCapabilityMembersInjector);
    }
}
