package com.nd.smartcan.appfactory.businessInterface;

/**
 * Marks an activity that holds the pages of other components (such as the main tab container).
 */
public interface IContainInterface {
    /** Whether the address is one of the pages that this container holds. */
    boolean hasTabPage(String url);

    /** Shows that page of the container. */
    void goTabPage(String url);
}
