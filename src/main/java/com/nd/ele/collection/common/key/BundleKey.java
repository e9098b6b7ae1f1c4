/*
 * Holds the component id string, which also forms the host part of
 * CmpConstants.PageHost.COLLECTION.
 */
package com.nd.ele.collection.common.key;

public class BundleKey {
    public static final String COMPONENT_ID = "com.nd.sdp.component.e101-collection";
}
