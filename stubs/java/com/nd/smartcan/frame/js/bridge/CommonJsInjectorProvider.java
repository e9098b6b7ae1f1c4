// Stand-in for the maker's JS-bridge SDK (com.nd.smartcan.frame.js.bridge): what a component offers to web pages:
// its modules and the classes of the objects that pages may create.
package com.nd.smartcan.frame.js.bridge;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.List;

public interface CommonJsInjectorProvider {
    List<IJsModule> getJsModulesList();

    List<Class<? extends IJsInstance>> getJsInstanceList();
}
