/*
 * Registers AppLauncherModule with React Native lazily. The single ModuleSpec holds a Provider, so
 * the module is built only when the bridge asks for it, not when the package is created.
 */
package com.nd.hy.ele.android.market.react;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

public class AppLauncherPackage extends LazyReactPackage {
    @Override
    public List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(
                ModuleSpec.nativeModuleSpec(
                        AppLauncherModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                // Each get() call builds a new module bound to the context passed
                                // to getNativeModules.
                                return new AppLauncherModule(reactContext);
                            }
                        }
                )
        );
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Module metadata comes from the reflection-based helper of LazyReactPackage rather than a
        // hand-written provider.
        return getReactModuleInfoProviderViaReflection(this);
    }
}
