/*
 * Registers the wallet's JavaScript bridge parts: a single WalletJsModule as the only module, and
 * no JS instance classes.
 */
package com.nd.sdp.star.wallet.provider;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.Collections;
import java.util.List;

public class WalletJsInjectorProvider implements CommonJsInjectorProvider {
    @Override
    public List<IJsModule> getJsModulesList() {
        // A new module object is created on every call.
        return Collections.<IJsModule>singletonList(new WalletJsModule());
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        return Collections.emptyList();
    }
}
