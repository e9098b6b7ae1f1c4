package com.nd.sdp.android.safetycompliance.sdk;

/**
 * What the host app gives the safety-compliance SDK: its components' settings. The SDK's facades are
 * initialised with the host's implementation.
 */
public abstract class AbsExternalCapabilityInjection {
    /** The service setting KEY of the component, or the default. */
    public abstract String getServiceProperty(String componentId, String key, String defaultValue);

    /** The component setting KEY of the component, or the default. */
    public abstract String getComProperty(String componentId, String key, String defaultValue);

    /** The configuration centre's settings of a business type, as JSON. */
    public abstract String getConfigsByBizType(String configType, String bizType, boolean a, boolean b, boolean isForce);
}
