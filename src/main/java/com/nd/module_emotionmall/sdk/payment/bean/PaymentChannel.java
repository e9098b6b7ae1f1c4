/*
 * Lists the payment channels, each tied to its wire string, and channel() maps a string back to
 * its constant.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import android.text.TextUtils;

public enum PaymentChannel {
    CASH("CHANNEL_CASH"),
    ALIPAY("CHANNEL_ALIPAY"),
    WECHAT("CHANNEL_WECHAT"),
    EMONEY("CHANNEL_EMONEY"),
    GOLD("CHANNEL_GOLD"),
    GUARDCOIN("CHANNEL_GUARDCOIN"),
    /**
     * VIP and RANK carry no CHANNEL_ prefix, so callers must send exactly these strings.
     */
    VIP("VIP"),
    UC_RANK("RANK");

    public String value;

    private PaymentChannel(String value) {
        this.value = value;
    }

    public static PaymentChannel channel(String channel) {

        // Null or empty input returns null before trim is reached.
        if (TextUtils.isEmpty(channel)) {
            return null;
        }

        // Surrounding whitespace is stripped, so " CHANNEL_ALIPAY " resolves to ALIPAY, but
        // matching is case-sensitive, so "channel_alipay" returns null.
        String v = channel.trim();

        if (v.equals(CASH.value)) {
            return CASH;
        }
        else if (v.equals(ALIPAY.value)) {
            return ALIPAY;
        }
        else if (v.equals(WECHAT.value)) {
            return WECHAT;
        }
        else if (v.equals(EMONEY.value)) {
            return EMONEY;
        }
        else if (v.equals(GOLD.value)) {
            return GOLD;
        }
        else if (v.equals(GUARDCOIN.value)) {
            return GUARDCOIN;
        }
        else if (v.equals(VIP.value)) {
            return VIP;
        }
        else if (v.equals(UC_RANK.value)) {
            return UC_RANK;
        }

        // Any string matching no value, including one made only of spaces, returns null.
        return null;
    }

}
