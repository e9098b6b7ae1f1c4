package com.nd.sdp.uc.nduc.lifecycle;

import androidx.lifecycle.LifecycleObserver;

import java.io.Serializable;

/**
 * Watches the lifecycle of the container page that a job opens (ParamsHelper passes it in the
 * page's arguments; NdUcContainerActivity registers it).
 */
public abstract class BaseLifecycleObserver implements LifecycleObserver, Serializable {
}
