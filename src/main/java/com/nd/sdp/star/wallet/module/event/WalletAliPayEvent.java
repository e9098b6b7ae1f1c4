/*
 * Carries an integer result code as an event payload, fixed at construction and read through
 * getResultCode.
 */
package com.nd.sdp.star.wallet.module.event;

public class WalletAliPayEvent {

    private int resultCode;

    public WalletAliPayEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode(){
        return this.resultCode;
    }
}
