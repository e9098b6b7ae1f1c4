package com.nd.uc.account.listener;

/**
 * Told when the signed-in token is no longer valid.
 */
public interface OnInvalidTokenListener {
    void onInvalidToken();
}
