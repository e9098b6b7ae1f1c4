/*
 * Enum singleton that hands out the service implementations, creating a new instance on each call;
 * BIZ_TYPE and PLATFORM are package-private because the services use them in page names and query
 * parameters.
 */
package com.nd.setting.models.services;

public enum ServiceFactory {
    INSTANCE;

    static final String BIZ_TYPE = "SETTING";
    static final String PLATFORM = "Android";

    public IPageConfigService getPageConfigService() {
        return new IPageConfigServiceImpl();
    }

    public IInvitingService getInvitingService() {
        return new IInvitingServiceImpl();
    }

    public IShortcutService getShortcutService() {
        return new IShortcutServiceImpl();
    }
}
