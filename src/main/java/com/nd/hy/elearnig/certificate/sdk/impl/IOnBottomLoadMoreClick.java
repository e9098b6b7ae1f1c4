package com.nd.hy.elearnig.certificate.sdk.impl;

/**
 * Told when the "load more" footer of a certificate list is clicked.
 */
public interface IOnBottomLoadMoreClick {

    void onBottomLoadMoreClick();
}
