/*
 * Initializes a loaded component by calling, through reflection, the static initComponent method
 * of the app factory's lazy-init builder. It passes the component id, the component and the app
 * factory's current configuration.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.lang.reflect.Method;

import javax.inject.Inject;

public class ComponentIniter implements IComponentIniter {

    @Inject
    ComponentIniter(){

    }
    @Override
    public void init(String componentId, ComponentBase componentBase) throws RegisterException{
        try {
            Class<?> aClass = Class.forName("com.nd.smartcan.appfactory.lazyInit.LazyInitComponentBuilder");
            Method registerComponentMethod = aClass.getDeclaredMethod("initComponent", String.class, ComponentBase.class, AppFactoryConfig.class);
            // setAccessible lets the call go through even if initComponent is not public.
            registerComponentMethod.setAccessible(true);
            registerComponentMethod.invoke(null, componentId, componentBase, AppFactory.instance().getApfConfig());
        }catch (Exception e){
            e.printStackTrace();
            // Every reflective failure, including an exception thrown inside initComponent itself,
            // is printed and rethrown wrapped in a RegisterException.
            throw new RegisterException(e);
        }
    }
}
