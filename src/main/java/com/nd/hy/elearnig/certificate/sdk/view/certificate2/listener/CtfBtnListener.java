package com.nd.hy.elearnig.certificate.sdk.view.certificate2.listener;

/**
 * Told when the bottom button of a certificate's page is clicked.
 */
public interface CtfBtnListener {

    void onBtnClick();
}
