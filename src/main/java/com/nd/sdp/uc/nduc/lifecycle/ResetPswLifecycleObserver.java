package com.nd.sdp.uc.nduc.lifecycle;

/**
 * The observer that the component hands to the container page of this job.
 */
public class ResetPswLifecycleObserver extends BaseLifecycleObserver {
}
