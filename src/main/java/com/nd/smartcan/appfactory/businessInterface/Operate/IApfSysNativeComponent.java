package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;

/**
 * The app's own native services: observers of its activities' life cycle.
 */
public interface IApfSysNativeComponent {
    void registerLifeCycleObserver(IActivityLifeCycle observer);

    void unRegisterLifeCycleObserver(IActivityLifeCycle observer);
}
