// Stand-in for the maker's wallet-payment common SDK (com.nd.sdp.walletpaycommon): Base64 over java.util.Base64.
package com.nd.sdp.walletpaycommon.service;

import java.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
