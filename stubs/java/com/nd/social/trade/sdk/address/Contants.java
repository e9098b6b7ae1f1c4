// Stand-in for the maker's trade address SDK (not served by any registry): the country whose areas
// an address is chosen from (its area code, the root of the area tree).
package com.nd.social.trade.sdk.address;

public final class Contants {
    private static String contryValue;

    private Contants() {
    }

    public static String getContryValue() {
        return contryValue;
    }

    public static void setContryValue(String contryValue) {
        Contants.contryValue = contryValue;
    }
}
