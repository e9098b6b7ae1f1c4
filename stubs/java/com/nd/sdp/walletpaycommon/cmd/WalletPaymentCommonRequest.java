// Stand-in for the maker's wallet-payment common SDK (com.nd.sdp.walletpaycommon), which no registry serves:
// a wallet request is a StarRequest, run by StarCommandHelper.
package com.nd.sdp.walletpaycommon.cmd;

import com.nd.sdp.star.starmodule.dao.StarRequest;

public abstract class WalletPaymentCommonRequest<T> extends StarRequest<T> {

    /** preventSniffer: the callers encrypt their sensitive bodies themselves (WalletPaymentCommonService). */
    public WalletPaymentCommonRequest(Boolean preventSniffer) {
    }
}
