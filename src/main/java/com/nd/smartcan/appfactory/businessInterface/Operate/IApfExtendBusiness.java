package com.nd.smartcan.appfactory.businessInterface.Operate;

/**
 * What the app adds to the host's page handling: the page that shows why a page could not be opened.
 */
public interface IApfExtendBusiness {
    /** The address of the error page that goPage opens with the failure, or null for none. */
    String getGoPageErrorUrl();
}
