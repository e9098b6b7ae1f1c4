/*
 * Creates a component from a plugin by loading the entry class through the plugin's class loader
 * and instantiating it with its no-argument constructor. The instance is wrapped in a
 * ProxyComponent tagged with the component id and plugin name. Every failure reaches the caller as
 * a CreateClassException.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ProxyComponent;
import com.qihoo360.replugin.RePlugin;

import javax.inject.Inject;

public class ComponentGenerator implements IComponentGenerator {


    @Inject
    public ComponentGenerator() {
    }

    @Override
    public ProxyComponent createComponent(String componentId, String pluginName, String entryName) throws CreateClassException {
        Class<?> aClass;
        Object obj = null;
        try {
            aClass = RePlugin.fetchClassLoader(pluginName).loadClass(entryName);
            obj = aClass.newInstance();
        } catch (Exception e) {
            throw new CreateClassException(e);
        }
        if(obj == null){
            throw new CreateClassException("generate Failed");
        }
        // An entry class that loads and instantiates but does not extend ComponentBase is rejected
        // here, rather than failing later at the cast.
        if(!(obj instanceof ComponentBase)){
            throw new CreateClassException("Wrong type");
        }
        return new ProxyComponent(componentId, pluginName, (ComponentBase) obj);
    }
}
