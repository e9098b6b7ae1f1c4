package com.nd.sdp.android.ndvote;

/**
 * The vote component's permissions in a business context. No permission service is configured for the
 * component, so every context keeps the permissions that the vote server grants, and the page goes on at once.
 */
public final class RBACHelper {

    public interface OnRbacUpdated {
        void onUpdated();
    }

    private RBACHelper() {
    }

    public static void updateRbac(String bizContextId, OnRbacUpdated callback) {
        if (callback != null) {
            callback.onUpdated();
        }
    }
}
