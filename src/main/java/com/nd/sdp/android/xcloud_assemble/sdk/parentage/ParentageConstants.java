/*
 * Holds the key-value provider name that AgentRequest looks up.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.parentage;

class ParentageConstants {

    /** Provider名称 */
    public static final String PROVIDER_NAME = "com.nd.edu.ap.component.parent-child-raship.childSign";

}
