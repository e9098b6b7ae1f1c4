package com.nd.smartcan.appfactory.script.webkit;

import com.nd.smartcan.frame.event.IEventCenterManager;

/** The web container's event centre, through which its pages take part in the app's events. */
public class H5EventCenterManager implements IEventCenterManager {
    private final H5ManagerImp mManager;

    public H5EventCenterManager(H5ManagerImp manager) {
        mManager = manager;
    }
}
