// Stand-in for the maker's wallet-payment common SDK (com.nd.sdp.walletpaycommon), which no registry serves:
// the callback of a wallet request. initParams hands over the request and the url of the server's key
// (WalletPaymentCommonService loads the key from there before it encrypts or decrypts).
package com.nd.sdp.walletpaycommon.cmd;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.walletpaycommon.service.WalletPaymentCommonService;

public abstract class WalletPaymentHttpCallback<T> extends StarCallBack<T> {

    private WalletPaymentCommonRequest<T> mRequest;

    public abstract void onHttpSuccess(T result);

    public abstract void onHttpFail(Exception e);

    public void initParams(WalletPaymentCommonRequest<T> request, String certUrl) {
        mRequest = request;
        WalletPaymentCommonService.setCertUrl(certUrl);
    }

    @Override
    public void onSuccess(T data) {
        onHttpSuccess(data);
    }

    @Override
    public void onFail(Exception e) {
        onHttpFail(e);
    }
}
